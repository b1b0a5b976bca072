/*
 * Checks NoAuthorActivity with a player package set in the server config. The movie grid pages 48
 * at a time, the install button opens the player's store page, and once that package is installed
 * a resume finishes the screen and starts MainActivity. limited() fills the config before startUp,
 * builds the activity through setup() and lays it out, so each test starts from a screen whose
 * lists have made their rows.
 */
package com.green.mov.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.green.mov.AppCase;
import com.green.mov.Host;
import com.popcorn.times.movies.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NoAuthorActivityTest extends AppCase {
    private static final String PLAYER = "com.example.player";

    /**
     * Returns the controller rather than the activity so a test can drive pause and resume itself.
     */
    private ActivityController<NoAuthorActivity> limited() throws Exception {
        server.config.put("player", PLAYER);
        startUp();
        ActivityController<NoAuthorActivity> controller = Robolectric.buildActivity(NoAuthorActivity.class).setup();
        Host.layout(controller.get().getWindow().getDecorView());
        return controller;
    }

    private static String pager(NoAuthorActivity screen) {
        return ((TextView) screen.findViewById(R.id.tvPager)).getText().toString();
    }

    private static int movies(NoAuthorActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rcMovie)).getAdapter().getItemCount();
    }

    @Test
    public void chinaGridPagesBy48() throws Exception {
        NoAuthorActivity screen = limited().get();
        Host.waitFor(() -> "Pages (1/2)".equals(pager(screen)));
        // The test expects 48 rows on page 1 and 2 rows on page 2, so the grid splits by 48 rather
        // than by the 12 rows that QuerryActivity shows.
        assertEquals(48, movies(screen));
        Host.layout(screen.getWindow().getDecorView());
        RecyclerView picker = screen.findViewById(R.id.rcPager);
        assertEquals(2, picker.getAdapter().getItemCount());
        // Child 1 of the picker asks for page 2; the picker must still list both pages afterwards.
        picker.getChildAt(1).performClick();
        Host.waitFor(() -> "Pages (2/2)".equals(pager(screen)));
        assertEquals(2, movies(screen));
        assertEquals(2, picker.getAdapter().getItemCount());
    }

    @Test
    public void installButtonOpensThePlayersStorePage() throws Exception {
        NoAuthorActivity screen = limited().get();
        screen.findViewById(R.id.btnInstallAD).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + PLAYER, store.getDataString());
    }

    @Test
    public void onceThePlayerIsInstalledResumingGoesToMain() throws Exception {
        ActivityController<NoAuthorActivity> controller = limited();
        assertFalse(controller.get().isFinishing());

        // Registering the package with the shadow PackageManager counts the player as installed.
        // The pause and resume that follow make the activity look again, and it then finishes and
        // starts MainActivity.
        PackageInfo player = new PackageInfo();
        player.packageName = PLAYER;
        shadowOf(controller.get().getPackageManager()).installPackage(player);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
