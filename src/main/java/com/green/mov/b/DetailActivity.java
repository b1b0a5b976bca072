/*
 * Reads a movie from the extras of the starting intent, fills the detail views and records the
 * movie in the history as soon as the screen is created. Server URLs become "Server n" rows whose
 * taps go through play, while episode rows pass their slug to playEpisode. playEpisode fetches
 * that episode from the API, decrypts the body when the config asks for it, parses it with
 * MovieParser and plays its first server or its link. The favorite button writes the same fields
 * to the favorites, with the time of the tap.
 */
package com.green.mov.b;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.green.mov.adapter.StreamAdapter;
import com.green.mov.adapter.StreamPickerAdapter;
import com.green.mov.data.AesDecryptResult;
import com.green.mov.data.ApiClient;
import com.green.mov.data.AppDatabase;
import com.green.mov.data.MovieParser;
import com.green.mov.data.PrefsStore;
import com.green.mov.model.ApiConfig;
import com.green.mov.model.KeyValueEntry;
import com.green.mov.model.KeyValuePair;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;

import java.util.ArrayList;

/**
 * Shows the movie its caller sends, records it in the history, plays its link or one of its
 * servers, lists its episodes and adds it to the favorites.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * Set once in onCreate and read again by the favorite listener, so a favorite stores the
     * values the intent carried.
     */
    private String id, title, description, banner, poster, link, views, rate, quality, type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        description = intent.getStringExtra("description");
        banner = intent.getStringExtra("banner");
        poster = intent.getStringExtra("poster");
        link = intent.getStringExtra("link");
        views = intent.getStringExtra("views");
        rate = intent.getStringExtra("rate");
        quality = intent.getStringExtra("quality");
        type = intent.getStringExtra("type");
        // When the intent carries an episode count, the quality view shows it in place of the
        // quality.
        String epCount = intent.getStringExtra("epcount");
        ArrayList<String> servers = intent.getStringArrayListExtra("server");
        ArrayList<String> epTitles = intent.getStringArrayListExtra("eptitle");
        ArrayList<String> epSlugs = intent.getStringArrayListExtra("epslug");

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvDescription)).setText(description);
        ((TextView) findViewById(R.id.tvQuality)).setText(epCount != null ? epCount : quality);
        ((TextView) findViewById(R.id.tvRate)).setText(rate);
        ((TextView) findViewById(R.id.tvViews)).setText(views);
        ImageView posterView = findViewById(R.id.imgPoster);
        // Tablets show the banner, as the list adapters do.
        if (getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(this).load(banner).into(posterView);
        } else {
            Glide.with(this).load(poster).into(posterView);
        }

        AppDatabase db = new AppDatabase(getApplicationContext());
        db.openDatabase();
        // The time is stored in whole seconds: milliseconds are divided by 1000, so 1,234,567 ms
        // becomes 1,234, then cast to int.
        db.addToHistory(getApplicationContext(), id, title, description, banner, poster, link, rate, quality, (int) (System.currentTimeMillis() / 1000), type);

        // One row a server; the link alone when no server list is sent.
        ArrayList<KeyValueEntry> streams = new ArrayList<>();
        // With no server list but a link, the link becomes the only server; with neither, the list
        // below stays empty and no rows are shown.
        if (servers == null && link != null) {
            servers = new ArrayList<>();
            servers.add(link);
        }
        // The null check in the condition covers the case where both were missing. Labels count
        // from 1, so index 0 is "Server 1".
        for (int i = 0; servers != null && i < servers.size(); i++) {
            KeyValueEntry entry = new KeyValueEntry();
            entry.key = "Server " + (i + 1);
            entry.value = servers.get(i);
            streams.add(entry);
        }
        RecyclerView serverList = findViewById(R.id.rcServer);
        serverList.setLayoutManager(new LinearLayoutManager(this));
        // A tap hands the row's value, a server URL, to play.
        serverList.setAdapter(new StreamAdapter(this, streams, new StreamAdapter.OnStreamClickListener() {
            @Override
            public void onStreamClick(KeyValueEntry entry) {
                play(entry.value);
            }
        }));

        // Titles and slugs pair by index, so epSlugs must be present and at least as long as
        // epTitles; without titles no episode adapter is set.
        if (epTitles != null) {
            ArrayList<KeyValuePair> episodes = new ArrayList<>();
            for (int i = 0; i < epTitles.size(); i++) {
                KeyValuePair pair = new KeyValuePair();
                pair.key = epTitles.get(i);
                pair.value = epSlugs.get(i);
                episodes.add(pair);
            }
            RecyclerView episodeList = findViewById(R.id.rcEpisode);
            episodeList.setLayoutManager(new LinearLayoutManager(this));
            episodeList.setAdapter(new StreamPickerAdapter(this, episodes, new StreamPickerAdapter.OnCategoryPickListener() {
                @Override
                public void onCategoryClick(KeyValuePair episode) {
                    playEpisode(episode.value);
                }
            }));
        }

        findViewById(R.id.btnFavorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new database object is opened on each tap, and the stored time is the time of
                // the tap, not of opening the screen.
                AppDatabase favorites = new AppDatabase(getApplicationContext());
                favorites.openDatabase();
                favorites.addToFavorite(id, title, description, banner, poster, link, rate, quality, (int) (System.currentTimeMillis() / 1000), type);
                Toast.makeText(DetailActivity.this, "Added to favorites", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the stream, in the configured player app when one is set.
     */
    void play(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An empty player setting, the default, leaves the intent open to any app that can view
        // the URL; a set package limits it to that one app.
        String player = new PrefsStore(getApplicationContext()).getString("player", "");
        if (player.length() > 0) {
            intent.setPackage(player);
        }
        startActivity(intent);
    }

    /**
     * Fetches the episode by its slug and plays its first server, or its link.
     */
    void playEpisode(String slug) {
        final PrefsStore prefs = new PrefsStore(getApplicationContext());
        // The request URL is the domain, the episode query and the slug joined as they are; the
        // default domain is used when none was stored.
        String domain = prefs.getString("domain", "https://streaming.example/");
        new ApiClient().post(domain + ApiConfig.episodeBySlugQuery + slug, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // With encode set to "1" the body is decrypted with the config key before parsing;
                // any other value parses it as received.
                if (prefs.getString("encode", "0").equals("1")) {
                    json = AesDecryptResult.decrypt(ApiConfig.encryptionKey, json).toString();
                }
                ArrayList<Movie> found = new MovieParser(json).parse();
                // parse returns null for an unreadable body, and an empty list means nothing
                // matched; either way nothing plays and no message is shown.
                if (found == null || found.isEmpty()) return;
                Movie episode = found.get(0);
                // The episode's first server wins; its link is used only when it has no servers.
                final String url = episode.servers != null && !episode.servers.isEmpty() ? episode.servers.get(0) : episode.link;
                // runOnUiThread runs play at once when already on the UI thread and posts it there
                // otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play(url);
                    }
                });
            }

            // A failed request is ignored, so the tap has no visible effect.
            @Override
            public void onFailure() {
            }
        });
    }
}
