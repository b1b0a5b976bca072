/*
 * Builds the genres screen: a horizontal strip of 21 genre names, followed by ten fixed genre
 * rows. Each row is set up with a lowercase key and a heading. The genre list is built locally and
 * passed to the strip's adapter, and the rows are set up only after the strip has been bound.
 */
package com.green.mov.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.mov.adapter.CategoryAdapter;
import com.green.mov.model.KeyValuePair;
import com.green.mov.v.MoviesViews;
import com.popcorn.times.movies.R;

import java.util.ArrayList;

public final class GenresFragment extends android.support.v4.app.Fragment {

    RecyclerView genresRow;
    private MoviesViews actionRow;
    private MoviesViews comedyRow;
    private MoviesViews animationRow;
    private MoviesViews scifiRow;
    private MoviesViews horrorRow;
    private MoviesViews familyRow;
    private MoviesViews musicRow;
    private MoviesViews fantasyRow;
    private MoviesViews romanceRow;
    private MoviesViews thrillerRow;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_genres, container, false);
        this.actionRow = (MoviesViews) root.findViewById(R.id.rcAction);
        this.scifiRow = (MoviesViews) root.findViewById(R.id.rcScifi);
        this.comedyRow = (MoviesViews) root.findViewById(R.id.rcComedy);
        this.horrorRow = (MoviesViews) root.findViewById(R.id.rcHorror);
        this.animationRow = (MoviesViews) root.findViewById(R.id.rcAnimation);
        this.familyRow = (MoviesViews) root.findViewById(R.id.rcFamily);
        this.musicRow = (MoviesViews) root.findViewById(R.id.rcMusic);
        this.fantasyRow = (MoviesViews) root.findViewById(R.id.rcFantasy);
        this.romanceRow = (MoviesViews) root.findViewById(R.id.rcRomance);
        this.thrillerRow = (MoviesViews) root.findViewById(R.id.rcThriller);
        this.genresRow = (RecyclerView) root.findViewById(R.id.rcGenres);

        ArrayList<KeyValuePair> genres = new ArrayList<>();
        //genres Category
        String[] catList = new String[]{"Action", "Animation", "Adventure", "Biography", "Bollywood", "Comedy", "Crime", "Drama", "Family", "Fantasy", "History", "Horror", "Music", "Musical", "Mystery", "Romance", "Sci-fi", "Short", "Sport", "Thriller", "Western"};
        // The bound 21 equals catList's length; adding or removing a name means changing this
        // count as well, or the loop overruns or drops names.
        for (int i = 0; i < 21; i++) {
            KeyValuePair pair = new KeyValuePair();
            pair.key = catList[i];
            // The value is the name lowercased, for example "Sci-fi" becomes "sci-fi", matching
            // the keys passed to the rows below.
            pair.value = catList[i].toLowerCase();
            genres.add(pair);
        }
        // onCreateView runs on the UI thread, and runOnUiThread runs the task at once from there,
        // so the strip is bound before the rows are set up.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final LinearLayoutManager genresLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                genresRow.setLayoutManager(genresLayout);
                RecyclerView.Adapter genresAdapter = new CategoryAdapter(getContext(), genres);
                genresAdapter.notifyDataSetChanged();
                genresRow.setAdapter(genresAdapter);
                // The strip's size does not change with its content, and it doesn't scroll
                // together with a parent scroll view.
                genresRow.setHasFixedSize(true);
                genresRow.setNestedScrollingEnabled(false);
            }
        });
        // Each row takes a lowercase genre key and a heading; the callbacks add no methods.
        this.scifiRow.setup(getActivity(), "sci-fi", "Sci-fi movies", new MoviesViews.LoadCallback() {
        });
        this.actionRow.setup(getActivity(), "action", "Action movies", new MoviesViews.LoadCallback() {
        });
        this.comedyRow.setup(getActivity(), "comedy", "Comedy movies", new MoviesViews.LoadCallback() {
        });
        this.horrorRow.setup(getActivity(), "horror", "Horror movies", new MoviesViews.LoadCallback() {
        });
        this.animationRow.setup(getActivity(), "animation", "Animation movies", new MoviesViews.LoadCallback() {
        });
        this.familyRow.setup(getActivity(), "family", "Family movies", new MoviesViews.LoadCallback() {
        });
        this.musicRow.setup(getActivity(), "music", "Music movies", new MoviesViews.LoadCallback() {
        });
        this.fantasyRow.setup(getActivity(), "fantasy", "Fantasy movies", new MoviesViews.LoadCallback() {
        });
        this.romanceRow.setup(getActivity(), "romance", "Romance movies", new MoviesViews.LoadCallback() {
        });
        // The last row set up; the order of setup calls is independent of the order the rows were
        // found in the layout.
        this.thrillerRow.setup(getActivity(), "thriller", "Thriller movies", new MoviesViews.LoadCallback() {
        });


        return root;
    }
}
