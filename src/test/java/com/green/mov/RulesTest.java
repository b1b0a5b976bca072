/*
 * Checks two rules away from any screen: how MovieAdapter fills the episode label and title of a
 * cell, and what the schema upgrade does to saved favorites and history. Adapter holders are
 * created and bound by hand, and the database is written through AppDatabase before
 * SchemaHelper.onUpgrade runs on the same database.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.green.mov.adapter.MovieAdapter;
import com.green.mov.data.AppDatabase;
import com.green.mov.data.SchemaHelper;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class RulesTest extends AppCase {

    /**
     * All test movies share id "7"; only type, title, quality and episode count vary.
     */
    private static Movie movie(String type, String title, String quality, String epCount) {
        Movie movie = new Movie();
        movie.id = "7";
        movie.type = type;
        movie.title = title;
        movie.quality = quality;
        movie.epCount = epCount;
        return movie;
    }

    @Test
    public void movieCellsShowEpisodeAndTitleText() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Movie> movies = new ArrayList<>();
        movies.add(movie("tvshows", "Rock &#8211; Roll", "5", null));
        movies.add(movie("post", "Tom&#8217;s Day", "HD", null));
        movies.add(movie("tvshows", "Long Show", "3", "12 Episodes"));
        MovieAdapter adapter = new MovieAdapter(context, movies);
        // Pairs per movie: index 2i is the tvEpisode text, 2i+1 the title. A show with quality "5"
        // and no count reads "Episode 5"; a post shows its quality "HD"; a count such as "12
        // Episodes" takes precedence. Titles lose their HTML numeric entities: "&#8211;" becomes
        // "-" and "&#8217;" becomes an apostrophe.
        String[] expected = {"Episode 5", "Rock - Roll", "HD", "Tom's Day", "12 Episodes", "Long Show"};
        for (int i = 0; i < movies.size(); i++) {
            // A fresh holder per movie, parented to a bare FrameLayout with view type 0, so
            // nothing carries over between binds.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(expected[2 * i], ((TextView) holder.itemView.findViewById(R.id.tvEpisode)).getText().toString());
            assertEquals(expected[2 * i + 1], ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
    }

    @Test
    public void schemaUpgradeRecreatesFavoritesAndKeepsHistory() {
        Context context = RuntimeEnvironment.getApplication();
        SchemaHelper schema = new SchemaHelper(context);
        SQLiteDatabase db = schema.getWritableDatabase();
        AppDatabase data = new AppDatabase(context);
        data.openDatabase();
        // openDatabase is called before each write, so the history row and the favorite row are
        // both stored.
        data.addToHistory(context, "1", "A", "d", "b", "p", "l", "5", "HD", 10, "post");
        data.openDatabase();
        data.addToFavorite("1", "A", "d", "b", "p", "l", "5", "HD", 10, "post");

        // Upgrading from 9 to 10 must empty myfavorite2 but leave the single history2 row.
        schema.onUpgrade(db, 9, 10);
        Cursor favorites = db.rawQuery("SELECT * FROM myfavorite2", null);
        Cursor history = db.rawQuery("SELECT * FROM history2", null);
        assertEquals(0, favorites.getCount());
        assertEquals(1, history.getCount());
        favorites.close();
        history.close();
        db.close();
    }
}
