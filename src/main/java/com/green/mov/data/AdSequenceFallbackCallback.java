/*
 * Ends an ad chain: its onComplete does nothing when the last AdMob load fails.
 */
package com.green.mov.data;

public final class AdSequenceFallbackCallback implements AdMobInterstitialLoader.InterstitialCallback {

    final AdSequence adSequence;


    public AdSequenceFallbackCallback(AdSequence adSequence) {
        this.adSequence = adSequence;
    }

    @Override
    public void onComplete() {

    }
}
