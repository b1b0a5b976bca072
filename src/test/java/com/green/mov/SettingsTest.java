/*
 * Checks SettingActivity's entries through the dialogs they open. entry starts the app, opens the
 * settings screen, taps one entry and returns the dialog that must now be showing. The request
 * tests read what the test server recorded. The last test confirms three dialogs in turn and
 * checks the preference flag each stores and the page each opens.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.green.mov.b.SettingActivity;
import com.popcorn.times.movies.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SettingsTest extends AppCase {

    /** Taps a settings entry and returns the dialog it opens. */
    private Dialog entry(int id) {
        startUp();
        Activity settings = open(SettingActivity.class);
        settings.findViewById(id).performClick();
        // The most recent dialog is taken as the one this tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void movieRequestReachesTheServerWithNameAndEmail() {
        Dialog dialog = entry(R.id.btnRequest);
        ((EditText) dialog.findViewById(R.id.edtName)).setText("Tom & Jerry");
        ((EditText) dialog.findViewById(R.id.edtEmail)).setText("fan@example.com");
        dialog.findViewById(R.id.btn_dialog).performClick();
        Host.waitFor(() -> "The requested movie has been sent, please check your email after 1-7 days.".equals(ShadowToast.getTextOfLatestToast()));
        // The first recorded request carries the typed name and email unchanged, including the
        // "&", plus the app's package name.
        Map<String, String> request = server.filmRequests.get(0);
        assertEquals("Tom & Jerry", request.get("name"));
        assertEquals("fan@example.com", request.get("email"));
        assertEquals("com.popcorn.times.movies", request.get("app"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedRequestSaysSoAndClosesTheDialog() {
        Dialog dialog = entry(R.id.btnRequest);
        // The domain is changed after the dialog is open, so the send has to read it at tap time;
        // port 1 on loopback refuses the connection.
        prefs().putString("domain", "http://127.0.0.1:1/");
        ((EditText) dialog.findViewById(R.id.edtName)).setText("Dune");
        ((EditText) dialog.findViewById(R.id.edtEmail)).setText("fan@example.com");
        dialog.findViewById(R.id.btn_dialog).performClick();
        // A failed send shows its own message and still closes the dialog.
        Host.waitFor(() -> "Request fail ! please try again !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void requestWithAnEmptyFieldSendsNothing() throws InterruptedException {
        Dialog dialog = entry(R.id.btnRequest);
        ((EditText) dialog.findViewById(R.id.edtName)).setText("Dune");
        // Only the name is filled, so the tap must be refused with a toast before anything is
        // sent.
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertEquals("Please enter email & name of movie", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms so that a request sent despite the empty field would have time to reach the
        // server before the check.
        Thread.sleep(300);
        assertTrue(server.filmRequests.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void rateFacebookAndChannelEntriesStoreTheirFlagsAndOpenTheirPages() {
        // Confirming the rate dialog stores "rate" and opens the app's store page.
        entry(R.id.btnRate).findViewById(R.id.btn_dialog).performClick();
        assertTrue(prefs().getBoolean("rate", false));
        assertEquals("https://play.google.com/store/apps/details?id=com.popcorn.times.movies", nextStarted().getDataString());

        // Opens a second settings screen without another startUp, reusing the stored state.
        Activity settings = open(SettingActivity.class);
        settings.findViewById(R.id.btnFacebook).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        assertTrue(prefs().getBoolean("moviespage", false));
        assertEquals("fb://page/moviespage", nextStarted().getDataString());

        settings.findViewById(R.id.btnYoutube).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        // The YouTube entry's flag is keyed by the channel id that also appears in the channel
        // URL.
        assertTrue(prefs().getBoolean("UC0000000000", false));
        Intent channel = nextStarted();
        assertEquals("https://www.youtube.com/channel/UC0000000000/?sub_confirmation=1", channel.getDataString());
    }
}
