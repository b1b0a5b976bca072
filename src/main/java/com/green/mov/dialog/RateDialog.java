package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.green.mov.data.PrefsStore;
import com.popcorn.times.movies.R;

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

            // Opens this app's own Play Store page, dismisses the dialog, then stores "rate" as
            // true. If startActivity throws, the flag is never set.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(storeUrl));
                    activity.startActivity(intent);
                    dialog.dismiss();
                    (new PrefsStore(activity)).putBoolean("rate", true);
                }
            });
            // Dismisses the dialog and leaves the "rate" preference unchanged.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception ignored) {
        }
    }
}
