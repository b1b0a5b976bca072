/*
 * Checks the start-up route: the privacy screen, the splash, the stored configs and the theme
 * choice. routeAfterStartUp runs SplashActivity, waits for it to finish and returns the class it
 * started, which depends on stored consent, theme and the configured player. The later tests point
 * the config URLs at a refused port or at a socket that cuts its reply short, and check that
 * start-up still goes on.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.green.mov.b.HomeActivity;
import com.green.mov.b.MainActivity;
import com.green.mov.b.NoAuthorActivity;
import com.green.mov.b.PricacypolicyActivity;
import com.green.mov.b.SelectThemes;
import com.green.mov.b.SplashActivity;
import com.green.mov.model.ApiConfig;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartUpTest extends AppCase {

    private String routeAfterStartUp() {
        // setup runs the full create, start and resume sequence, so the splash begins its start-up
        // work at once.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.waitFor(splash::isFinishing);
        // The splash is done once it finishes; the intent it started names the next screen.
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void agreeStoresConsentAndLaterStartsGoStraightOn() {
        Activity policy = open(PricacypolicyActivity.class);
        assertFalse(policy.isFinishing());
        policy.findViewById(com.popcorn.times.movies.R.id.btnAgree).performClick();
        assertTrue(prefs().getBoolean("agree", false));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With "agree" stored, the policy screen finishes at once and forwards to the splash.
        Activity again = open(PricacypolicyActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstRunStoresBothConfigsCreatesTablesAndAsksForATheme() {
        // No theme is stored on a first run, so start-up asks for one; the values below come from
        // the app and ads configs served by the test server.
        assertEquals(SelectThemes.class.getName(), routeAfterStartUp());
        assertEquals(server.url, prefs().getString("domain", ""));
        assertEquals("1", prefs().getString("hd", ""));
        assertEquals("marvel,pixar", prefs().getString("studio", ""));
        assertEquals("1", prefs().getString("ads", ""));
        assertTrue(prefs().getBoolean("createdb", false));
    }

    @Test
    public void chosenThemeOpensItsHome() {
        Activity themes = open(SelectThemes.class);
        // Theme 2 leads to HomeActivity both right away and on the next start-up; theme 1 likewise
        // leads to MainActivity.
        themes.findViewById(com.popcorn.times.movies.R.id.btnThemes2).performClick();
        assertEquals("2", prefs().getString("themes", ""));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), routeAfterStartUp());

        themes = open(SelectThemes.class);
        themes.findViewById(com.popcorn.times.movies.R.id.btnThemes1).performClick();
        assertEquals("1", prefs().getString("themes", ""));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), routeAfterStartUp());
    }

    @Test
    public void playerThatIsNotInstalledLeadsToLimitedMode() throws Exception {
        server.config.put("player", "com.example.player");
        // A theme is stored so that the player check, not a missing theme, decides the route.
        prefs().putString("themes", "1");
        assertEquals(NoAuthorActivity.class.getName(), routeAfterStartUp());
    }

    @Test
    public void failedConfigRequestsStoreNothingAndStartUpGoesOn() {
        // Port 1 refuses connections, so both config requests fail and "domain" keeps its ""
        // default.
        ApiConfig.appConfigUrl = "http://127.0.0.1:1/config?a=";
        ApiConfig.adsConfigUrl = "http://127.0.0.1:1/ads";
        assertEquals(SelectThemes.class.getName(), routeAfterStartUp());
        assertEquals("", prefs().getString("domain", ""));
    }

    @Test
    public void configBodiesCutOffMidwayStillLetStartUpGoOn() throws Exception {
        // Port 0 picks a free port, bound to loopback only, with a backlog of 50.
        ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try (Socket socket = cut.accept()) {
                    socket.setSoTimeout(2000);
                    // The header promises 100 bytes but only a fragment of JSON follows, and
                    // shutdownOutput ends the stream there, so the reader sees the body cut off.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"domain\"".getBytes(StandardCharsets.UTF_8));
                    socket.shutdownOutput();
                    // Drains the client's side until it closes; the 2000 ms read timeout keeps a
                    // silent client from holding the loop.
                    socket.getInputStream().readAllBytes();
                } catch (Exception e) {
                    // Errors on one connection are ignored; once the server socket is closed,
                    // accept fails and the thread returns.
                    if (cut.isClosed()) return;
                }
            }
        }).start();
        String url = "http://127.0.0.1:" + cut.getLocalPort() + "/";
        ApiConfig.appConfigUrl = url + "config?a=";
        ApiConfig.adsConfigUrl = url + "ads";
        try {
            assertEquals(SelectThemes.class.getName(), routeAfterStartUp());
        } finally {
            // Closing in finally also stops the serving thread when the assertion fails.
            cut.close();
        }
    }
}
