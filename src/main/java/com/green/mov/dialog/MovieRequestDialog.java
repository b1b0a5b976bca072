package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.popcorn.times.movies.R;

/**
 * baseUrl is set by the submit handler on each valid click.
 */
public final class MovieRequestDialog {

    String baseUrl;

    /**
     * Non-cancelable dialog from layout_request: send goes to MovieRequestDialog$1, close to
     * MovieRequestDialog$2.
     */
    public final void show(final Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_request);

            EditText nameEdt = dialog.findViewById(R.id.edtName);
            EditText emailEdt = dialog.findViewById(R.id.edtEmail);
            Button button = dialog.findViewById(R.id.btn_dialog);
            TextView close = dialog.findViewById(R.id.btnClose);

            button.setOnClickListener(new MovieRequestDialog$1(this, emailEdt, activity, nameEdt, dialog));
            close.setOnClickListener(new MovieRequestDialog$2(this, dialog));

            dialog.show();
        } catch (Exception ignored) {
        }
    }
}
