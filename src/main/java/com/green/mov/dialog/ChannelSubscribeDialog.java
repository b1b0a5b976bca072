/*
 * Shows a non-cancelable, untitled dialog from sub_layout that invites the user to subscribe to a
 * YouTube channel. Its button opens the channel page with a subscribe-confirmation query, stores
 * the channel string as a true flag in PrefsStore, and dismisses the dialog. The close text only
 * dismisses it. Any exception while building or showing the dialog is swallowed, so nothing
 * appears.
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

import com.green.mov.data.PrefsStore;
import com.popcorn.times.movies.R;

public final class ChannelSubscribeDialog {
    public final void show(final Activity activity, final String channel) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // The channel id goes into the path unencoded, followed by the ?sub_confirmation=1
            // query.
            final String channelUrl = "https://www.youtube.com/channel/" + channel + "/?sub_confirmation=1";
            dialog.setContentView(R.layout.sub_layout);

            Button button = dialog.findViewById(R.id.btn_dialog);
            TextView close = dialog.findViewById(R.id.btnClose);

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(channelUrl));
                    activity.startActivity(intent);

                    // The flag is written after startActivity, so if starting the page throws, the
                    // channel is not recorded.
                    PrefsStore prefs = new PrefsStore(activity);
                    prefs.putBoolean(channel, true);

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
