// Stand-in for Google Mobile Ads' InterstitialAd: answers "no fill" unless MobileAds.fill is set; show() counts MobileAds.shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String id) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.requests++;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (MobileAds.fill) listener.onAdLoaded(); else listener.onAdFailedToLoad(3);
        });
    }

    public void show() {
        MobileAds.shown++;
    }
}
