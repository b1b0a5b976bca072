package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.green.mov.data.PrefsStore;

/**
 * Handler that opens a Facebook page. The key is recorded in PrefsStore before anything opens.
 */
public final class FacebookOpener$1 implements View.OnClickListener {
   final FacebookOpener owner;
   final String var$adsUrl;
   final Activity var$activity;
   final Dialog var$dialog;

   public FacebookOpener$1(FacebookOpener opener, String adsUrl, Activity activity, Dialog dialog) {
      this.owner = opener;
      this.var$adsUrl = adsUrl;
      this.var$activity = activity;
      this.var$dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      String pageId = this.var$adsUrl;
      (new PrefsStore(this.var$activity)).putBoolean(this.var$adsUrl, Boolean.valueOf(true));
      openPage: {
         if(pageId != null) {
            try {
               Intent intent = new Intent("android.intent.action.VIEW");
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.setData(Uri.parse("fb://page/" + this.var$adsUrl));
               this.var$activity.startActivity(intent);
               // Leaves the block, skipping the web fallback.
               break openPage;
            } catch (Exception e) {
            }
         }

         // Fall back to the web page when the Facebook app cannot open it
         String pageUrl = "https://www.facebook.com/examplepage/";
         Intent webIntent = new Intent("android.intent.action.VIEW");
         webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         webIntent.setData(Uri.parse(pageUrl));
         this.var$activity.startActivity(webIntent);
      }
      // Reached after either intent starts.
      this.var$dialog.dismiss();
   }
}
