/*
 * Checks that the vip preference follows whether the product saved under sub_key is purchased.
 * Opening ProActivity clears a preset vip flag, and a tap on upgrade leaves it false with the
 * screen still open. Once the product is marked purchased, a pause and resume sets vip and
 * finishes the screen.
 */
package com.green.mov.b;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.a.a.a.a.c_2;
import com.green.mov.AppCase;
import com.popcorn.times.movies.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProActivityTest extends AppCase {

    /**
     * Purchases sit in a static set shared by every test, so the mark is removed after each test
     * to keep it from reaching the next one.
     */
    @After
    public void resetPurchase() {
        c_2.setPurchased(prefs().getString("sub_key", ""), false);
    }

    @Test
    public void vipFollowsTheSubscription() {
        startUp();
        prefs().putBoolean("vip", true);
        ActivityController<ProActivity> controller = Robolectric.buildActivity(ProActivity.class).setup();
        ProActivity pro = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().getBoolean("vip", true));
        pro.findViewById(R.id.btnUpgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().getBoolean("vip", true));
        assertFalse(pro.isFinishing());

        c_2.setPurchased(prefs().getString("sub_key", ""), true);
        controller.pause().resume();
        assertTrue(prefs().getBoolean("vip", false));
        assertTrue(pro.isFinishing());
    }
}
