// Stand-in for Facebook Audience Network's InterstitialAd: answers "no fill" (onError) unless AudienceNetworkAds.fill is set; show() only counts.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Ignores both arguments; Audience Network uses the placement id to pick the ad it loads.
     */
    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.requests++;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (AudienceNetworkAds.fill) listener.onAdLoaded(this); else listener.onError(this, new AdError());
        });
    }

    public void show() {
        AudienceNetworkAds.shown++;
        if (listener != null) listener.onInterstitialDisplayed(this);
    }
}
