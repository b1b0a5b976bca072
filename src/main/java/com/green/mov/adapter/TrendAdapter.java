/*
 * Binds a list of Movie items into trend-style rows for a RecyclerView. Each row shows a banner
 * image, a shadow overlay, the title and the description, and hides the episode label. The
 * constructor stores the caller's list itself, so getItemCount and binding read whatever that list
 * holds at the time. Tapping a row opens the movie's video through FacebookOpener when its source
 * is "facebook", and otherwise through the YouTube app, with a web-page fallback.
 */
package com.green.mov.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.green.mov.dialog.FacebookOpener;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;

import java.util.ArrayList;

public final class TrendAdapter
        extends RecyclerView.Adapter<TrendAdapter.MovieViewHolder> {
    /**
     * The constructor replaces this list, and the positions given to onBindViewHolder index
     * straight into it.
     */
    ArrayList<Movie> movies = new ArrayList<>();
    int itemLayoutId = R.layout.layout_items;
    /**
     * context loads images and starts the YouTube intents; activity is handed to FacebookOpener.
     */
    Context context;
    Activity activity;

    public TrendAdapter(Activity activity, Context context, ArrayList<Movie> movies) {
        this.movies = movies;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.movies.size();
    }

    @Override
    public final MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use layout_items_trend, whose root must be a ViewGroup for this cast to work.
        // attachToRoot is false because the RecyclerView attaches the row itself.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_items_trend, parent, false);
        return new MovieViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(MovieViewHolder viewHolder, int position) {
        final Movie movie = movies.get(position);

        try {

            if (movie.image != null) {
                // The banner is decoded at 480 by 270 pixels, and the shadow overlay is loaded
                // only when the movie has an image.
                Glide.with(context).load(movie.image).override(480, 270).into(viewHolder.banner);
                Glide.with(context).load(R.drawable.ic_bg_shadow).into(viewHolder.shadow);
            }

            // The episode label is set to GONE for every trend row, whatever the movie holds.
            viewHolder.episode.setVisibility(View.GONE);

            if (movie.title != null) {
                // The HTML entity &#8217; in titles is shown as a plain apostrophe.
                viewHolder.title.setText(movie.title.replaceAll("&#8217;", "'"));
            }
            if (movie.description != null) {
                try {
                    viewHolder.description.setText(movie.description);
                } catch (Exception ignored) {

                }
            }

            // The listener runs at tap time, outside this method's try block, so exceptions thrown
            // while opening the video are not caught by it.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (movie != null) {
                        if (movie.source.equals("facebook")) {
                            FacebookOpener.openFacebook(activity, "https://www.facebook.com/watch/?v=" + movie.videoId);
                        } else {
                            Context context = TrendAdapter.this.context;
                            String id = movie.videoId;

                            // The vnd.youtube: intent targets the YouTube app. If no activity
                            // handles it, the ActivityNotFoundException handler sends the same id
                            // to the YouTube watch page in a browser. For id abc, the app URI is
                            // vnd.youtube:abc.
                            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                            Intent webIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://www.youtube.com/watch?v=" + id));

                            try {
                                context.startActivity(appIntent);
                            } catch (ActivityNotFoundException ex) {
                                context.startActivity(webIntent);
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the row's views, looked up by id once per inflated row so that binding does not search
     * the layout again.
     */
    public final class MovieViewHolder
            extends RecyclerView.ViewHolder {

        private TextView title, episode, description;
        private ImageView banner, playButton, shadow;
        private LinearLayout layout;
        private ViewGroup rootView;

        public MovieViewHolder(ViewGroup itemView) {
            super(itemView);
            this.rootView = itemView;
            this.banner = itemView.findViewById(R.id.imgBanner);
            this.title = itemView.findViewById(R.id.tvTitle);
            this.episode = itemView.findViewById(R.id.tvEpisode);
            this.description = itemView.findViewById(R.id.tvDescription);
            this.layout = itemView.findViewById(R.id.layout_item);
            this.playButton = itemView.findViewById(R.id.imgPlay);
            this.shadow = itemView.findViewById(R.id.imgShadow);
        }
    }
}
