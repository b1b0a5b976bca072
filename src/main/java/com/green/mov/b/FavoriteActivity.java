/*
 * Shows the user's saved favourite movies as a three-column grid in a full-screen window with no
 * title bar. onCreate inflates the layout and hides a loading label after a fixed delay. It starts
 * an interstitial ad load only when the ads string resource is "1". It then opens the local
 * database, reads the favourites and hands them to a MovieAdapter, or shows a toast when the list
 * is null.
 */
package com.green.mov.b;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.green.mov.adapter.MovieAdapter;
import com.green.mov.data.AdMobInterstitialLoader;
import com.green.mov.data.AdSequence;
import com.green.mov.data.AdSequenceCallback;
import com.green.mov.data.AppDatabase;
import com.popcorn.times.movies.R;

import android.database.SQLException;
import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    private RecyclerView movieList;
    TextView adsLabel;
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Both window calls must come before setContentView, since requestWindowFeature throws
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favorite);
        movieList = (RecyclerView) findViewById(R.id.rcMovie);
        adsLabel = (TextView)findViewById(R.id.tvLoadAds);
        // The label is hidden 3456 ms after creation whether or not an ad has loaded. The Handler
        // is created on the main thread here, so the visibility change runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adsLabel.setVisibility(View.GONE);
            }
        }, 3456);
        AdSequence seq = new AdSequence();
        final Context context = getApplicationContext();
        String adMobActive = context.getResources().getString(R.string.ads);
        // Ad loading is switched by a string resource, not by code; any value other than "1" skips
        // the interstitial.
        if (adMobActive.equals("1")) {
            AdMobInterstitialLoader intLoader = new AdMobInterstitialLoader();
            intLoader.loadInterstitial(context, new AdSequenceCallback(seq, context));
        }
        AppDatabase moviesData = new AppDatabase(getApplicationContext());
        try {
        moviesData.openDatabase();
        // Only a null result shows the empty message. An empty list passes the check and simply
        // produces an empty grid.
        final ArrayList favourites = moviesData.getFavorites();
        if (favourites != null){
            // Three columns per row; for example, seven favourites fill two full rows and a third
            // row with one cell.
            final GridLayoutManager glmLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            try {
                     runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             MovieAdapter movieAdapter = new MovieAdapter(getApplicationContext(), favourites);
                             movieAdapter.notifyDataSetChanged();
                             movieList.setLayoutManager(glmLayoutManager);
                             movieList.setHasFixedSize(true);
                             movieList.setAdapter(movieAdapter);
                             movieList.setNestedScrollingEnabled(false);
                         }
                     });
                 } catch (Exception ignored) {
                 }
        }else {
            Toast.makeText(this, "No Movie Favorite !", Toast.LENGTH_SHORT).show();
            }
        // An SQLException thrown while opening or reading jumps straight to the catch below, which
        // skips this call.
        moviesData.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
