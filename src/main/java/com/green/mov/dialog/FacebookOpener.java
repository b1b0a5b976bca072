package com.green.mov.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class FacebookOpener {
   public static void openFacebook(Activity activity, String s) {
      try {
         Uri uri;
         // Newer Facebook apps open web links through the facewebmodal scheme
         if(activity.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
            s = s.toLowerCase().replace("www.", "m.");
            if(!s.startsWith("https")) {
               s = "https://".concat(String.valueOf(s));
            }

            uri = Uri.parse("fb://facewebmodal/f?href=".concat(String.valueOf(s)));
         } else {
            uri = Uri.parse("fb://page".concat(String.valueOf(s.substring(s.lastIndexOf("/")))));
         }

         Log.d("1", "startFacebook: uri = " + uri.toString());
         activity.startActivity(new Intent("android.intent.action.VIEW", uri));
      } catch (Throwable e) {
         // Opens s as it stands at that point, which may already be rewritten.
         activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
      }
   }
}
