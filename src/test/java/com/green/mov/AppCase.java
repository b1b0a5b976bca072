package com.green.mov;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.green.mov.b.SplashActivity;
import com.green.mov.data.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ApiServer;

/**
 * Each test gets a fresh stub API server that the app points at, ads that answer "no fill", and
 * helpers to start screens as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start().pointApp();
        MobileAds.fill = false;
        MobileAds.requests = 0;
        MobileAds.shown = 0;
        AudienceNetworkAds.fill = false;
        AudienceNetworkAds.requests = 0;
        AudienceNetworkAds.shown = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static PrefsStore prefs() {
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }

    /** Runs start-up as the app does: tables, app config and ads config stored. */
    protected void startUp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.waitFor(splash::isFinishing);
        nextStarted();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.layout(activity.getWindow().getDecorView());
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
