package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.green.mov.data.PrefsStore;

/**
 * Opens this app's own Play Store page, dismisses the dialog, then stores "rate" as true. If
 * startActivity throws, the flag is never set.
 */
public final class RateDialog$1 implements View.OnClickListener {
   final RateDialog owner;
   final Activity var$activity;
   final Dialog var$dialog;

   public RateDialog$1(RateDialog rateDialog, Activity activity, Dialog dialog) {
      this.owner = rateDialog;
      this.var$activity = activity;
      this.var$dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      String storeUrl = String.valueOf("https://play.google.com/store/apps/details?id=") + this.var$activity.getPackageName();
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(storeUrl));
      this.var$activity.startActivity(intent);
      this.var$dialog.dismiss();
      (new PrefsStore(this.var$activity)).putBoolean("rate", Boolean.valueOf(true));
   }
}
