// Stand-in for Facebook Audience Network's NativeAd: answers "no fill" (onError) unless AudienceNetworkAds.fill is set; placeholder texts.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {}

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

    public void unregisterView() {}

    /**
     * These getters return fixed texts, whereas Audience Network returns the loaded ad's own
     * texts.
     */
    public String getAdvertiserName() { return "Advertiser"; }

    public String getAdBodyText() { return "Ad text"; }

    public String getAdSocialContext() { return "Popular"; }

    public boolean hasCallToAction() { return true; }

    public String getAdCallToAction() { return "Open"; }

    public String getSponsoredTranslation() { return "Sponsored"; }

    /**
     * Does nothing here, whereas Audience Network makes the given views open the ad.
     */
    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickableViews) {}
}
