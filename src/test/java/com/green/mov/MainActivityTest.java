/*
 * Checks the theme-1 home screen, MainActivity, against the test server's data. The first test
 * waits for the banner pager and the movie rows to fill, then checks the intent each control
 * starts, read back through nextStarted. The other two tests change server.config before startUp:
 * one turns off the notice and HD posts, the other advertises a newer version.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.green.mov.b.DetailActivity;
import com.green.mov.b.MainActivity;
import com.green.mov.b.QuerryActivity;
import com.green.mov.model.ApiConfig;
import com.popcorn.times.movies.R;
import com.tmall.ultraviewpager.UltraViewPagerAdapter;
import com.tmall.ultraviewpager.UltraViewPagerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class MainActivityTest extends AppCase {

    /**
     * The row views wrap an rcMovie list; 0 is returned before its adapter is set, so the value
     * can be polled.
     */
    private static int rowCount(View row) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) row.findViewById(R.id.rcMovie)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Returns whatever intent the click started, or what nextStarted gives when none was started.
     */
    private static Intent tap(View view) {
        view.performClick();
        return nextStarted();
    }

    /** The screen's own title line: the tvTitle beside the pager, not a banner page's. */
    private static TextView title(View pager) {
        ViewGroup parent = (ViewGroup) pager.getParent();
        // The loop has no bound: it expects a tvTitle among the pager's siblings, and past the
        // last child getChildAt returns null, so the test fails with a NullPointerException.
        for (int i = 0; ; i++) {
            if (parent.getChildAt(i).getId() == R.id.tvTitle) return (TextView) parent.getChildAt(i);
        }
    }

    @Test
    public void homeFillsBannerAndRowsAndOpensWhatTheUserPicks() {
        startUp();
        MainActivity main = open(MainActivity.class);
        // The default config advertises no newer version, so no update dialog is up.
        assertNull(ShadowDialog.getLatestDialog());
        UltraViewPagerView pager = main.findViewById(R.id.ultraViewpager);
        Host.waitFor(() -> pager.getAdapter() != null);
        // getRealCount counts the five banner movies themselves, not any extra pages the pager
        // adds for looping.
        assertEquals(5, ((UltraViewPagerAdapter) pager.getAdapter()).getRealCount());

        Host.layout(main.getWindow().getDecorView());
        pager.setCurrentItem(1);
        // A fake drag with no movement makes the pager pass through a drag end on item 1, after
        // which the screen title must show that page's movie.
        pager.beginFakeDrag();
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Premiere 2", title(pager).getText().toString());
        // Premiere 2 has servers and no single link: Detail can play it only from the server list.
        Intent watch = tap(main.findViewById(R.id.btnWatch));
        assertEquals(DetailActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("2", watch.getStringExtra("id"));
        assertEquals("Premiere 2", watch.getStringExtra("title"));
        assertEquals(Arrays.asList(server.url + "watch/2-a.mp4", server.url + "watch/2-b.mp4"), watch.getStringArrayListExtra("server"));

        View action = main.findViewById(R.id.rcAction);
        // The action row is checked only once its list holds all 14 movies, so btnMore belongs to
        // a filled row.
        Host.waitFor(() -> rowCount(action) == 14);
        Intent more = tap(action.findViewById(R.id.btnMore));
        assertEquals(QuerryActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("action", more.getStringExtra("id"));

        View shows = main.findViewById(R.id.tvShowRecent);
        Host.waitFor(() -> rowCount(shows) == 15);
        more = tap(shows.findViewById(R.id.btnMore));
        assertEquals(QuerryActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("tvshow", more.getStringExtra("type"));

        ((SearchView) main.findViewById(R.id.svText)).setQuery("orbit", true);
        Intent search = nextStarted();
        assertEquals(QuerryActivity.class.getName(), search.getComponent().getClassName());
        // A search reuses QuerryActivity, with the search query URL and the typed term carried as
        // "id".
        assertEquals(ApiConfig.searchResultsQuery, search.getStringExtra("url"));
        assertEquals("orbit", search.getStringExtra("id"));

        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_notice).getVisibility());
        assertEquals("New movies every week", ((TextView) main.findViewById(R.id.tvNotice)).getText().toString());
        TextView link = main.findViewById(R.id.tvLink);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("Visit our site", link.getText().toString());
        assertEquals(server.url + "news", tap(link).getDataString());
    }

    @Test
    public void emptyNoticeHidesItAndHdOffLoadsNoPosts() throws Exception {
        // Set before startUp so start-up reads the empty notice and hd "0".
        server.config.put("notice", "").put("notice_title", "").put("hd", "0");
        startUp();
        Activity main = open(MainActivity.class);
        // Nothing marks the end of loading when no posts are requested, so the test sleeps a fixed
        // 500 ms and then passes an always-true condition to Host.waitFor before checking.
        Thread.sleep(500);
        Host.waitFor(() -> true);
        assertEquals(View.GONE, main.findViewById(R.id.layout_notice).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvNotice).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvLink).getVisibility());
        // With hd "0", no request may use the "json=" form that fetches posts.
        for (String request : server.requests) assertTrue(request, !request.contains("json="));
    }

    @Test
    public void newerStoredVersionOffersTheStorePage() throws Exception {
        // Version "2.0" is meant to be newer than the installed app; the "link" value becomes the
        // id in the store URL.
        server.config.put("version", "2.0").put("link", "com.example.newer");
        startUp();
        open(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Intent store = tap(dialog.findViewById(R.id.btn_dialog));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.newer", store.getDataString());
    }
}
