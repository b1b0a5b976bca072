// Stand-in for Facebook Audience Network's NativeBannerAd: answers "no fill" (onError) unless AudienceNetworkAds.fill is set.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {}

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.requests++;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (AudienceNetworkAds.fill) listener.onAdLoaded(this); else listener.onError(this, new AdError());
        });
    }
}
