/*
 * Loads one AdMob interstitial and shows it as soon as it loads; the callback reports only a
 * failed load, so callers can chain another ad after a failure.
 */
package com.green.mov.data;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.popcorn.times.movies.R;

public final class AdMobInterstitialLoader {
    /**
     * Holds the ad so the listener can show it; each load call on the same instance replaces it.
     */
    InterstitialAd interstitial;
    public void loadInterstitial(Context context, final InterstitialCallback callback) {
        try {
            interstitial = new InterstitialAd(context);

            interstitial.setAdUnitId(context.getResources().getString(R.string.gain));
            interstitial.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    interstitial.show();
                }

                @Override
                public final void onAdFailedToLoad(int errorCode) {
                    // Only a load failure calls onComplete; after an ad is shown or closed the
                    // callback never runs.
                    callback.onComplete();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public final void onAdLeftApplication() {

                }

                @Override
                public final void onAdClosed() {

                }
            });
            // Any exception while building or loading the ad is swallowed, and the callback is not
            // called in that case.
            interstitial.loadAd(new AdRequest.Builder().build());
        } catch (Exception ignored) {
        }
    }

    public interface InterstitialCallback {
        void onComplete();
    }
}
