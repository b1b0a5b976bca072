/*
 * ApiClient callback that fills a TvShowViews row once a show list arrives. onSuccess decrypts the
 * body when the 'encode' preference is '1' and parses it with MovieParser into the row's shows
 * field. Then, on the activity's UI thread, it gives the row's RecyclerView a horizontal
 * LinearLayoutManager and a MovieAdapter and hides its loading indicator. onFailure is empty, and
 * exceptions are only printed, so on either path the row stays as it was.
 */
package com.green.mov.v;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.green.mov.adapter.MovieAdapter;
import com.green.mov.data.AesDecryptResult;
import com.green.mov.data.ApiClient;
import com.green.mov.data.MovieParser;
import com.green.mov.data.PrefsStore;
import com.green.mov.model.ApiConfig;

public final class TvShowLoadListener implements ApiClient.ApiCallback {

    final TvShowViews views;
    final TvShowViews.ShowLoadCallback callback;
    /**
     * Used for runOnUiThread. Preferences and the adapter take the row's own context instead.
     */
    final Activity activity;
    public TvShowLoadListener(TvShowViews views, TvShowViews.ShowLoadCallback callback, Activity activity) {
        this.views=views;
        this.callback=callback;
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String data) {
        try {
            // The server may send the response encrypted
            if (new PrefsStore(views.getContext()).getString("encode","0").equals("1")) {
                data = AesDecryptResult.decrypt(ApiConfig.encryptionKey, data).toString();
            }
            MovieParser movieParser = new MovieParser(data);
            // Writes straight into the TvShowViews field. A null parse result ends here without
            // touching the UI.
            views.shows = movieParser.parse();
            if (views.shows != null) {
                try {
                    // The Runnable reads views.shows when it runs, not when it is posted. If
                    // another onSuccess replaces the field in between, the newer list is the one
                    // shown.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The same orientation MoviesViews uses.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(views.getContext(), LinearLayoutManager.HORIZONTAL, false);
                            views.recyclerView.setLayoutManager(layoutManager);
                            RecyclerView.Adapter adt = new MovieAdapter(views.getContext(), views.shows);
                            views.recyclerView.setAdapter(adt);
                            adt.notifyDataSetChanged();
                            views.loadingIndicator.hide();

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
