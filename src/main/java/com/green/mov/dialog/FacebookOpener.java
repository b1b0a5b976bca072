package com.green.mov.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.green.mov.data.PrefsStore;
import com.popcorn.times.movies.R;

public final class FacebookOpener {
   public static void openFacebook(Activity activity, String s) {
      try {
         Uri uri;
         // Newer Facebook apps open web links through the facewebmodal scheme
         if(activity.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
            s = s.toLowerCase().replace("www.", "m.");
            if(!s.startsWith("http")) {
               s = "https://" + s;
            }

            uri = Uri.parse("fb://facewebmodal/f?href=" + s);
         } else {
            uri = Uri.parse("fb://page" + s.substring(s.lastIndexOf("/")));
         }

         Log.d("1", "startFacebook: uri = " + uri.toString());
         activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
      } catch (Throwable e) {
         // This runs when getPackageInfo throws because com.facebook.katana is not installed, or
         // when the first start fails. It opens s as it now stands, which is already rewritten if
         // the newer branch ran. An exception thrown here is not caught.
         activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
      }
   }

   /**
    * Non-cancelable dialog from sub_layout: the button opens the page pageId, the close text
    * dismisses it.
    */
   public final void show(final Activity activity, final String pageId) {
      try {
         final Dialog dialog = new Dialog(activity);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setCancelable(false);
         dialog.setContentView(R.layout.sub_layout);

         Button button = dialog.findViewById(R.id.btn_dialog);
         TextView close = dialog.findViewById(R.id.btnClose);

         // Opens the Facebook page. The key is recorded in PrefsStore before anything opens.
         button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               (new PrefsStore(activity)).putBoolean(pageId, true);
               // break openPage skips the web fallback once the app intent has started; a null
               // pageId or a failed start falls through to it.
               openPage: {
                  if(pageId != null) {
                     try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("fb://page/" + pageId));
                        activity.startActivity(intent);
                        break openPage;
                     } catch (Exception e) {
                     }
                  }

                  // Fall back to the web page when the Facebook app cannot open it
                  String pageUrl = "https://www.facebook.com/examplepage/";
                  Intent webIntent = new Intent(Intent.ACTION_VIEW);
                  webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  webIntent.setData(Uri.parse(pageUrl));
                  activity.startActivity(webIntent);
               }
               // Reached after either path, but only if the web start did not throw.
               dialog.dismiss();
            }
         });
         // Dismisses the dialog without writing to PrefsStore.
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
