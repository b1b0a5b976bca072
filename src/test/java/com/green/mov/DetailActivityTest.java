/*
 * Drives the movie detail screen from a category list. Each test calls startUp, opens
 * QuerryActivity with a category id, taps its first row and opens DetailActivity from the intent
 * that tap started. Effects are then checked in two places: the intents the detail screen starts,
 * read back through nextStarted, and the adapter counts of screens opened afterwards. The detail
 * visit therefore has to happen before Favorite, Profiles or Home is opened.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.green.mov.b.DetailActivity;
import com.green.mov.b.FavoriteActivity;
import com.green.mov.b.HomeActivity;
import com.green.mov.b.ProfilesActivity;
import com.green.mov.b.QuerryActivity;
import com.popcorn.times.movies.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DetailActivityTest extends AppCase {

    /**
     * Returns 0 while the list has no adapter, so a waiting condition can poll it before the data
     * arrives instead of throwing.
     */
    private static int count(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** Opens the first movie of a list screen by tapping it, as a user does. */
    private DetailActivity openFirst(Intent list) {
        QuerryActivity listing = open(QuerryActivity.class, list);
        // The list must hold items and be laid out before getChildAt(0) can return a row to click;
        // without the layout pass there are no child views.
        Host.waitFor(() -> count(listing, R.id.rcMovie) > 0);
        Host.layout(listing.getWindow().getDecorView());
        ((RecyclerView) listing.findViewById(R.id.rcMovie)).getChildAt(0).performClick();
        return open(DetailActivity.class, nextStarted());
    }

    /**
     * The "id" extra picks the category QuerryActivity lists, such as "request", "cinema" or
     * "sci-fi".
     */
    private Intent category(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), QuerryActivity.class).putExtra("id", id);
    }

    private Intent tap(Activity activity, int list, int row) {
        Host.layout(activity.getWindow().getDecorView());
        ((RecyclerView) activity.findViewById(list)).getChildAt(row).performClick();
        // A one-element array lets the lambda hand back the intent it read, since a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        // Keeps reading until some intent has been started, as the click may start it after a
        // delay.
        Host.waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    @Test
    public void openedMovieGoesToHistoryAndItsFavoriteTapToFavorites() {
        startUp();
        DetailActivity detail = openFirst(category("request"));
        assertEquals("Wish 3", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("A request movie, number 3.", ((TextView) detail.findViewById(R.id.tvDescription)).getText().toString());
        // A single favorite tap on the opened movie; the counts below expect exactly one favorite
        // and one history entry from this one visit.
        detail.findViewById(R.id.btnFavorite).performClick();

        FavoriteActivity favorites = open(FavoriteActivity.class);
        assertEquals(1, count(favorites, R.id.rcMovie));
        ProfilesActivity profiles = open(ProfilesActivity.class);
        assertEquals(1, count(profiles, R.id.rcFavorite));
        assertEquals(1, count(profiles, R.id.rcHistory));

        // The profile layout inside Home shows the same two lists as ProfilesActivity and must
        // agree with it.
        HomeActivity home = open(HomeActivity.class);
        LinearLayout user = home.findViewById(R.id.layout_profile);
        assertEquals(1, ((RecyclerView) user.findViewById(R.id.rcFavorite)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) user.findViewById(R.id.rcHistory)).getAdapter().getItemCount());
    }

    @Test
    public void serverTapPlaysItsUrlInTheConfiguredPlayer() {
        startUp();
        // The stored player package is expected to become the package of the play intent below.
        prefs().putString("player", "com.example.player");
        DetailActivity detail = openFirst(category("cinema"));
        assertEquals(2, count(detail, R.id.rcServer));
        // Row 1 is the second of the two servers, so the intent plays "watch/2-b.mp4".
        Intent play = tap(detail, R.id.rcServer, 1);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(server.url + "watch/2-b.mp4", play.getDataString());
        assertEquals("com.example.player", play.getPackage());

        // The first sci-fi movie offers a single server row, so row 0 plays "watch/1.mp4".
        DetailActivity linkOnly = openFirst(category("sci-fi"));
        assertEquals(server.url + "watch/1.mp4", tap(linkOnly, R.id.rcServer, 0).getDataString());
    }

    @Test
    public void episodeTapPlaysTheEpisodeFromTheServer() {
        startUp();
        // The "type" extra lists TV shows; their detail puts the episode count in tvQuality and
        // lists the episodes.
        DetailActivity show = openFirst(category("tvShow").putExtra("type", "tvshow"));
        assertEquals("2 Episodes", ((TextView) show.findViewById(R.id.tvQuality)).getText().toString());
        assertEquals(2, count(show, R.id.rcEpisode));
        // Row 1 is the second episode of show 101, giving "watch/show-101-2.mp4".
        assertEquals(server.url + "watch/show-101-2.mp4", tap(show, R.id.rcEpisode, 1).getDataString());
    }
}
