// Stand-in for Facebook Audience Network's AudienceNetworkAds: records initialization; tests switch fill and read the counters.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean initialized;
    public static boolean fill;
    public static int requests;
    public static int shown;

    public static void initialize(Context context) {
        initialized = true;
    }
}
