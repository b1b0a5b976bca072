package com.green.mov.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Close handler that dismisses the dialog without writing to PrefsStore.
 */
public final class FacebookOpener$2 implements View.OnClickListener {
   final FacebookOpener owner;
   final Dialog var$dialog;

   public FacebookOpener$2(FacebookOpener opener, Dialog dialog) {
      this.owner = opener;
      this.var$dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.var$dialog.dismiss();
   }
}
