package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.green.mov.data.ApiClient;
import com.green.mov.data.AppInfo;
import com.green.mov.data.PrefsStore;
import com.green.mov.model.ApiConfig;
import com.popcorn.times.movies.R;

/**
 * Submit handler for the movie request dialog. A request is sent only when both the name and email
 * fields are non-empty.
 */
public final class MovieRequestDialog$1 implements View.OnClickListener {
   final MovieRequestDialog owner;
   final EditText var$emailEdt;
   final Activity var$activity;
   final EditText var$nameEdt;
   final Dialog var$dialog;

   public MovieRequestDialog$1(MovieRequestDialog requestDialog, EditText emailEdt, Activity activity, EditText nameEdt, Dialog dialog) {
      this.owner = requestDialog;
      this.var$emailEdt = emailEdt;
      this.var$activity = activity;
      this.var$nameEdt = nameEdt;
      this.var$dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Only length is checked, so whitespace-only input passes.
      if(this.var$emailEdt.getText() != null && this.var$emailEdt.getText().length() > 0
            && this.var$nameEdt.getText() != null && this.var$nameEdt.getText().length() > 0) {
         ApiClient apiClient = new ApiClient();
         new AppInfo();
         // The "domain" preference is read on every click, with a built-in default, and kept on
         // the owner.
         this.owner.baseUrl = (new PrefsStore(this.var$activity)).getString("domain", "https://api-host.example/");
         // Name, email and app name are URL-encoded into the query string with the package name.
         apiClient.post(this.owner.baseUrl + ApiConfig.filmRequestPath + "name=" + Uri.encode(this.var$nameEdt.getText().toString()) + "&email=" + Uri.encode(this.var$emailEdt.getText().toString()) + "&app=" + this.var$activity.getPackageName() + "&appName=" + Uri.encode(this.var$activity.getResources().getString(R.string.app_name)), new ApiClient.ApiCallback() {
            @Override
            public final void onFailure() {
               // Failure also shows its toast and dismisses the dialog on the UI thread.
               MovieRequestDialog$1.this.var$activity.runOnUiThread(new Runnable() {
                  @Override
                  public final void run() {
                     MovieRequestDialog$1.this.var$dialog.dismiss();
                     Toast.makeText(MovieRequestDialog$1.this.var$activity, "Request fail ! please try again !", Toast.LENGTH_SHORT).show();
                  }
               });
            }
            @Override
            public final void onSuccess(String response) {
               try {
                  // Success shows the toast and dismisses the dialog together on the UI thread.
                  MovieRequestDialog$1.this.var$activity.runOnUiThread(new Runnable() {
                     @Override
                     public final void run() {
                        Toast.makeText(MovieRequestDialog$1.this.var$activity, "The requested movie has been sent, please check your email after 1-7 days.", Toast.LENGTH_SHORT).show();
                        MovieRequestDialog$1.this.var$dialog.dismiss();
                     }
                  });
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         });
      } else {
         // onClick already runs on the main thread, so the toast is shown directly.
         Toast.makeText(this.var$activity, "Please enter email & name of movie", Toast.LENGTH_SHORT).show();
      }
   }
}
