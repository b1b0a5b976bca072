/*
 * Builds the home screen. It locks the screen to full screen and a fixed orientation, shows a
 * notice and link read from PrefsStore, and checks stored flags for the pro screen and the update
 * dialog. The banner pager, genre strip, category rows, TV row, search and watch button are loaded
 * only when the stored "hd" flag is "1" and the stored package name equals this app's own. The
 * `movies` list is shared: the network callback fills it, and the pager listener and the watch
 * button read it by the pager's current index.
 */
package com.green.mov.b;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.green.mov.adapter.BannerPagerAdapter;
import com.green.mov.adapter.CategoryAdapter;
import com.green.mov.data.AdsInitializer;
import com.green.mov.data.AesDecryptResult;
import com.green.mov.data.ApiClient;
import com.green.mov.data.MovieParser;
import com.green.mov.data.PrefsStore;
import com.green.mov.dialog.PlayStoreDialog;
import com.green.mov.model.ApiConfig;
import com.green.mov.model.KeyValuePair;
import com.green.mov.model.Movie;
import com.green.mov.v.MoviesViews;
import com.green.mov.v.TvShowViews;
import com.green.mov.v.TvShowClickListener;
import com.green.mov.v.TvShowLoadListener;
import com.popcorn.times.movies.R;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerView;
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity   {
    /**
     * Used only for the banner request; the TV show row gets its own ApiClient further down.
     */
    private ApiClient httpClient = new ApiClient();
    /**
     * Default base URL; onCreate overwrites it with the stored "domain" value before any request
     * URL is built.
     */
    private String domain = "https://streaming.example/";
    private RecyclerView genresList;
    TextView titleText;
    TextView descriptionText;
    private NestedScrollView mainScroll;
    private AutoCompleteSearchView searchView;
    private MoviesViews actionMovies;
    private MoviesViews fantasyMovies;
    private MoviesViews topRatedMovies;
    private MoviesViews thrillerMovies;
    private MoviesViews requestMovies;
    private MoviesViews movies2019;
    private MoviesViews sciFiMovies;
    private MoviesViews comedyMovies;
    private MoviesViews horrorMovies;
    private MoviesViews animationMovies;
    private MoviesViews familyMovies;
    private MoviesViews bollywoodMovies;
    private MoviesViews musicMovies;
    private MoviesViews romanceMovies;
    private TvShowViews tvShowRecent;
    private LinearLayout noticeLayout;
    private TextView noticeText;
    private TextView linkText;
    private FrameLayout profilesButton;
    private FrameLayout requestButton;
    UltraViewPagerView pager;
    /**
     * Starts empty. It is reassigned inside the banner callback and read by position by the page
     * listener and the watch button.
     */
    ArrayList<Movie> movies = new ArrayList<>();
    CardView  watchButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // isTablet comes from resource qualifiers, so tablets are locked to landscape and phones
        // to portrait.
        if (getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_main);
        titleText = findViewById(R.id.tvTitle);
        descriptionText = findViewById(R.id.tvDescription);
        searchView = findViewById(R.id.svText);
        pager = findViewById(R.id.ultraViewpager);
        pager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // At 0.65 each page takes 65% of the pager width, leaving part of the neighbouring pages
        // visible; looping lets a swipe past the last banner wrap to the first.
        pager.setMultiScreen(0.65f);
        pager.setEnableLoop(true);
        pager.setItemRatio(1.0d);
        pager.setPageTransformer(true, new UltraDepthScaleTransformer());
        watchButton = findViewById(R.id.btnWatch);
        noticeLayout = findViewById(R.id.layout_notice);
        genresList = findViewById(R.id.rcGenres);
        profilesButton = (FrameLayout)findViewById(R.id.btnProfiles);
        requestButton = (FrameLayout)findViewById(R.id.brnrequest);
        profilesButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent myIntent = new Intent(getApplicationContext(), ProfilesActivity.class);
                startActivity(myIntent);
            }
        });
        requestButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent myIntent = new Intent(getApplicationContext(), SettingActivity.class);
                startActivity(myIntent);
            }
        });
        noticeText = (TextView)findViewById(R.id.tvNotice);
        mainScroll = findViewById(R.id.nsTop);
        PrefsStore settings = new PrefsStore(getApplicationContext());
        String notice = settings.getString("notice", "");
        // An empty notice hides both the text and its container; setText still runs afterwards
        // with the empty string.
        if (notice.length() <= 0) {
            noticeText.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
        }
        noticeText.setText(notice);
        actionMovies = findViewById(R.id.rcAction);
        sciFiMovies = findViewById(R.id.rcScifi);
        comedyMovies = findViewById(R.id.rcComedy);
        horrorMovies = findViewById(R.id.rcHorror);
        animationMovies = findViewById(R.id.rcAnimation);
        familyMovies = findViewById(R.id.rcFamily);
        bollywoodMovies = findViewById(R.id.rcBollyWood);
        musicMovies = findViewById(R.id.rcMusic);
        fantasyMovies = findViewById(R.id.rcFantasy);
        romanceMovies = findViewById(R.id.rcRomance);
        thrillerMovies = findViewById(R.id.rcThriller);
        topRatedMovies = findViewById(R.id.rcBest);
        requestMovies = findViewById(R.id.rcRequest);
        movies2019 = findViewById(R.id.rc2019);
        linkText = findViewById(R.id.tvLink);
        PrefsStore settings2 = new PrefsStore(getApplicationContext());
        String noticeTitle = settings2.getString("notice_title", "");
        // The link text shows the stored notice title and is hidden when no title is stored.
        if (noticeTitle.length() <= 0) {
            linkText.setVisibility(View.GONE);
        } else {
            linkText.setText(noticeTitle);
        }
        linkText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrefsStore settings = new PrefsStore(getApplicationContext());
                String noticelink = settings.getString("notice_link", "");
                // The stored link is opened only when it is longer than one character; it is read
                // twice, and both reads return the same key's value.
                if (noticelink.length() > 1) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    PrefsStore settings2 = new PrefsStore(getApplicationContext());
                    myIntent.setData(Uri.parse(settings2.getString("notice_link", "")));
                    startActivity(myIntent);
                }
            }
        });
        tvShowRecent = findViewById(R.id.tvShowRecent);
        // Ads are initialised before any content request is made.
        AdsInitializer.initialize(getApplicationContext());
        PrefsStore settingspro = new PrefsStore(getApplicationContext());
        boolean vip = settingspro.getBoolean("vip", false);
        PrefsStore settingsshowpro = new PrefsStore(getApplicationContext());
        String showpro = settingsshowpro.getString("showpro", "0");
        // Opens the pro screen only when the remote "showpro" value is exactly "1" and the user
        // has no "vip" flag. onCreate keeps running, so the home screen still loads beneath it.
        if ((showpro.equals("1")) && (vip == false)) {
            Intent myIntent = new Intent(getApplicationContext(), ProActivity.class);
            startActivity(myIntent);
        }

        PrefsStore settingsdomain = new PrefsStore(getApplicationContext());
        // The fallback equals the field's default, so an unset preference leaves the base URL
        // unchanged.
        String domain2 = settingsdomain.getString("domain", "https://streaming.example/");
        this.domain = domain2;
        try {
            PackageManager manager = getApplicationContext().getPackageManager();
            // If the package lookup throws, the outer catch logs it and the version check is
            // skipped entirely.
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            String version = info.versionName;
            PrefsStore settingsversion = new PrefsStore(getApplicationContext());
            // Defaulting to the installed versionName means an unset preference compares equal, so
            // no dialog appears. With a stored "2.0" and an installed "1.5", the dialog opens with
            // the stored "link".
            String savedver = settingsversion.getString("version", version);
            PrefsStore settingslink = new PrefsStore(getApplicationContext());
            final String link = settingslink.getString("link", "");
            try {
                if ((!savedver.equals(version))) {
                    // onCreate already runs on the UI thread, so the runnable runs at once. Any
                    // exception from showing the dialog is swallowed silently.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                (new PlayStoreDialog()).show(MainActivity.this, link);
                            } catch(Exception c){
                            }
                        }
                    });
                }
            } catch (Exception c) {
                c.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrefsStore settingshd = new PrefsStore(getApplicationContext());
        PrefsStore settingspack = new PrefsStore(getApplicationContext());
        String packname = settingspack.getString("packagename","");
        String hd = settingshd.getString("hd", "0");
        // Content is only loaded when enabled remotely for this exact package
        if ((hd.equals("1")) && (packname.equals(this.getPackageName())))
        {
        // Requests the five most recent posts from the configured domain for the banner pager.
        httpClient.post(domain + "?json=get_recent_posts&count=5", new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(final String responseBody) {
                try {
                  String responsedata="";
                    PrefsStore settingsencode = new PrefsStore(getApplicationContext());
                    // When "encode" is "1", the body is AES-decrypted with ApiConfig.encryptionKey
                    // before parsing; any other value parses the raw body.
                    String encode = settingsencode.getString("encode", "0");
                    if (encode.equals("1"))
                    {
                        responsedata = AesDecryptResult.decrypt(ApiConfig.encryptionKey, responseBody).toString();
                    }
                    else
                    {
                        responsedata = responseBody;
                    }
                    MovieParser movieParser = new MovieParser(responsedata);
                    movies = movieParser.parse();
                    // On a null parse result no adapter is attached and the watch button is not
                    // made visible.
                    if (movies == null)
                        return;
                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Adapter creation and view changes are posted to the UI thread
                                // because this callback may run elsewhere.
                                BannerPagerAdapter adapter = new BannerPagerAdapter(getApplicationContext(), movies);
                                pager.setAdapter(adapter);
                                watchButton.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });
        // Genres are built locally from a fixed list and need no network.
        loadGenres();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The title and description refresh on every scroll-state change (drag, settle,
                // idle), each time reading the item the pager currently shows.
                titleText.setText(movies.get(pager.getCurrentItem()).title);
                descriptionText.setText(movies.get(pager.getCurrentItem()).description);
            }
        });
        // Each category row gets a lowercase key and a heading string. The callbacks passed here
        // add no behaviour.
        sciFiMovies.setup(MainActivity.this, "sci-fi", "Sci-fi movies", new MoviesViews.LoadCallback() {

        });
        topRatedMovies.setup(MainActivity.this, "cinema", "Top Rated Movies", new MoviesViews.LoadCallback() {

        });
        requestMovies.setup(MainActivity.this, "request", "Request Movies", new MoviesViews.LoadCallback() {

        });
        actionMovies.setup(MainActivity.this, "action", "Action movies", new MoviesViews.LoadCallback() {

        });

        movies2019.setup(MainActivity.this, "2019", "2019 movies", new MoviesViews.LoadCallback() {

        });

        comedyMovies.setup(MainActivity.this, "comedy", "Comedy movies", new MoviesViews.LoadCallback() {

        });
        horrorMovies.setup(MainActivity.this, "horror", "Horror movies", new MoviesViews.LoadCallback() {

        });
        animationMovies.setup(MainActivity.this, "animation", "Animation movies", new MoviesViews.LoadCallback() {

        });
        familyMovies.setup(MainActivity.this, "family", "Family movies", new MoviesViews.LoadCallback() {

        });
        bollywoodMovies.setup(MainActivity.this, "bollywood", "Bollywood movies", new MoviesViews.LoadCallback() {

        });
        musicMovies.setup(MainActivity.this, "music", "Music movies", new MoviesViews.LoadCallback() {

        });
        fantasyMovies.setup(MainActivity.this, "fantasy", "Fantasy movies", new MoviesViews.LoadCallback() {

        });
        romanceMovies.setup(MainActivity.this, "romance", "Romance movies", new MoviesViews.LoadCallback() {

        });
        thrillerMovies.setup(MainActivity.this, "thriller", "Thriller movies", new MoviesViews.LoadCallback() {

        });
        // The TV show row is set up directly here, not through a setup call like the movie rows.
        TvShowViews showViews = tvShowRecent;
        TvShowViews.ShowLoadCallback showCallback = new TvShowViews.ShowLoadCallback() {
        };
        try {
            // The domain is read again from preferences and stored on the row view before its
            // request URL is built.
            showViews.domain = new PrefsStore(this).getString("domain", "https://streaming.example/");
            ApiClient showClient = new ApiClient();
            // Asks for 15 recent shows. TvShowLoadListener receives the response together with the
            // row view, the callback and this activity.
            showClient.post(showViews.domain + ApiConfig.recentTvShowsQuery + "&count=15", new TvShowLoadListener(showViews, showCallback, this));
            showViews.titleView.setText("TV Show");
            // The row's more button is given a TvShowClickListener keyed "tvShow".
            showViews.moreButton.setOnClickListener(new TvShowClickListener(showViews, "tvShow"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Submitting a search opens QuerryActivity with the search endpoint under "url" and the
        // typed text under "id"; text changes are consumed without action.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent myIntent = new Intent(getApplicationContext(), QuerryActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myIntent.putExtra("url",ApiConfig.searchResultsQuery);
                myIntent.putExtra("id",query);
                startActivity(myIntent);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
        watchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                    // Copies every field of the banner movie at the current pager position into
                    // extras for DetailActivity. Any exception, such as an index with no matching
                    // movie, is caught and logged, so the tap does nothing.
                    intent.putExtra("id", movies.get(pager.getCurrentItem()).id);
                    intent.putStringArrayListExtra("server", movies.get(pager.getCurrentItem()).servers);
                    intent.putExtra("link", movies.get(pager.getCurrentItem()).link);
                    intent.putExtra("title", movies.get(pager.getCurrentItem()).title);
                    intent.putExtra("banner", movies.get(pager.getCurrentItem()).banner);
                    intent.putExtra("poster", movies.get(pager.getCurrentItem()).poster);
                    intent.putExtra("description", movies.get(pager.getCurrentItem()).description);
                    intent.putExtra("views", movies.get(pager.getCurrentItem()).views);
                    intent.putExtra("rate", movies.get(pager.getCurrentItem()).rate);
                    intent.putExtra("quality", movies.get(pager.getCurrentItem()).quality);
                    intent.putExtra("type", movies.get(pager.getCurrentItem()).type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        }
    }
    /**
     * Turns the 22 fixed genre names into key/value pairs: the key is the display name and the
     * value is its lowercase form. For example, "Sci-fi" gives "sci-fi" and "Reality-TV" gives
     * "reality-tv". CategoryAdapter then renders the pairs in a horizontal strip.
     */
    private void loadGenres() {
        final ArrayList items = new ArrayList();
        String[] genres = {"Action","Animation","Adventure","Biography","Bollywood","Comedy","Crime","Drama","Family","Fantasy","History","Horror","Music","Musical","Mystery","Reality-TV","Romance","Sci-fi","Short","Sport","Thriller","Western"
        };
        for (String type: genres) {
            KeyValuePair keyValuePair = new KeyValuePair();
            keyValuePair.key = type;
            keyValuePair.value = type.toLowerCase();
            items.add(keyValuePair);
        }
        // Called from onCreate on the UI thread, so the runnable runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager genresLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                genresList.setLayoutManager(genresLayoutManager);
                RecyclerView.Adapter genresAdapter = new CategoryAdapter(getApplicationContext(), items);
                // The notify call comes before the adapter is attached, so no view is observing it
                // yet; setAdapter then triggers the first layout.
                genresAdapter.notifyDataSetChanged();
                genresList.setAdapter(genresAdapter);
                genresList.setHasFixedSize(true);
                // Nested scrolling is turned off so vertical drags over the strip scroll the
                // surrounding NestedScrollView.
                genresList.setNestedScrollingEnabled(false);
            }
        });
    }
}
