// Stand-in for Facebook Audience Network's NativeBannerAd: loads like the NativeAd stand-in ("no fill" unless AudienceNetworkAds.fill is set).
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
