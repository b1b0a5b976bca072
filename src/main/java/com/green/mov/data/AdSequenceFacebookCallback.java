/*
 * Continues after a failed Facebook interstitial with a shorter fallback chain: AdMob, then
 * Facebook with fullid and then fullid2, then AdMob once more.
 */
package com.green.mov.data;

import android.content.Context;

import com.popcorn.times.movies.R;

public final class AdSequenceFacebookCallback implements FacebookInterstitialLoader.InterstitialCallback {

    final AdSequence adSequence;
    final Context context;

    public AdSequenceFacebookCallback(AdSequence adSequence, Context context) {
        this.adSequence = adSequence;
        this.context = context;
    }

    // each interstitial in the chain starts once the previous one has failed
    @Override
    public void onComplete() {
        // Started only from the Facebook loader's failure path.
        new AdMobInterstitialLoader().loadInterstitial(context, new AdMobInterstitialLoader.InterstitialCallback() {
            @Override
            public void onComplete() {

                // showWithFallback loads fullid and, if that fails, the placement passed here.
                new FacebookInterstitialLoader().showWithFallback(context, new FacebookInterstitialLoader.InterstitialCallback() {
                    @Override
                    public void onComplete() {

                        // Final attempt; nothing follows its failure.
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
}
