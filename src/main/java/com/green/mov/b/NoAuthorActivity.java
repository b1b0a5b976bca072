/*
 * Shows a paged, three-column grid of movies fetched from a server whose domain comes from
 * PrefsStore, with a horizontal row of page numbers below it. onCreate wires the views and
 * requests page 1. loadMovies builds the query URL, decrypts the reply when needed, parses it with
 * MovieParser and attaches a new MovieAdapter on the UI thread. The first successful reply fills
 * pageItems, which the pager adapter shares, and tapping a page number reloads ads and calls
 * loadMovies again. onResume switches to MainActivity once the package named by the "player"
 * preference is installed.
 */
package com.green.mov.b;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.green.mov.adapter.CategoryPickerAdapter;
import com.green.mov.adapter.MovieAdapter;
import com.green.mov.data.AesDecryptResult;
import com.green.mov.data.ApiClient;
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

public class NoAuthorActivity extends AppCompatActivity
{

    /**
     * Replaced wholesale by each parsed reply, and the UI runnable reads this field, so the grid
     * shows whatever the latest parse stored.
     */
    ArrayList<Movie> movies = new ArrayList<Movie>();
    private RecyclerView movieList;

    /**
     * Appended to the query right after category; onCreate sets it to "china" before any request
     * is made.
     */
    private String country = "";
    /**
     * Sent as the count parameter, so each request asks for 48 movies.
     */
    private int moviesPerPage = 48;

    private TextView pagerText;
    private RecyclerView pagerList;
    private CategoryPickerAdapter pagerAdapter;
    private TextView installAdText;

    private NestedScrollView scrollView;

    /**
     * Page-number entries shown by pagerAdapter. They are filled from the first reply's pages
     * value and never cleared, so later replies don't change the page count.
     */
    private ArrayList<KeyValuePair> pageItems = new ArrayList<KeyValuePair>();

    private NativeExpressViews adView;
    private AVLoadingIndicatorView loadingIndicator;
    private String serverDomain;
    private String category = ApiConfig.categoryPostsQuery;

    /**
     * Relies on getPackageInfo throwing NameNotFoundException for an unknown package; any
     * successful lookup counts as installed.
     */
    static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fetches one page and, on success, rebuilds the movie grid and the pager.
     * pageCallback.onLoaded runs on the UI thread after the new adapter is attached, and each
     * failure path ends in a toast.
     */
    public void loadMovies(final int page, final QuerryActivity.PageCallback pageCallback)
    {

        // Example: for page 2 the URL ends with the category query, then "china&count=48&page=2".
        String url = serverDomain + category + country + "&count=" + moviesPerPage + "&page=" + page;

        new ApiClient().post(url, new ApiClient.ApiCallback()
        {
            @Override
            public void onSuccess(final String response)
            {
                JSONObject output;
                try
                {
                    String json;

                    // A stored "encode" value of "1" means the reply is decrypted with
                    // ApiConfig.encryptionKey before parsing; any other value takes the body as
                    // plain JSON.
                    if (new PrefsStore(getApplicationContext()).getString("encode", "0").equals("1")) {
                        json = AesDecryptResult.decrypt(ApiConfig.encryptionKey, response).toString();
                    } else {
                        json = response;
                    }
                    output = new JSONObject(json);
                    // Both keys are required; a missing count or pages throws JSONException, which
                    // is routed to onFailure below.
                    int count = output.getInt("count");
                    final int pages = output.getInt("pages");

                    // A count of zero or less skips parsing and only shows the connection toast.
                    if (count > 0)
                    {
                        MovieParser parser = new MovieParser(json);
                        movies = parser.parse();

                        // The guard stops repeated loads from appending duplicates. For example,
                        // pages = 3 on the first reply yields entries "1", "2" and "3", each with
                        // equal key and value, so parseInt in the click handler always gets
                        // digits.
                        if (pageItems.size() == 0)
                        {
                            for (int i = 0; i < pages; i++)
                            {
                                KeyValuePair keyValuePair = new KeyValuePair();
                                keyValuePair.key = String.valueOf(i + 1);
                                keyValuePair.value = String.valueOf(i + 1);

                                pageItems.add(keyValuePair);
                            }
                        }

                        if (movies != null)
                        {

                            // Built here and handed to the runnable, so every load replaces the
                            // layout manager that onCreate set.
                            final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);

                            try
                            {
                                // View changes are posted to the UI thread, so they run on the
                                // main thread whichever thread delivered the reply.
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        MovieAdapter movieAdapter =
                                                new MovieAdapter(getApplicationContext(), movies);

                                        movieList.setLayoutManager(layoutManager);
                                        movieList.setAdapter(movieAdapter);

                                        // Runs before the pager is attached. On the first load it
                                        // hides the spinner; on page taps it scrolls back to the
                                        // top.
                                        pageCallback.onLoaded();
                                        LinearLayoutManager pagerLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

                                        pagerList.setLayoutManager(pagerLayoutManager);
                                        movieAdapter.notifyDataSetChanged();

                                        // pagerAdapter wraps the same pageItems list filled above,
                                        // so it shows the page entries added from the first reply.
                                        pagerList.setAdapter(pagerAdapter);

                                        // Shows the requested page against the reply's total, e.g.
                                        // "Pages (2/5)".
                                        pagerText.setText("Pages (" + page + "/" + pages + ")");
                                    }
                                });
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();

                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Toast.makeText(getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    }
                    else
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    Toast.makeText(getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                }
                                catch (Exception e)
                                {
                                }
                            }
                        });
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Sends malformed JSON down the failure path, so it hides the spinner and
                    // shows the same toast as a network error.
                    onFailure();
                }
            }

            @Override
            public void onFailure()
            {
                // Hides the loading indicator before the toast, so the spinner stops when the
                // request or its parsing fails.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loadingIndicator.hide();
                        Toast.makeText(getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Devices flagged by the isTablet resource are locked to landscape, all others to
        // portrait.
        if (getResources().getBoolean(R.bool.isTablet))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_film_dmca);

        // Set before loadMovies(1) below builds its URL, so every request from this screen carries
        // this value.
        this.country = "china";

        // Falls back to a built-in domain when no "domain" preference is stored.
        serverDomain = new PrefsStore(getApplicationContext()).getString("domain", "https://streaming.example/");

        movieList = (RecyclerView) findViewById(R.id.rcMovie);
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);

        movieList.setLayoutManager(layoutManager);

        pagerList = (RecyclerView) findViewById(R.id.rcPager);
        scrollView = (NestedScrollView) findViewById(R.id.nestCrollView);

        pagerText = (TextView) findViewById(R.id.tvPager);

        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avLoad);

        adView = (NativeExpressViews) findViewById(R.id.viewAd);

        installAdText = (TextView) findViewById(R.id.btnInstallAD);

        installAdText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Builds a Play Store details link whose id is the package stored under "player",
                // the same package that onResume checks for.
                String installLink = "https://play.google.com/store/apps/details?id=" + new PrefsStore(getApplicationContext()).getString("player", "");

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(installLink));
                startActivity(intent);
            }
        });

        try
        {
            // Requests the first page; its callback hides the loading indicator once the grid is
            // filled.
            loadMovies(1, new QuerryActivity.PageCallback()
            {
                @Override
                public void onLoaded()
                {
                    loadingIndicator.hide();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Created after the first request is sent. The success runnable reads this field only when
        // it runs, and page taps arrive through onCategoryClick.
        pagerAdapter = new CategoryPickerAdapter(getApplicationContext(), pageItems, new CategoryPickerAdapter.OnCategoryClickListener()
        {
            @Override
            public void onCategoryClick(KeyValuePair keyValuePair)
            {

                Toast.makeText(NoAuthorActivity.this, "Load movies...", Toast.LENGTH_SHORT).show();

                // Each page tap refreshes the ad view before the new page is requested.
                adView.loadAds();

                // keyValuePair.value holds the one-based page number built from the pages count,
                // e.g. "3" requests page 3.
                loadMovies(Integer.parseInt(keyValuePair.value), new QuerryActivity.PageCallback()
                {
                    @Override
                    public void onLoaded()
                    {
                        // Scrolls the enclosing scroll view back to the top, so the new page
                        // starts at its first row.
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                });
            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();

        PackageManager packageManager = super.getPackageManager();

        // Checked on every resume, so installing the player package and returning here moves on to
        // MainActivity.
        boolean installed = isPackageInstalled(new PrefsStore(getApplicationContext()).getString("player", ""), packageManager);

        if (installed)
        {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            // Finishing after the start removes this screen, so Back does not return to it.
            finish();
        }
    }

}
