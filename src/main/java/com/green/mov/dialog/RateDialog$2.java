package com.green.mov.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Hides the dialog and leaves the "rate" preference unchanged.
 */
public final class RateDialog$2 implements View.OnClickListener {
   final RateDialog owner;
   final Dialog var$dialog;

   public RateDialog$2(RateDialog rateDialog, Dialog dialog) {
      this.owner = rateDialog;
      this.var$dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.var$dialog.dismiss();
   }
}
