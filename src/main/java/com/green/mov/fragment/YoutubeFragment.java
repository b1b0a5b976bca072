/*
 * Shows a paged list of trending YouTube entries in a single column, with a horizontal page-number
 * strip. loadPage builds the request from a stored domain, posts it, decrypts when the "encode"
 * setting is "1", reads the page count, parses the trend items, and rebuilds the list and pager on
 * the UI thread before calling the caller's listener. The pages list is filled once and shared
 * with pagerAdapter. Selecting a page loads it, loads it again when that finishes, and scrolls
 * back to the top after the second load.
 */
package com.green.mov.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public final class YoutubeFragment extends Fragment {
    RecyclerView dataList;
    private TextView pagerText;
    private RecyclerView pagerList;
    private NestedScrollView scrollView;

    private int currentPage = 1;
    private CategoryPickerAdapter pagerAdapter;
    private ApiClient loader = new ApiClient();
    private ArrayList<Movie> videos = new ArrayList<>();
    /**
     * Starts at 1 and keeps the last successfully read "pages" value, so a response without that
     * key reuses the previous total.
     */
    int pageCount = 1;
    /**
     * Shared by reference with pagerAdapter and only filled while empty, so the strip reflects the
     * first response's page count.
     */
    private ArrayList<KeyValuePair> pages = new ArrayList<KeyValuePair>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_youtube, container, false);

        pagerText = (TextView) root.findViewById(R.id.tvPager);
        pagerList = (RecyclerView) root.findViewById(R.id.rcPager);
        dataList = (RecyclerView) root.findViewById(R.id.rcData);
        scrollView = (NestedScrollView) root.findViewById(R.id.nestCrollView);

        // The first load passes a listener that does nothing, so the view is not scrolled after
        // it.
        loadPage(1, new DiscoverFragment.PageLoadListener() {
            @Override
            public void onPageLoaded() {
            }
        });

        pagerAdapter = new CategoryPickerAdapter(getContext(), pages, new CategoryPickerAdapter.OnCategoryClickListener() {
            @Override
            public final void onCategoryClick(final KeyValuePair item) {
                Toast.makeText(getActivity(), "Load movies...", Toast.LENGTH_SHORT).show();
                // For a tap on "2", page 2 is requested and shown, then requested and shown again,
                // and only after that second render does the scroll view jump to the top.
                loadPage(Integer.parseInt(item.value), new DiscoverFragment.PageLoadListener() {
                    @Override
                    public void onPageLoaded() {

                        loadPage(Integer.parseInt(item.value), new DiscoverFragment.PageLoadListener() {
                            @Override
                            public void onPageLoaded() {
                                scrollView.fullScroll(View.FOCUS_UP);
                            }
                        });
                    }
                });
            }
        });

        return root;
    }

    public final void loadPage(final int p, final DiscoverFragment.PageLoadListener listener) {
        // A fresh client is created per call; it shadows the loader field, which this method does
        // not use.
        ApiClient loader = new ApiClient();
        PrefsStore prefs = new PrefsStore(getContext());
        // Falls back to the built-in default domain when none is stored; the request always asks
        // for 15 items of the given page.
        String domain = prefs.getString("domain", "https://streaming.example/");
        String url = domain + ApiConfig.trendsPath + "youtube&page=" + p + "&limit=15";
        loader.post(url, new ApiClient.ApiCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Trend bodies come encrypted too when "encode" is "1".
                    if (prefs.getString("encode", "0").equals("1")) {
                        response = AesDecryptResult.decrypt(ApiConfig.encryptionKey, response).toString();
                    }
                    try {
                        // A body that is not JSON or lacks "pages" is logged here, and parsing of
                        // the items still goes ahead with the previous pageCount.
                        JSONObject object = new JSONObject(response);
                        pageCount = object.getInt("pages");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (pages.size() == 0) {
                            // With pageCount = 5 this adds pairs "1".."5" as both key and value;
                            // later responses skip the loop because the list is no longer empty.
                            for (int k = 0; k < pageCount; k++) {
                                KeyValuePair pair = new KeyValuePair();
                                pair.key = String.valueOf(k + 1);
                                pair.value = String.valueOf(k + 1);
                                pages.add(pair);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    MovieParser parser = new MovieParser(response);
                    videos = parser.parseTrends();
                    // A null parse result leaves the list untouched and the listener is never
                    // called, so a pending scroll to the top never happens.
                    if (videos != null) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
                                    // Both branches return 1 and the grid has one span, so each
                                    // item fills the whole row.
                                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                        @Override
                                        public int getSpanSize(int position) {
                                            if (position % 8 == 0) {
                                                return 1;
                                            } else {
                                                return 1;
                                            }
                                        }
                                    });

                                    dataList.setLayoutManager(layoutManager);
                                    final TrendAdapter adapter = new TrendAdapter(getActivity(), getContext(), videos);
                                    dataList.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    // A failure while setting up the pager is logged, and the
                                    // listener below still runs.
                                    try {
                                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                        pagerList.setLayoutManager(layoutManager2);
                                        adapter.notifyDataSetChanged();
                                        pagerList.setAdapter(pagerAdapter);
                                        pagerText.setText("Pages (" + p + "/" + pageCount + ")");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Called only after the new items and the pager are in place,
                                    // so the pager's second load scrolls to the top only once the
                                    // list has been rebuilt.
                                    listener.onPageLoaded();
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
        });
    }
}
