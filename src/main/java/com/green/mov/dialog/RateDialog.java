package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.popcorn.times.movies.R;

/**
 * Owner referenced by the RateDialog$1 and RateDialog$2 click handlers.
 */
public final class RateDialog {

    /**
     * Non-cancelable dialog from sub_layout: the button rates the app, the close text dismisses it.
     */
    public final void show(final Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.sub_layout);

            Button button = dialog.findViewById(R.id.btn_dialog);
            TextView close = dialog.findViewById(R.id.btnClose);

            button.setOnClickListener(new RateDialog$1(this, activity, dialog));
            close.setOnClickListener(new RateDialog$2(this, dialog));

            dialog.show();
        } catch (Exception ignored) {
        }
    }
}
