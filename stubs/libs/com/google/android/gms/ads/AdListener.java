// Stand-in for Google Mobile Ads' AdListener: the stand-in ads call onAdLoaded on fill and onAdFailedToLoad on no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdOpened() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
}
