/*
 * Loads one native ad for a placement and, once it loads, inflates a custom layout into the given
 * NativeAdLayout and binds the ad's text, icon, media and call-to-action to it. loadAd stores the
 * ad in a field that the listener checks, so only the most recently requested ad is rendered. Only
 * a load error is reported to the caller; a successful load fills the layout without a callback.
 */
package com.green.mov.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.popcorn.times.movies.R;

import java.util.ArrayList;
import java.util.List;

public final class FacebookNativeAd {

    private View view;
    Context context;
    String placementId;

    /**
     * The layout given here is the parent that each successful load clears and refills.
     */
    public FacebookNativeAd(Context context, NativeAdLayout adLayout, View view, String placementId) {
        this.view= view;
        this.context = context;
        this.placementId = placementId;
        this.adLayout= adLayout;

    }

    NativeAdLayout adLayout;
    public void loadAd(final NativeAdCallback callback) {
        // Replacing the field on every call makes events from an earlier ad fail the identity
        // check in onAdLoaded.
        nativeAd = new NativeAd(context, placementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
          @Override
            public void onMediaDownloaded(Ad ad) {
          }

          @Override
            public void onError(Ad ad, AdError adError) {
             callback.onFailure();
          }

          @Override
          public void onAdLoaded(Ad ad) {
              // E.g. if loadAd runs twice and the first ad arrives late, its ad differs from the
              // field and is dropped.
              if (nativeAd == null || nativeAd != ad) {
                  return;
              }
              inflateAd(nativeAd);
           }

         @Override
            public void onAdClicked(Ad ad) {
          }

          @Override
            public void onLoggingImpression(Ad ad) {
          }
      };

        nativeAd.setAdListener(nativeAdListener);
      nativeAd.loadAd();
    }

    private void inflateAd(NativeAd nativeAd) {
        // Detaches any views registered earlier for this ad before new ones are bound.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false so the layout params come from adLayout, and the view is added
        // explicitly below, in place of any container an earlier load added.
        adContainer = (LinearLayout) inflater.inflate(R.layout.layout_ads_custom, adLayout, false);
        // Nothing is shown if inflation yields no view.
        if (adContainer != null) {

            adLayout.removeAllViews();
            adLayout.addView(adContainer);
            LinearLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);

            // The ad choices view goes in at index 0 after its container is cleared, so repeated
            // loads do not stack copies.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            AdIconView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // The button stays in the layout either way; INVISIBLE keeps its space when the ad has
            // no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            // Only the call-to-action button is clickable; the media and icon views are passed for
            // the SDK to render into.
            nativeAd.registerViewForInteraction(adContainer, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }


    /**
     * Latest requested ad; onAdLoaded compares the loaded ad against it.
     */
    NativeAd nativeAd;
    /**
     * The most recently inflated ad view, replaced on each render.
     */
    LinearLayout adContainer;




    /**
     * Only failures are reported; there is no success method.
     */
    public interface NativeAdCallback {
    void onFailure();
}
}
