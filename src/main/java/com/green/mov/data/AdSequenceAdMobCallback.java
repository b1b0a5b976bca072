/*
 * Runs a fallback chain of interstitials after an AdMob load fails, alternating between the
 * Facebook loader and the AdMob loader. Each anonymous callback starts the next ad only when the
 * one before it failed, so the chain ends at the first ad that loads or after the last AdMob
 * attempt.
 */
package com.green.mov.data;

import android.content.Context;

import com.popcorn.times.movies.R;

public final class AdSequenceAdMobCallback implements AdMobInterstitialLoader.InterstitialCallback {

    final AdSequence adSequence;
    final Context context;

    public AdSequenceAdMobCallback(AdSequence adSequence, Context context) {
        this.adSequence = adSequence;
        this.context = context;
    }

    @Override
    public void onComplete() {
        // Passing fullid as the fallback placement means showWithFallback tries fullid twice
        // before this step gives up.
        new FacebookInterstitialLoader().showWithFallback(context, new FacebookInterstitialLoader.InterstitialCallback() {
            @Override
            public void onComplete() {



                new AdMobInterstitialLoader().loadInterstitial(context, new AdMobInterstitialLoader.InterstitialCallback() {
                    @Override
                    public void onComplete() {

                        // A second AdMob attempt with the same unit id, run only if the first one
                        // also failed.
                        new AdMobInterstitialLoader().loadInterstitial(context, new AdMobInterstitialLoader.InterstitialCallback() {
                            @Override
                            public void onComplete() {
                                // Here the Facebook step tries fullid first and then fullid2.
                                new FacebookInterstitialLoader().showWithFallback(context, new FacebookInterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onComplete() {

                                        // Last step; its empty onComplete ends the chain.
                                        new AdMobInterstitialLoader().loadInterstitial(context, new AdMobInterstitialLoader.InterstitialCallback() {
                                            @Override
                                            public void onComplete() {

                                            }
                                        });

                                    }
                                }, context.getResources().getString(R.string.fullid2));

                            }
                        });
                    }
                });


            }
        }, context.getResources().getString(R.string.fullid));
    }


}
