/*
 * Shows one page of movie results from the remote site in a three-column grid, with a horizontal
 * strip of page numbers for switching pages. onCreateView binds the views and requests page 1.
 * loadPage posts the request, optionally decrypts the body, parses it, and then rebuilds the grid
 * and the pager on the UI thread. The pages list is shared with the pager adapter, so the numbers
 * filled in from the first successful response are what the strip shows, and tapping one calls
 * loadPage again with that number.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.green.mov.adapter.AdMovieAdapter;
import com.green.mov.adapter.CategoryPickerAdapter;
import com.green.mov.data.ApiClient;
import com.green.mov.data.AesDecryptResult;
import com.green.mov.data.MovieParser;
import com.green.mov.data.PrefsStore;
import com.green.mov.model.ApiConfig;
import com.green.mov.model.KeyValuePair;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

public final class MovieFragment extends Fragment {
    private AVLoadingIndicatorView loadingView;
    private CategoryPickerAdapter pagerAdapter;
    private RecyclerView movieList;
    private LinearLayout loadLayout;
    private RecyclerView pagerList;
    private TextView pagerText;
    private NestedScrollView scrollView;

    /**
     * One client is reused for every page request this fragment makes.
     */
    private ApiClient loader = new ApiClient();
    /**
     * Each successful response replaces this list rather than adding to it, so the grid only shows
     * the latest page.
     */
    private ArrayList<Movie> movies = new ArrayList<>();
    /**
     * Filled once, from the first response's page count, and handed to pagerAdapter by reference;
     * later responses leave it unchanged even if their count differs.
     */
    private ArrayList<KeyValuePair> pages = new ArrayList<KeyValuePair>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mov, container, false);

        movieList = (RecyclerView) root.findViewById(R.id.rcMovies);
        loadLayout = (LinearLayout) root.findViewById(R.id.layout_load);
        pagerText = (TextView) root.findViewById(R.id.tvPager);
        pagerList = (RecyclerView) root.findViewById(R.id.rcPager);
        loadingView = (AVLoadingIndicatorView) root.findViewById(R.id.aviLoad);
        scrollView = (NestedScrollView) root.findViewById(R.id.nestCrollView);

        // An exception thrown while starting the first request is printed, and the view is still
        // returned with the loading layout visible.
        try {
            loadPage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener parses the pair's value as the page number; values are the 1-based strings
        // written in onSuccess, so tapping "3" requests page 3.
        pagerAdapter = new CategoryPickerAdapter(getContext(), pages, new CategoryPickerAdapter.OnCategoryClickListener() {
            @Override
            public final void onCategoryClick(KeyValuePair item) {
                Toast.makeText(getContext(), "Load movies...", Toast.LENGTH_SHORT).show();
                loadPage(Integer.parseInt(item.value));
            }
        });


        return root;
    }

    private void loadPage(final int p) {
        // The page number is appended last, so for p = 2 the URL is the query string followed by
        // "2".
        String url = ApiConfig.siteUrl + ApiConfig.recentTvShowsPageQuery + p;
        loader.post(url, new ApiClient.ApiCallback() {
            @Override
            public final void onFailure() {

            }

            @Override
            public final void onSuccess(String response) {
                try {
                    PrefsStore prefs = new PrefsStore(getContext());
                    // Defaults to "0" when the setting was never stored, and the body is then
                    // parsed as plain JSON.
                    String encode = prefs.getString("encode", "0");
                    // Responses may be delivered encrypted, depending on a stored setting
                    if (encode.equals("1")) {
                        response = AesDecryptResult.decrypt(ApiConfig.encryptionKey, response).toString();
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    // count is the number of results and pages is the total page count; a missing
                    // key throws, and the outer catch drops the response.
                    int i = jsonObject.getInt("count");
                    final int pageCount = jsonObject.getInt("pages");
                    // With a count of zero nothing in the UI changes, so the previous page or the
                    // loading layout stays on screen.
                    if (i > 0) {
                        MovieParser parser = new MovieParser(response);
                        movies = parser.parse();
                        // Only the first successful response fills the list: with pages = 4 it
                        // gets pairs "1".."4" as both key and value, and later responses skip
                        // this.
                        if (pages.size() == 0) {
                            for (int k = 0; k < pageCount; k++) {
                                KeyValuePair pair = new KeyValuePair();
                                pair.key = String.valueOf(k + 1);
                                pair.value = String.valueOf(k + 1);
                                pages.add(pair);
                            }
                        }
                        if (movies != null) {
                            try {
                                // getActivity() returns null once the fragment is detached; the
                                // resulting exception is caught below and the late response is
                                // ignored.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The loading layout is hidden from the first successful
                                        // page onward.
                                        loadLayout.setVisibility(View.GONE);
                                        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                                        // Every tenth item takes the full row
                                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int position) {
                                                // Positions 0, 10, 20 and so on span all 3 columns;
                                                // the nine items between each pair sit three to a
                                                // row.
                                                if (position % 10 == 0) {
                                                    return 3;
                                                } else {
                                                    return 1;
                                                }
                                            }
                                        });
                                        movieList.setLayoutManager(layoutManager);
                                        // A new adapter and layout manager are built on every page
                                        // load instead of updating the existing ones.
                                        final AdMovieAdapter adapter = new AdMovieAdapter(getContext(), movies);
                                        movieList.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        movieList.setNestedScrollingEnabled(false);
                                        // The grid is not fixed-size because the number of items
                                        // can differ from one page to the next.
                                        movieList.setHasFixedSize(false);

                                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                        pagerList.setLayoutManager(layoutManager2);
                                        adapter.notifyDataSetChanged();
                                        pagerList.setAdapter(pagerAdapter);
                                        // Shows the requested page against the total, e.g. "Pages
                                        // (3/4)" after tapping 3 when four pages exist.
                                        pagerText.setText("Pages (" + p + "/" + pageCount + ")");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
