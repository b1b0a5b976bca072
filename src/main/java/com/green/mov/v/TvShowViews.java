/*
 * Row view for TV shows that inflates the same layout as the movie row and exposes its parts to
 * helpers in this package. TvShowLoadListener writes shows and reads recyclerView and
 * loadingIndicator directly, and TvShowClickListener reads its context. For that reason these
 * fields are package-private or public rather than private.
 */
package com.green.mov.v;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class TvShowViews extends RelativeLayout {
    private View rootView;
    private Context context;
    private LayoutInflater inflater;
    public TextView titleView;
    public ImageView moreButton;
    RecyclerView recyclerView;
    /**
     * Starts empty and is replaced wholesale by TvShowLoadListener on each successful parse.
     */
    ArrayList<Movie> shows = new ArrayList<>();
    AVLoadingIndicatorView loadingIndicator;
    public String domain;

    /**
     * Only the two attribute constructors call initViews. This one skips inflation, and initViews
     * is private.
     */
    public TvShowViews(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public TvShowViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public TvShowViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * Looks up the four views that the listeners and callers rely on. Unlike the movie row, no
     * data load starts here.
     */
    private void initViews() {
        rootView = inflater.inflate(R.layout.layout_movies_view, this, true);
        recyclerView = rootView.findViewById(R.id.rcMovie);
        titleView = rootView.findViewById(R.id.tvTitle);
        moreButton = rootView.findViewById(R.id.btnMore);
        loadingIndicator = rootView.findViewById(R.id.aviLoad);

    }


    public interface ShowLoadCallback {
    }


}
