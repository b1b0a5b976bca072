package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.popcorn.times.movies.R;

public final class FacebookOpener {
   public static void openFacebook(Activity activity, String s) {
      try {
         Uri uri;
         // Newer Facebook apps open web links through the facewebmodal scheme
         if(activity.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
            s = s.toLowerCase().replace("www.", "m.");
            if(!s.startsWith("http")) {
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

   /**
    * Non-cancelable dialog from sub_layout: the button opens the page pageId, the close text
    * dismisses it.
    */
   public final void show(final Activity activity, final String pageId) {
      try {
         final Dialog dialog = new Dialog(activity);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setCancelable(false);
         dialog.setContentView(R.layout.sub_layout);

         Button button = dialog.findViewById(R.id.btn_dialog);
         TextView close = dialog.findViewById(R.id.btnClose);

         button.setOnClickListener(new FacebookOpener$1(this, pageId, activity, dialog));
         close.setOnClickListener(new FacebookOpener$2(this, dialog));

         dialog.show();
      } catch (Exception ignored) {
      }
   }
}
