/*
 * Checks HomeActivity's bottom bar and its back key. LAYOUTS and FRAGMENTS are parallel arrays
 * indexed by tab position: tapping bar child i must show LAYOUTS[i] alone and host a FRAGMENTS[i]
 * whose view sits inside that layout. Back must need two presses within two seconds to finish the
 * screen.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.green.mov.b.HomeActivity;
import com.green.mov.fragment.DiscoverFragment;
import com.green.mov.fragment.MoviesTabsFragment;
import com.green.mov.fragment.SettingsFragment;
import com.green.mov.fragment.UserFragment;
import com.green.mov.fragment.YoutubeFragment;
import com.popcorn.times.movies.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeActivityTest extends AppCase {

    /**
     * Both arrays follow the order of the bar's children; reordering one without the other breaks
     * the per-tab checks.
     */
    private static final int[] LAYOUTS = {R.id.layout_content, R.id.layout_discover, R.id.layout_ytb, R.id.layout_profile, R.id.layout_about};
    private static final Class<?>[] FRAGMENTS = {MoviesTabsFragment.class, DiscoverFragment.class, YoutubeFragment.class, UserFragment.class, SettingsFragment.class};

    @Test
    public void eachTabShowsOnlyItsLayoutWithItsFragment() {
        startUp();
        HomeActivity home = open(HomeActivity.class);
        ViewGroup bar = home.findViewById(R.id.mentBottom);
        // Starting at 1 and ending at 0 means every tap switches away from the currently visible
        // layout, including the return to the first tab.
        for (int tab : new int[] {1, 2, 3, 4, 0}) {
            bar.getChildAt(tab).performClick();
            for (int i = 0; i < LAYOUTS.length; i++) {
                View layout = home.findViewById(LAYOUTS[i]);
                assertEquals("tab " + tab + ", layout " + i, i == tab ? View.VISIBLE : View.GONE, layout.getVisibility());
            }
            Fragment fragment = home.getSupportFragmentManager().findFragmentById(LAYOUTS[tab]);
            assertEquals(FRAGMENTS[tab], fragment.getClass());
            // The fragment found by the layout's id must also have its view attached to that
            // layout, not merely be registered under the id.
            assertEquals(home.findViewById(LAYOUTS[tab]), fragment.getView().getParent());
        }
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        startUp();
        HomeActivity home = open(HomeActivity.class);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Idling 2.1 seconds lets the two-second window lapse, so the next press counts as a first
        // press again and only the press after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
