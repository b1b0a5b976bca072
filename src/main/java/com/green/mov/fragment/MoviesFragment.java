/*
 * Shows recent posts one page at a time in a three-column grid, with a horizontal page strip
 * below. loadMovies requests the page and decrypts the reply when the "encode" preference is "1".
 * Only when the reply's "count" is positive does it parse the movies, fill the pages list on first
 * use and post the view work to the UI thread. That work hides the loading layout, binds both
 * lists and sets the page label. Tapping a strip entry calls loadMovies with that page number.
 */
package com.green.mov.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.green.mov.adapter.AdMovieAdapter;
import com.green.mov.adapter.CategoryPickerAdapter;
import com.green.mov.data.AesDecryptResult;
import com.green.mov.data.ApiClient;
import com.green.mov.data.MovieParser;
import com.green.mov.data.PrefsStore;
import com.green.mov.model.ApiConfig;
import com.green.mov.model.KeyValuePair;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

public final class MoviesFragment extends android.support.v4.app.Fragment {


    private RecyclerView movieRecycler;
    private LinearLayout loadingLayout;
    private ApiClient loader = new ApiClient();
    /**
     * Replaced on every successful load; the posted view work reads this field when it runs, not a
     * copy taken at parse time.
     */
    private ArrayList<Movie> movies = new ArrayList<>();
    private AVLoadingIndicatorView loadingIndicator;
    private RecyclerView pagerRecycler;
    private TextView pagerLabel;
    private CategoryPickerAdapter pageAdapter;
    /**
     * Page entries shared with pageAdapter, with key and value both the 1-based page number as
     * text.
     */
    private ArrayList<KeyValuePair> pages = new ArrayList<>();
    private NestedScrollView scrollView;
    private void loadMovies(final int page) {
        // The page number is appended to the query, so page 2 ends the URL with "2".
        String recentPostsPage = ApiConfig.siteUrl + ApiConfig.recentPostsPageQuery + page;
        loader.post(recentPostsPage, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String message) {
                final String mess;
                try {
                    // When the "encode" preference is "1", the body is decrypted before parsing;
                    // otherwise the raw body is used.
                    if (new PrefsStore(getContext()).getString("encode", "0").equals("1")) {
                        mess = AesDecryptResult.decrypt(ApiConfig.encryptionKey, message).toString();
                    } else {
                        mess = message;
                    }

                    JSONObject jsonObject = new JSONObject(mess);
                    // A missing "pages" or "count" throws, the exception is caught at the end, and
                    // no view changes, so the loading layout stays visible.
                    int totalPages = jsonObject.getInt("pages");
                    int postCount = jsonObject.getInt("count");

                    // A count of zero leaves the grid, the strip and the label as they were.
                    if (postCount > 0) {
                        movies = new MovieParser(mess).parse();
                        // The strip is built from the first reply's total only; later replies
                        // don't change it.
                        if (pages.size() == 0) {
                            for (int i = 0; i < totalPages; i++) {
                                KeyValuePair pair = new KeyValuePair();
                                pair.key = String.valueOf((i + 1));
                                pair.value = String.valueOf((i + 1));
                                pages.add(pair);
                            }
                        }

                        if (movies != null) {
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The loading layout is hidden on the first successful
                                        // load and stays hidden afterwards.
                                        loadingLayout.setVisibility(View.GONE);
                                        //movie items
                                        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);

                                        // Positions 0, 10, 20 and so on take all 3 spans, a full
                                        // row; the rest share rows. With 21 items: 0 full, 1–3,
                                        // 4–6, 7–9, 10 full, 11–13, 14–16, 17–19, 20 full.
                                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int position) {
                                                int useAd = 1;
                                                if (position % 10 == 0) {
                                                    useAd = 3;
                                                }
                                                return useAd;
                                            }
                                        });
                                        movieRecycler.setLayoutManager(manager);
                                        RecyclerView.Adapter movieAdapter = new AdMovieAdapter(getContext(), movies);
                                        movieRecycler.setAdapter(movieAdapter);
                                        movieAdapter.notifyDataSetChanged();
                                        // The grid doesn't scroll by itself inside the parent
                                        // scroll view; the parent scrolls it as a whole.
                                        movieRecycler.setNestedScrollingEnabled(false);
                                        movieRecycler.setHasFixedSize(false);
                                        //pager items
                                        final LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                        pagerRecycler.setLayoutManager(manager1);
                                        movieAdapter.notifyDataSetChanged();
                                        pagerRecycler.setAdapter(pageAdapter);

                                        // totalPages is this reply's local value, so the label can
                                        // differ from the strip's length. For example, "Pages
                                        // (2/7)".
                                        pagerLabel.setText("Pages (" + page + "/" + totalPages + ")");

                                    }

                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_mov, container, false);

        movieRecycler = root.findViewById(R.id.rcMovies);
        loadingLayout = root.findViewById(R.id.layout_load);
        this.pagerLabel = root.findViewById(R.id.tvPager);
        this.pagerRecycler = root.findViewById(R.id.rcPager);
        loadingIndicator = root.findViewById(R.id.aviLoad);
        this.scrollView = root.findViewById(R.id.nestCrollView);
        try {
            // The first page is requested before pageAdapter exists; the posted view work reads
            // the field when it runs.
            loadMovies(1);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        pageAdapter
                = new CategoryPickerAdapter(getContext(), pages, new CategoryPickerAdapter.OnCategoryClickListener()

        {
            @Override
            public void onCategoryClick(KeyValuePair pair) {
                Toast.makeText(getContext(), "Load movies...", Toast.LENGTH_SHORT).show();
                // The entry's value is the page number as text, so "4" loads page 4.
                loadMovies(Integer.parseInt(pair.value));

            }
        });
        return root;
    }


}
