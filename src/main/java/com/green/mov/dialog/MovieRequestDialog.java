package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.green.mov.data.ApiClient;
import com.green.mov.data.PrefsStore;
import com.green.mov.model.ApiConfig;
import com.popcorn.times.movies.R;

/**
 * baseUrl is set by the submit handler on each valid click.
 */
public final class MovieRequestDialog {

    String baseUrl;

    /**
     * Non-cancelable dialog from layout_request: the button sends the request, the close text
     * dismisses it.
     */
    public final void show(final Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_request);

            final EditText nameEdt = dialog.findViewById(R.id.edtName);
            final EditText emailEdt = dialog.findViewById(R.id.edtEmail);
            Button button = dialog.findViewById(R.id.btn_dialog);
            TextView close = dialog.findViewById(R.id.btnClose);

            // Submit handler. A request is sent only when both the name and email fields are
            // non-empty.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Only length is checked, so whitespace-only input passes.
                    if(emailEdt.getText() != null && emailEdt.getText().length() > 0
                            && nameEdt.getText() != null && nameEdt.getText().length() > 0) {
                        ApiClient apiClient = new ApiClient();
                        // The "domain" preference is read on every click, with a built-in default,
                        // and kept in baseUrl.
                        baseUrl = (new PrefsStore(activity)).getString("domain", "https://api-host.example/");
                        // Name, email and app name are URL-encoded into the query string with the
                        // package name.
                        apiClient.post(baseUrl + ApiConfig.filmRequestPath + "name=" + Uri.encode(nameEdt.getText().toString()) + "&email=" + Uri.encode(emailEdt.getText().toString()) + "&app=" + activity.getPackageName() + "&appName=" + Uri.encode(activity.getResources().getString(R.string.app_name)), new ApiClient.ApiCallback() {
                            @Override
                            public final void onFailure() {
                                // Failure also shows its toast and dismisses the dialog on the UI
                                // thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        dialog.dismiss();
                                        Toast.makeText(activity, "Request fail ! please try again !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            @Override
                            public final void onSuccess(String response) {
                                try {
                                    // Success shows the toast and dismisses the dialog together on
                                    // the UI thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            Toast.makeText(activity, "The requested movie has been sent, please check your email after 1-7 days.", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // onClick already runs on the main thread, so the toast is shown directly.
                        Toast.makeText(activity, "Please enter email & name of movie", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Close handler that dismisses the dialog, and ignores any failure in doing so.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            dialog.show();
        } catch (Exception ignored) {
        }
    }
}
