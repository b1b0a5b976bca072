/*
 * Shows one page of trending movies in a single-column list, with a horizontal strip of page
 * numbers beneath it. loadPage builds the request URL from the saved domain and the page number,
 * and decrypts the reply when the "encode" preference is "1". It then reads the page total, fills
 * the shared pages list once and parses the movies. Finally, on the UI thread, it rebinds both
 * lists, sets the "Pages (n/total)" label and calls the listener. Tapping a number in the strip
 * loads that page and scrolls back to the top.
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
import android.widget.TextView;
import android.widget.Toast;

import com.green.mov.adapter.CategoryPickerAdapter;
import com.green.mov.adapter.TrendAdapter;
import com.green.mov.data.AesDecryptResult;
import com.green.mov.data.ApiClient;
import com.green.mov.data.MovieParser;
import com.green.mov.data.PrefsStore;
import com.green.mov.model.ApiConfig;
import com.green.mov.model.KeyValuePair;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;

import java.util.ArrayList;

import org.json.JSONObject;

public final class DiscoverFragment extends android.support.v4.app.Fragment {
    RecyclerView movieRecycler;
    private int currentPage = 1;
    private ApiClient loader = new ApiClient();
    private ArrayList<Movie> movies = new ArrayList<>();
    private RecyclerView pagerRecycler;
    private TextView pagerLabel;
    /**
     * Page count from the latest reply with a readable "pages" value. It starts at 1 and keeps its
     * old value when parsing fails.
     */
    int totalPages = 1;
    private CategoryPickerAdapter pageAdapter;
    private NestedScrollView scrollView;
    /**
     * One entry per page, with key and value both holding the page number as text. It is filled
     * once and shared with pageAdapter, which draws it as the page strip.
     */
    private ArrayList<KeyValuePair> pages = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discover, container, false);
        this.pagerLabel = root.findViewById(R.id.tvPager);
        this.pagerRecycler = root.findViewById(R.id.rcPager);
        this.movieRecycler = root.findViewById(R.id.rcData);
        this.scrollView = root.findViewById(R.id.nestCrollView);


        // The first page is requested while the view is built, and its listener has nothing more
        // to do.
        loadPage(1, new PageLoadListener() {
            @Override
            public void onPageLoaded() {

            }
        });

        // pageAdapter is assigned after the first request has started. loadPage's posted UI work
        // reads the field at the moment it runs, when it binds the strip.
        pageAdapter
                = new CategoryPickerAdapter(getContext(), pages, new CategoryPickerAdapter.OnCategoryClickListener()

        {
            @Override
            public void onCategoryClick(KeyValuePair pair) {
                Toast.makeText(getActivity(), "Load movies...", Toast.LENGTH_SHORT).show();
                // The pair's value is the page number as text, filled in by loadPage, so "3"
                // parses to page 3.
                loadPage(Integer.parseInt(pair.value), new PageLoadListener() {
                    @Override
                    public void onPageLoaded() {


                        loadPage(Integer.parseInt(pair.value), new PageLoadListener() {
                            @Override
                            public void onPageLoaded() {
                                // Jumps back to the top once the new page's views are bound, so
                                // the page doesn't open at the previous scroll offset.
                                scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                            }
                        });
                    }
                });

            }
        });

        return root;
    }

    public void loadPage(final int page, final PageLoadListener listener) {
        // Each call builds its own client and reads the domain preference afresh, so a changed
        // domain applies to the next page request.
        ApiClient loader = new ApiClient();
        // The URL ends with the page and a fixed limit; page 3, for example, gives
        // "&page=3&limit=15".
        loader.post(new PrefsStore(getContext()).getString("domain", "https://streaming.example/") + ApiConfig.trendsPath + "facebook&page=" + page + "&limit=15", new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String message) {
                String mess = null;
                // When the "encode" preference is "1", the body is decrypted before any JSON
                // parsing; otherwise the raw body is used as is.
                if (new PrefsStore(getContext()).getString("encode", "0").equals("1")) {
                    mess = AesDecryptResult.decrypt(ApiConfig.encryptionKey, message).toString();
                } else {
                    mess = message;
                }

                // If the body isn't JSON or lacks "pages", the exception is only printed and
                // totalPages keeps its previous value (1 on the first load).
                try {
                    JSONObject jsonObject = new JSONObject(mess);
                    totalPages = jsonObject.getInt("pages");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // The strip is built only while the list is empty, so it reflects the first
                    // reply's total. A total of 3 gives the entries "1", "2" and "3".
                    if (pages.size() == 0) {
                        for (int i = 0; i < totalPages; i++) {
                            KeyValuePair pair = new KeyValuePair();
                            pair.key = String.valueOf((i + 1));
                            pair.value = String.valueOf((i + 1));
                            pages.add(pair);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {

                    // Parsing runs on the callback's thread, and only view work is posted to the
                    // UI thread. The field is replaced on every page, not appended to, and the
                    // posted work keeps this page's list even if another page replaces the field.
                    final ArrayList<Movie> pageMovies = movies = new MovieParser(mess).parseTrends();

                    // A null parse result skips all view work, and the listener is never called
                    // for this page.
                    if (pageMovies != null) {
                        try {
                            // getActivity() is null once the fragment is detached, and the
                            // resulting exception is caught and printed below.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    //movie items
                                    final GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
                                    // Every position gets a span of 1, so with a span count of 1
                                    // each movie fills a whole row.
                                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                        @Override
                                        public int getSpanSize(int position) {
                                            int useAd = 1;
                                            if (position % 8 == 0) {
                                                useAd = 1;
                                            }
                                            return useAd;
                                        }
                                    });
                                    movieRecycler.setLayoutManager(manager);
                                    // The adapter gets this page's own list, not the movies field.
                                    RecyclerView.Adapter trendAdapter = new TrendAdapter(getActivity(), getContext(), pageMovies);
                                    movieRecycler.setAdapter(trendAdapter);
                                    trendAdapter.notifyDataSetChanged();

                                    //pager items
                                    try {
                                        final LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                        pagerRecycler.setLayoutManager(manager1);
                                        trendAdapter.notifyDataSetChanged();
                                        pagerRecycler.setAdapter(pageAdapter);

                                        // Shows the requested page against the current total, for
                                        // example "Pages (2/7)".
                                        pagerLabel.setText("Pages (" + page + "/" + totalPages + ")");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // Called last on the UI thread, after both lists are bound, so
                                    // listeners can act on the new views.
                                    listener.onPageLoaded();
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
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

    /**
     * Callback fired on the UI thread after a page's lists and label have been rebound.
     */
    interface PageLoadListener {
        public void onPageLoaded();
    }
}
