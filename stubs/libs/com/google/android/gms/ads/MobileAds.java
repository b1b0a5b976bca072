// Stand-in for Google Mobile Ads' MobileAds: records initialization; tests switch fill and read the counters.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;
    public static boolean fill;
    public static int requests;
    public static int shown;

    public static void initialize(Context context) {
        initialized = true;
    }
}
