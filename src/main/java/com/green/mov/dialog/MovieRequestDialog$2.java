package com.green.mov.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Close handler that dismisses the dialog, and ignores any failure in doing so.
 */
public final class MovieRequestDialog$2 implements View.OnClickListener {
   final MovieRequestDialog owner;
   final Dialog var$dialog;

   public MovieRequestDialog$2(MovieRequestDialog requestDialog, Dialog dialog) {
      this.owner = requestDialog;
      this.var$dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      try {
         this.var$dialog.dismiss();
      } catch (Exception e) {
      }
   }
}
