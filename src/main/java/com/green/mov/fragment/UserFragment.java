/*
 * Builds the user screen from local storage: a grid of recent favourites and a grid of viewing
 * history, each three columns wide, plus a button that opens the full favourites screen. The
 * database is opened and closed twice in sequence, once for each list, all inside onCreateView.
 */
package com.green.mov.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.green.mov.b.FavoriteActivity;
import com.green.mov.adapter.MovieAdapter;
import com.green.mov.data.AppDatabase;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;

import android.database.SQLException;
import java.util.ArrayList;

public final class UserFragment extends Fragment {
    RecyclerView favoriteList;
    RecyclerView historyList;

    private NestedScrollView scrollView;
    private TextView moreButton;
    private TextView adsText;
    /**
     * Kept as a field so the Runnable below can reach the adapter after it is created.
     */
    MovieAdapter favoriteAdapter;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user, container, false);

        favoriteList = (RecyclerView) root.findViewById(R.id.rcFavorite);
        historyList = (RecyclerView) root.findViewById(R.id.rcHistory);

        // Both lists have nested scrolling turned off and are declared fixed-size, since their
        // contents are set once here.
        favoriteList.setNestedScrollingEnabled(false);
        favoriteList.setHasFixedSize(true);

        historyList.setHasFixedSize(true);

        historyList.setNestedScrollingEnabled(false);

        scrollView = (NestedScrollView) root.findViewById(R.id.nsTop);
        moreButton = (TextView) root.findViewById(R.id.btnMoreFavorite);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FavoriteActivity.class);
                startActivity(intent);
            }
        });
        adsText = (TextView) root.findViewById(R.id.tvLoadAds);

        AppDatabase db = new AppDatabase(getContext());
        try {
            db.openDatabase();
            // The adapter is attached before the null check, so a null result still reaches the
            // adapter but never gets a layout manager.
            ArrayList<Movie> movies = db.getLatestFavorites(666);
            favoriteAdapter = new MovieAdapter(getContext(), movies);
            favoriteList.setAdapter(favoriteAdapter);

            if (movies != null) {
                final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                try {
                    // onCreateView already runs on the UI thread, so runOnUiThread runs the
                    // Runnable at once instead of queuing it; a null activity throws, and the
                    // empty catch skips the layout setup.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            favoriteAdapter.notifyDataSetChanged();
                            favoriteList.setLayoutManager(layoutManager);
                        }
                    });
                } catch (Exception e) {

                }
            }
            // Skipped when the open or the query throws an SQLException, because control jumps
            // straight to the catch.
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        try {
            // Reopens the same helper for the history query; this runs even if the favourites
            // block failed.
            db.openDatabase();
            final ArrayList<Movie> movies = db.getHistory();
            if (movies != null) {
                final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the favourites list, the history adapter is created and
                            // attached inside the Runnable, after its layout manager.
                            final MovieAdapter adapter = new MovieAdapter(getContext(), movies);
                            adapter.notifyDataSetChanged();
                            historyList.setLayoutManager(layoutManager);
                            historyList.setAdapter(adapter);
                        }
                    });
                } catch (Exception e) {

                }
            }
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        return root;
    }
}
