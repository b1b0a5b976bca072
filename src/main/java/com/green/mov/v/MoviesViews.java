/*
 * A titled, horizontal row of movies for one category, filled from the server. Once initViews has
 * inflated the layout, setup starts loadMovies, sets the title and makes the more button open
 * QuerryActivity for the same category. loadMovies builds a category-posts URL from the domain
 * stored in preferences and decrypts the reply when the 'encode' preference asks for it. It then
 * parses the reply with MovieParser and, on the UI thread, installs a MovieAdapter and hides the
 * loading indicator.
 */
package com.green.mov.v;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.mov.adapter.MovieAdapter;
import com.green.mov.b.QuerryActivity;
import com.green.mov.data.ApiClient;
import com.green.mov.data.AesDecryptResult;
import com.green.mov.data.MovieParser;
import com.green.mov.data.PrefsStore;
import com.green.mov.model.ApiConfig;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MoviesViews extends RelativeLayout {
    private View rootView;
    private TextView titleView;
    private ImageView moreButton;
    private RecyclerView recyclerView;
    private Context context;
    private LayoutInflater inflater;
    AVLoadingIndicatorView loadingIndicator;
    private ArrayList<Movie> movies = new ArrayList<>();
    /**
     * Base URL read from PrefsStore on each load. When no 'domain' is stored, the built-in site
     * address is used instead.
     */
    String domain;

    /**
     * Does not inflate the layout. Since initViews is public, a caller using this constructor must
     * call it before setup.
     */
    public MoviesViews(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MoviesViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public MoviesViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * The URL is domain + categoryPostsQuery + category + '&count=20'. For category 'action', the
     * part after the domain is '?json=get_category_posts&slug=action&count=20'. onFailure does
     * nothing, so after a failed request the row keeps its loading state.
     */
    private void loadMovies(Activity activity, String category, final LoadCallback callback) {
        domain = new PrefsStore(activity).getString("domain", "https://filmsite.example/");
        ApiClient apiClient = new ApiClient();

        apiClient.post(domain + ApiConfig.categoryPostsQuery + category + "&count=20",
                new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The server may send the response encrypted
                            if (new PrefsStore(getContext()).getString("encode", "0").equals("1")) {
                                // Decrypts with ApiConfig.encryptionKey, and the result's
                                // toString() becomes the JSON text that MovieParser reads.
                                response = AesDecryptResult.decrypt(ApiConfig.encryptionKey, response).toString();
                            }
                            MovieParser parser = new MovieParser(response);
                            // Overwrites the field on every successful load. When parse returns
                            // null, nothing is shown and the indicator keeps spinning.
                            movies = parser.parse();
                            if (movies != null) {
                                // View changes must happen on the UI thread, and runOnUiThread
                                // posts them there whichever thread delivered the response.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips the update when recyclerView was never looked up,
                                        // for example when initViews has not run.
                                        if (recyclerView != null) {
                                            LinearLayoutManager layoutManager =
                                                    new LinearLayoutManager(getContext(),
                                                            LinearLayoutManager.HORIZONTAL, false);
                                            recyclerView.setLayoutManager(layoutManager);
                                            // A fresh adapter is built on each load and wraps the
                                            // list that was just parsed.
                                            RecyclerView.Adapter adt = new MovieAdapter(getContext(), movies);
                                            recyclerView.setAdapter(adt);
                                            adt.notifyDataSetChanged();
                                            loadingIndicator.hide();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );
    }

    public final void initViews() {
        rootView = inflater.inflate(R.layout.layout_movies_view, this, true);
        recyclerView = rootView.findViewById(R.id.rcMovie);
        titleView = rootView.findViewById(R.id.tvTitle);
        moreButton = rootView.findViewById(R.id.btnMore);
        loadingIndicator = rootView.findViewById(R.id.aviLoad);
    }

    /**
     * The request starts before titleView is touched. If initViews has not run, the request is
     * already sent by the time the NullPointerException is caught and printed. The category also
     * serves as the 'id' extra for QuerryActivity.
     */
    public final void setup(final Activity activity, final String category, final String title, final LoadCallback callback) {
        try {
            loadMovies(activity, category, callback);
            titleView.setText(title);
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), QuerryActivity.class);
                    intent.putExtra("id", category);
                    // The view's context need not be an Activity, and starting an activity from a
                    // non-Activity context requires this flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface LoadCallback {
    }
}
