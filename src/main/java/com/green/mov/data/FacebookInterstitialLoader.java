/*
 * Loads interstitials through the Facebook ads SDK and shows each one as soon as it loads, calling
 * back only when a load fails or setup throws. showWithFallback tries the fullid placement first
 * and then the given placement, and reports completion only after both fail.
 */
package com.green.mov.data;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.popcorn.times.movies.R;

public final class FacebookInterstitialLoader {
    /**
     * E.g. with placementId fullid2 the order is fullid then fullid2; passing fullid makes it
     * retry the same placement.
     */
    public void showWithFallback(final Context context, final InterstitialCallback callback, final String placementId) {
        loadInterstitial(context, context.getResources().getString(R.string.fullid), new InterstitialCallback() {
            @Override
            public void onComplete() {
                loadInterstitial(context, placementId, new InterstitialCallback() {
                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
            }
        });

    }

    /**
     * The callback fires only on a failure path: from onError, or from the catch if constructing
     * or loading throws.
     */
    public void loadInterstitial(Context context, String placementId, final InterstitialCallback callback) {
        try {
            interstitial = new InterstitialAd(context, placementId);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    callback.onComplete();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows the ad stored in the field, which a later call on the same instance
                    // would have replaced.
                    interstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }


            };
            interstitial.setAdListener(adListener);
            interstitial.loadAd();

        } catch (Exception e) {
            callback.onComplete();
        }

    }

    /**
     * Shared by all loads on this instance; showWithFallback's second load overwrites the first
     * only after the first has failed.
     */
    InterstitialAd interstitial;
    public interface InterstitialCallback {
        void onComplete();
    }

}
