/*
 * Shows one category's movies, or recent TV shows, a page at a time in a grid, with a horizontal
 * strip of page numbers below it. onCreate reads the intent extras and the stored domain, starts
 * loading page 1, builds the page picker and may show a launch interstitial. loadPage builds the
 * query URL from domain, baseUrl, categoryId, pageSize and the page number and posts it through
 * ApiClient. Its callback may decrypt the reply, parses it into movies and swaps in a new adapter
 * on the UI thread. pageItems is filled from the first reply that has items and is handed to the
 * picker adapter.
 */
package com.green.mov.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.green.mov.adapter.CategoryPickerAdapter;
import com.green.mov.adapter.MovieAdapter;
import com.green.mov.data.AdMobInterstitialLoader;
import com.green.mov.data.AdSequence;
import com.green.mov.data.AdSequenceAdMobCallback;
import com.green.mov.data.AdSequenceFacebookCallback;
import com.green.mov.data.AdSequenceFallbackCallback;
import com.green.mov.data.AesDecryptResult;
import com.green.mov.data.ApiClient;
import com.green.mov.data.FacebookInterstitialLoader;
import com.green.mov.data.MovieParser;
import com.green.mov.data.PrefsStore;
import com.green.mov.model.ApiConfig;
import com.green.mov.model.KeyValuePair;
import com.green.mov.model.Movie;
import com.green.mov.v.NativeExpressViews;
import com.popcorn.times.movies.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerryActivity extends AppCompatActivity {
    /**
     * Runs on the UI thread after a page's movies are bound; onCreate uses it to hide the loading
     * indicator and the page picker uses it to scroll back to the top.
     */
    interface PageCallback {
        void onLoaded();
    }

    /**
     * Read from the "id" extra; appended to the query URL unless in type mode, and upper-cased
     * into the search text on every load.
     */
    private String categoryId = "";
    private RecyclerView movieList;
    private RecyclerView pagerList;
    private NestedScrollView scrollView;
    private TextView pagerText;
    private TextView adsText;
    private AVLoadingIndicatorView loadingView;
    /**
     * Full URL of the most recent page request, overwritten by each loadPage call.
     */
    String lastUrl;
    ArrayList<Movie> movies = new ArrayList<>();
    /**
     * Sent as the count parameter, so each page asks for 12 items.
     */
    private int pageSize = 12;
    /**
     * onCreate replaces this with the "url" extra and then with the TV shows query when a "type"
     * extra is present, so type wins if both are given.
     */
    private String baseUrl = ApiConfig.categoryPostsQuery;
    /**
     * When true, the request URL leaves out categoryId.
     */
    private boolean isTypeMode = false;
    /**
     * One entry per page, with key and value both the 1-based page number as text; filled only
     * once, from the first successful reply with items, so later replies never change the page
     * count shown.
     */
    private ArrayList<KeyValuePair> pageItems = new ArrayList<>();
    private CategoryPickerAdapter pagerAdapter;
    private NativeExpressViews adView;
    private NativeExpressViews adView2;
    private TextView searchText;
    /**
     * Base of every request URL, read from preferences with a fixed default.
     */
    private String domain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to landscape and phones to portrait, chosen by the isTablet resource.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Hides the status bar for the whole activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_listfilm);
        Intent intent = getIntent();
        this.categoryId = intent.getStringExtra("id");
        if (intent.getStringExtra("url") != null) {
            this.baseUrl = intent.getStringExtra("url");
        }
        domain = new PrefsStore(getApplicationContext()).getString("domain", "https://api.example/");
        if (intent.getStringExtra("type") != null) {
            this.isTypeMode = true;
            this.baseUrl = ApiConfig.recentTvShowsQuery;
        }
        this.movieList = (RecyclerView) findViewById(R.id.rcMovie);
        // Two columns only until the first page binds; loadPage swaps in a three-column layout
        // manager.
        this.movieList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        this.pagerList = (RecyclerView) findViewById(R.id.rcPager);
        this.scrollView = (NestedScrollView) findViewById(R.id.nestCrollView);
        this.pagerText = findViewById(R.id.tvPager);
        this.adsText = findViewById(R.id.tvLoadAds);
        this.loadingView = findViewById(R.id.avLoad);
        this.adView = findViewById(R.id.viewAd);
        this.adView2 = findViewById(R.id.viewAd2);
        this.searchText = findViewById(R.id.tvSearch);
        try {
            // Page 1 is the first request; its callback hides the loading indicator, which the
            // page picker's callback never does.
            loadPage(1, () -> QuerryActivity.this.loadingView.hide());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Each tap on a page number reloads both native ad views and then loads that page.
        // page.value is always a number string here because pageItems is built from i + 1, so
        // parseInt does not throw.
        pagerAdapter = new CategoryPickerAdapter(getApplicationContext(), pageItems, page -> {
            Toast.makeText(QuerryActivity.this, "Load movies...", Toast.LENGTH_SHORT).show();
            adView.loadAds();
            adView2.loadAds();
            loadPage(Integer.parseInt(page.value), () -> QuerryActivity.this.scrollView.fullScroll(View.FOCUS_UP));
        });
        AdSequence adSequence = new AdSequence();
        Context context = getApplicationContext();
        try {
            PrefsStore prefsStore = new PrefsStore(context);
            // The launch interstitial is skipped for VIP users and when the ads resource is not
            // "1"; the "ads" preference then picks Facebook with fallback ("1", the default) or
            // AdMob.
            if (!prefsStore.getBoolean("vip", false)) {
                if (context.getResources().getString(R.string.ads).equals("1")) {
                    String adType = new PrefsStore(context).getString("ads", "1");
                    if (adType.equals("1")) {
                        new FacebookInterstitialLoader().showWithFallback(
                                context,
                                new AdSequenceFacebookCallback(adSequence, context),
                                context.getResources().getString(R.string.fullid)
                        );
                    } else {
                        new AdMobInterstitialLoader().loadInterstitial(
                                context,
                                new AdSequenceAdMobCallback(adSequence, context)
                        );
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading preferences or starting the chosen loader falls back to
            // an AdMob interstitial with the fallback callback.
            new AdMobInterstitialLoader().loadInterstitial(
                    context,
                    new AdSequenceFallbackCallback(adSequence)
            );
        }
        // Hides the ad notice text about 5.6 seconds after creation, whether or not an ad was
        // shown.
        new Handler().postDelayed(() -> {
            adsText.setVisibility(View.GONE);
        }, 5555L);
    }

    /**
     * Builds the request URL for pageId, fetches it and replaces the list. A failed request is not
     * retried; it hides the loading view and shows a toast.
     */
    public final void loadPage(int pageId, final PageCallback callback) {
        // Shows the category id, upper-cased, as the search text before the request starts.
        this.searchText.setText(this.categoryId.toUpperCase());
        // Every third page shows an interstitial ad, with the launch ad's VIP and "ads" resource
        // checks.
        if (pageId % 3 == 0 && pageId > 0 && !new PrefsStore(getApplicationContext()).getBoolean("vip", false)
                && getResources().getString(R.string.ads).equals("1")) {
            // pageId > 0 keeps page 0 out, since 0 % 3 is 0; pages 3, 6 and 9 pass. Up to four
            // requests are chained: Facebook, then AdMob on its error, then Facebook on AdMob's
            // failure, then AdMob once more. Each is shown as soon as it loads, and every
            // exception along the way is swallowed.
            try {
                Context context1 = getApplicationContext();
                InterstitialAd interstitialAd1 = new InterstitialAd(context1, "YOUR_FACEBOOK_PLACEMENT_ID");
                interstitialAd1.setAdListener(new InterstitialAdListener() {
                    @Override
                    public final void onAdClicked(Ad ad) {
                    }

                    // Runs only when the first Facebook ad fails; starts the first AdMob fallback.
                    @Override
                    public final void onError(Ad ad, AdError error) {
                        try {
// AdMob full-screen ad
                            com.google.android.gms.ads.InterstitialAd mInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(context1);
                            mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            mInterstitialAd1.setAdListener(new AdListener() {
                                @Override
                                public final void onAdLoaded() {
                                    mInterstitialAd1.show();
                                }

                                @Override
                                public final void onAdOpened() {
                                }

                                @Override
                                public final void onAdLeftApplication() {
                                }

                                @Override
                                public final void onAdClosed() {
                                }

                                // Second fallback: a fresh Facebook interstitial for the same
                                // placement.
                                @Override
                                public final void onAdFailedToLoad(int errorCode) {
                                    try {
                                        InterstitialAd interstitialAd = new InterstitialAd(context1, "YOUR_FACEBOOK_PLACEMENT_ID");
                                        interstitialAd.setAdListener(new InterstitialAdListener() {
                                            @Override
                                            public final void onInterstitialDisplayed(Ad ad) {
                                            }

                                            @Override
                                            public final void onInterstitialDismissed(Ad ad) {
                                            }

                                            @Override
                                            public final void onAdClicked(Ad ad) {
                                            }

                                            @Override
                                            public final void onError(Ad ad, AdError adError) {
                                                try {
// AdMob full-screen ad
                                                    com.google.android.gms.ads.InterstitialAd mInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(context1);
                                                    mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                                                    mInterstitialAd1.setAdListener(new AdListener() {
                                                        @Override
                                                        public final void onAdLoaded() {
                                                            mInterstitialAd1.show();
                                                        }

                                                        @Override
                                                        public final void onAdOpened() {
                                                        }

                                                        @Override
                                                        public final void onAdLeftApplication() {
                                                        }

                                                        @Override
                                                        public final void onAdClosed() {
                                                        }

                                                        // End of the chain: a failure here shows no ad and
                                                        // loads nothing further.
                                                        @Override
                                                        public final void onAdFailedToLoad(int errorCode) {
                                                        }
                                                    });
                                                    mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                                                } catch (Exception ignored) {
                                                }
                                            }

                                            @Override
                                            public final void onAdLoaded(Ad ad) {
                                                interstitialAd.show();
                                            }

                                            @Override
                                            public final void onLoggingImpression(Ad ad) {
                                            }
                                        });
                                        interstitialAd.loadAd();
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                            mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public final void onAdLoaded(Ad ad) {
                        // Shown as soon as it loads, on top of whatever page is being fetched.
                        interstitialAd1.show();
                    }

                    @Override
                    public final void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public final void onInterstitialDisplayed(Ad ad) {
                    }


                    @Override
                    public final void onInterstitialDismissed(Ad ad) {
                    }
                });
                interstitialAd1.loadAd();
            } catch (Exception ignored) {
            }
        }
        ApiClient apiClient = new ApiClient();
        // Example with type mode off, categoryId "action" and page 2: domain + baseUrl + "action"
        // + "&count=12&page=2". In type mode the category is left out.
        lastUrl = (isTypeMode ? (domain + baseUrl) : (domain + baseUrl + categoryId)) + "&count=" + pageSize + "&page=" + pageId;
        apiClient.post(lastUrl, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(String json) {
                try {
                    // When the "encode" preference is "1", the reply is decrypted with the key
                    // from ApiConfig before parsing; otherwise it is parsed as received.
                    if (new PrefsStore(getApplicationContext()).getString("encode", "0").equals("1")) {
                        json = AesDecryptResult.decrypt(ApiConfig.encryptionKey, json).toString();
                    }
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing "count" or "pages" field throws JSONException, which is caught
                    // below and handled as a failed request.
                    int totalItems = jsonObject.getInt("count");
                    int totalPages = jsonObject.getInt("pages");
                    // A count of zero or less shows a "No movies !" toast with the category id and
                    // hides the loading view, leaving the previous list on screen.
                    if (totalItems > 0) {
                        movies = new MovieParser(json).parse();
                        // Example: "pages" 3 on the first reply adds entries "1", "2" and "3".
                        // Later replies skip this, so the picker keeps that first count.
                        if (pageItems.size() == 0) {
                            for (int i = 0; i < totalPages; i++) {
                                KeyValuePair pair = new KeyValuePair();
                                pair.key = String.valueOf(i + 1);
                                pair.value = String.valueOf(i + 1);
                                pageItems.add(pair);
                            }
                        }
                        // A null parse result returns without updating any view, so the callback
                        // is not called and the loading indicator stays as it was.
                        if (movies != null) {
                            // Created off the runnable and used inside it; it replaces the
                            // two-column layout from onCreate with three columns.
                            GridLayoutManager gridLayoutManagerMovie = new GridLayoutManager(getApplicationContext(), 3);
                            try {
                                runOnUiThread(() -> {
                                    RecyclerView.Adapter adapter = new MovieAdapter(getApplicationContext(), movies);
                                    movieList.setLayoutManager(gridLayoutManagerMovie);
                                    movieList.setAdapter(adapter);
                                    // Runs after the new adapter is attached, so a scroll-to-top
                                    // in the callback acts on the new list.
                                    callback.onLoaded();

                                    LinearLayoutManager linearLayoutManagerPager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                    pagerList.setLayoutManager(linearLayoutManagerPager);
                                    adapter.notifyDataSetChanged();
                                    // The same pagerAdapter is reattached on every load; it reads
                                    // pageItems, which is filled only the first time.
                                    pagerList.setAdapter(pagerAdapter);
                                    // Example: page 2 of 5 reads "Pages (2/5)".
                                    pagerText.setText("Pages (" + pageId + "/" + totalPages + ")");
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reached only if posting the UI update throws; the toast then
                                // reports no movies and the loader is hidden.
                                runOnUiThread(() -> runOnUiThread(() -> {
                                    Toast.makeText(QuerryActivity.this, "No movies !" + categoryId, Toast.LENGTH_SHORT).show();
                                    loadingView.setVisibility(View.GONE);
                                }));
                            }
                        } else return;
                    } else runOnUiThread(() -> {
                        Toast.makeText(QuerryActivity.this, "No movies !" + categoryId, Toast.LENGTH_SHORT).show();
                        loadingView.setVisibility(View.GONE);
                    });
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    // A malformed reply is reported the same way as a connection failure.
                    onFailure();
                }
            }

            // A failed request hides the loading view and leaves the list unchanged.
            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    Toast.makeText(QuerryActivity.this, "Fail to connect server !", Toast.LENGTH_SHORT).show();
                    loadingView.setVisibility(View.GONE);
                });
            }
        });
    }
}
