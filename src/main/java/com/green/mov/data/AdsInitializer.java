package com.green.mov.data;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

public final class AdsInitializer {

    /**
     * Starts both ad SDKs before the first ad is requested.
     */
    public static void initialize(Context context) {
        MobileAds.initialize(context);
        AudienceNetworkAds.initialize(context);
    }
}
