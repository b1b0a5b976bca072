package com.green.mov.data;

public final class AdSequence$3 implements AdMobInterstitialLoader.InterstitialCallback {

    final AdSequence adSequence;


    public AdSequence$3(AdSequence adSequence) {
        this.adSequence = adSequence;
    }

    /**
     * Does nothing, so a chain using this callback ends after its single AdMob attempt.
     */
    @Override
    public void onComplete() {

    }
}
