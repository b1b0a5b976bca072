/*
 * Puts one AdMob banner into a given LinearLayout, replacing whatever it held, and reports load
 * success or failure through BannerCallback.
 */
package com.green.mov.data;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.popcorn.times.movies.R;

public final class BannerAdLoader {

    public void loadBanner(Context context, LinearLayout adLoader, final BannerCallback callback) {
        try {
            // Clearing first keeps the container to a single banner when loadBanner is called
            // again.
            adLoader.removeAllViews();

            // If any setup step throws, the exception is swallowed and neither callback runs.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(context.getResources().getString(R.string.gabn));

            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);

            adView.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    callback.onLoaded();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Failure only notifies; the empty AdView stays in the container.
                    callback.onFailure();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public final void onAdLeftApplication() {

                }

                @Override
                public final void onAdClosed() {

                }
            });

            adLoader.addView(adView);

        } catch (Exception ignored) {

        }
    }


    public interface BannerCallback {
        void onFailure();
        void onLoaded();
    }
}
