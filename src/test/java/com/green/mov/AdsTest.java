/*
 * Robolectric tests of ad behaviour. Each test starts the app through the splash and counts
 * requests and shows on the MobileAds and AudienceNetworkAds stubs, whose fill flags decide
 * whether a request loads. They check that vip turns ads off, that the detail banner's spinner
 * hides, that the favorites interstitial stops after the first fill, and that the ads preference
 * decides which network goes first.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.green.mov.b.DetailActivity;
import com.green.mov.b.FavoriteActivity;
import com.green.mov.b.QuerryActivity;
import com.popcorn.times.movies.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppCase {

    private static QuerryActivity openList(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuerryActivity.class).putExtra("id", id);
        return open(QuerryActivity.class, intent);
    }

    /**
     * Calls Host.waitFor five times with a condition that is already true, and is used before
     * request and show counts are asserted.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) Host.waitFor(() -> true);
    }

    @Test
    public void vipClearsTheAdSlotsAndRequestsNothing() {
        startUp();
        prefs().putBoolean("vip", true);
        QuerryActivity list = openList("china");
        TextView pager = list.findViewById(R.id.tvPager);
        // The pager label shows the list has finished loading before the ad slots are checked.
        Host.waitFor(() -> pager.getText().toString().equals("Pages (1/5)"));
        for (int slot : new int[] {R.id.viewAd, R.id.viewAd2}) {
            ViewGroup content = list.findViewById(slot).findViewById(R.id.content);
            assertEquals(0, content.getChildCount());
        }
        settle();
        assertEquals(0, MobileAds.requests + AudienceNetworkAds.requests);

        // Laying out the window first makes the pager rows exist, so child 2, the third page, can
        // be clicked.
        Host.layout(list.getWindow().getDecorView());
        ((RecyclerView) list.findViewById(R.id.rcPager)).getChildAt(2).performClick();
        Host.waitFor(() -> pager.getText().toString().equals("Pages (3/5)"));
        settle();
        assertEquals(0, MobileAds.requests + AudienceNetworkAds.requests);
    }

    @Test
    public void detailBannerHidesItsSpinnerWhenTheFallbackBannerLoads() {
        startUp();
        MobileAds.fill = true;
        // Only an id extra is sent, so every other field the screen reads is null.
        DetailActivity detail = open(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "1"));
        Host.waitFor(() -> MobileAds.requests > 0);
        settle();
        assertEquals(View.GONE, detail.findViewById(R.id.aviLoad).getVisibility());
    }

    /**
     * With AdMob unfilled and Facebook filled, one AdMob request is followed by one Facebook
     * request that is shown, and nothing is requested after it.
     */
    @Test
    public void favoritesInterstitialFallsBackToFacebookAndStopsAtTheFirstFill() {
        startUp();
        AudienceNetworkAds.fill = true;
        open(FavoriteActivity.class);
        Host.waitFor(() -> AudienceNetworkAds.shown > 0);
        settle();
        assertEquals(1, MobileAds.requests);
        assertEquals(1, AudienceNetworkAds.requests);
        assertEquals(1, AudienceNetworkAds.shown);
        assertEquals(0, MobileAds.shown);
    }

    /**
     * With the default ads setting Facebook goes first, and its fill means AdMob is never asked;
     * setting "ads" to "2" puts AdMob first.
     */
    @Test
    public void adsSettingPicksTheFirstNetworkOfTheListInterstitial() {
        startUp();
        MobileAds.fill = true;
        AudienceNetworkAds.fill = true;
        openList("action");
        Host.waitFor(() -> AudienceNetworkAds.shown > 0);
        settle();
        assertEquals(0, MobileAds.requests);
        assertEquals(0, MobileAds.shown);

        // The MobileAds counters are not reset because they were just asserted to be zero.
        AudienceNetworkAds.requests = AudienceNetworkAds.shown = 0;
        prefs().putString("ads", "2");
        openList("action");
        Host.waitFor(() -> MobileAds.shown > 0);
        settle();
        assertEquals(0, AudienceNetworkAds.requests);
        assertEquals(1, MobileAds.shown);
    }
}
