/*
 * Inflates three movie rows and sets each one up with a category key, a visible title and a
 * callback that adds no methods of its own.
 */
package com.green.mov.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.mov.v.MoviesViews;
import com.popcorn.times.movies.R;

public final class ForYouFragment extends android.support.v4.app.Fragment {

    private MoviesViews requestRow;
    private MoviesViews year2019Row;
    private MoviesViews topRatedRow;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_foryou, container, false);
        this.requestRow = (MoviesViews) root.findViewById(R.id.rcRequest);
        this.year2019Row = (MoviesViews) root.findViewById(R.id.rc2019);
        this.topRatedRow = (MoviesViews) root.findViewById(R.id.rcBest);

        // The second argument is the key for the row's content and the third is the heading shown;
        // each row is set up separately.
        this.year2019Row.setup(getActivity(), "2019", "2019 movies", new MoviesViews.LoadCallback() {
        });
        this.topRatedRow.setup(getActivity(), "cinema", "Top Rated Movies", new MoviesViews.LoadCallback() {
        });
        this.requestRow.setup(getActivity(), "request", "Request Movies", new MoviesViews.LoadCallback() {
        });

        return root;
    }
}
