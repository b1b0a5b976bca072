/*
 * Chains interstitial attempts across Facebook and AdMob, starting each loader from the completion
 * callback of the one before, so the attempts run one after another and never side by side. The
 * chain begins when the AdMob loader that holds this callback completes.
 */
package com.green.mov.data;

import android.content.Context;

import com.popcorn.times.movies.R;

public final class AdSequenceCallback implements AdMobInterstitialLoader.InterstitialCallback {

    final AdSequence adSequence;
    final Context context;

    public AdSequenceCallback(AdSequence adSequence, Context context) {
        this.adSequence = adSequence;
        this.context = context;
    }

    /**
     * If every load fails, this makes 6 attempts: Facebook fullid twice, AdMob, Facebook fullid
     * then fullid2, and AdMob. The first ad that loads is shown and ends the chain.
     */
    @Override
    public void onComplete() {
        new FacebookInterstitialLoader().showWithFallback(context, new FacebookInterstitialLoader.InterstitialCallback() {
            @Override
            public void onComplete() {
                new AdMobInterstitialLoader().loadInterstitial(context, new AdMobInterstitialLoader.InterstitialCallback() {
                    @Override
                    public void onComplete() {

                        // This step passes the fullid2 string, unlike the first Facebook step,
                        // which passes fullid.
                        new FacebookInterstitialLoader().showWithFallback(context, new FacebookInterstitialLoader.InterstitialCallback() {
                            @Override
                            public void onComplete() {

                                // Its callback is empty, so the chain ends after this attempt
                                // whatever its result.
                                new AdMobInterstitialLoader().loadInterstitial(context, new AdMobInterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onComplete() {
                                    }
                                });

                            }
                        }, context.getString(R.string.fullid2));

                    }
                });
            }
        }, context.getString(R.string.fullid));
    }
}
