/*
 * Drives QuerryActivity, the paged movie list, through category, search, tv-show, empty and failed
 * loads. list() builds the intent from an id plus at most one extra, opens the screen and, when
 * given a pager label, runs the looper until tvPager shows it. text() and count() read a view's
 * text and a list's row count.
 */
package com.green.mov.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.green.mov.AppCase;
import com.green.mov.Host;
import com.green.mov.model.ApiConfig;
import com.green.mov.model.Movie;
import com.popcorn.times.movies.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class QuerryActivityTest extends AppCase {

    static QuerryActivity list(String id, String extra, String value, String pages) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuerryActivity.class).putExtra("id", id);
        if (extra != null) intent.putExtra(extra, value);
        QuerryActivity screen = open(QuerryActivity.class, intent);
        // With no label the caller waits on its own, as the empty and failed cases do for their
        // toast.
        if (pages != null) Host.waitFor(() -> pages.equals(text(screen, R.id.tvPager)));
        return screen;
    }

    static String text(QuerryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int count(QuerryActivity screen, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(id)).getAdapter();
        // A list that never got an adapter counts as 0 instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void categoryPageTwoReplacesTheListAndKeepsThePicker() {
        startUp();
        QuerryActivity screen = list("action", null, null, "Pages (1/2)");
        assertEquals("ACTION", text(screen, R.id.tvSearch));
        // The action category gives 12 rows on page 1 of 2 and 2 rows on page 2, and the picker
        // has one row per page.
        assertEquals(12, count(screen, R.id.rcMovie));
        assertEquals(2, count(screen, R.id.rcPager));

        Host.layout(screen.getWindow().getDecorView());
        RecyclerView pager = screen.findViewById(R.id.rcPager);
        // Picker labels start at 1, so child 1 reads "2" and opens the second page.
        TextView row = pager.getChildAt(1).findViewById(R.id.tvTitle);
        assertEquals("2", row.getText().toString());
        pager.getChildAt(1).performClick();
        Host.waitFor(() -> "Pages (2/2)".equals(text(screen, R.id.tvPager)));
        assertEquals(2, count(screen, R.id.rcMovie));
        assertEquals(2, count(screen, R.id.rcPager));
    }

    @Test
    public void searchListsOnlyMatchingPostsAndTypeModeListsTvShows() {
        startUp();
        QuerryActivity search = list("orbit", "url", ApiConfig.searchResultsQuery, "Pages (1/1)");
        assertEquals(4, count(search, R.id.rcMovie));
        // The title doubles as the failure message, so a bad row is named.
        for (Movie movie : search.movies) assertTrue(movie.title, movie.title.startsWith("Orbit "));

        // With type set to tvShow the list spans 5 pages and every row's type is tvshows.
        QuerryActivity shows = list("tvShow", "type", "tvShow", "Pages (1/5)");
        assertEquals(12, count(shows, R.id.rcMovie));
        for (Movie movie : shows.movies) assertEquals("tvshows", movie.type);
    }

    @Test
    public void emptyCategoryShowsNoMoviesToast() {
        startUp();
        QuerryActivity screen = list("nothing-here", null, null, null);
        // The toast joins "No movies !" with the requested id.
        Host.waitFor(() -> "No movies !nothing-here".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(screen, R.id.rcMovie));
    }

    @Test
    public void failedRequestHidesTheSpinnerAndSaysSo() {
        startUp();
        // Nothing listens on port 1 of the loopback address, so the connection fails, and the
        // spinner must then be GONE.
        prefs().putString("domain", "http://127.0.0.1:1/");
        QuerryActivity screen = list("action", null, null, null);
        Host.waitFor(() -> "Fail to connect server !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.avLoad).getVisibility());
    }
}
