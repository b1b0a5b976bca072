/*
 * Shows a non-cancelable, untitled dialog from sub_layout. Its button opens the Play Store details
 * page of the given package, and its close text only dismisses it. Setup exceptions are swallowed,
 * so the dialog may simply not appear.
 */
package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.popcorn.times.movies.R;

public final class PlayStoreDialog {

    public final void show(final Activity activity, String packageName) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // packageName is appended unencoded as the id query value.
            final String playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;
            dialog.setContentView(R.layout.sub_layout);

            Button button = dialog.findViewById(R.id.btn_dialog);
            TextView close = dialog.findViewById(R.id.btnClose);

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(playStoreUrl));
                    // If no activity can view the URL, startActivity throws out of onClick before
                    // the dismiss below is reached. Nothing is written to preferences on either
                    // path.
                    activity.startActivity(intent);

                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });

            dialog.show();
        } catch (Exception ignored) {
        }
    }

}
