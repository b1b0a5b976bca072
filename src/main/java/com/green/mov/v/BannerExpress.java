/*
 * Custom RelativeLayout that inflates a banner layout and fills its ad container as soon as it is
 * built from XML attributes. Loading first checks the stored 'vip' flag and the 'ads' string
 * resource, and clears the content area when either turns ads off. Otherwise it requests a native
 * banner from the Facebook Audience Network SDK. If that reports an error, or anything throws
 * while it is being set up, the view falls back to BannerAdLoader twice in a row before emptying
 * the container. The loading indicator is hidden once any attempt succeeds.
 */
package com.green.mov.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.green.mov.data.BannerAdLoader;
import com.green.mov.data.PrefsStore;
import com.popcorn.times.movies.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BannerExpress extends RelativeLayout {
    private Context context;
    /**
     * Receives either the rendered native banner or a BannerAdLoader banner, and is emptied when
     * both fallback attempts fail.
     */
    LinearLayout adContainer;
    AVLoadingIndicatorView loadingIndicator;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * Outer content area, emptied for VIP users and when the 'ads' resource is not '1'.
     */
    LinearLayout contentLayout;

    /**
     * Unlike the two attribute constructors, this one neither inflates the layout nor requests an
     * ad. Because initViews is private, nothing in this class does either step afterwards.
     */
    public BannerExpress(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BannerExpress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();

    }

    public BannerExpress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * Chooses between no ad, a Facebook native banner, or the BannerAdLoader fallback. It must run
     * after initViews has looked up adContainer, contentLayout and loadingIndicator, because the
     * branches use them.
     */
    private void loadAd() {
        try {
            // The VIP check comes first, so a VIP user never causes an ad request even when the
            // ads resource is '1'.
            if (new PrefsStore(context).getBoolean("vip", false)) {
                contentLayout.removeAllViews();
            } else if (context.getResources().getString(R.string.ads).equals("1")) {
                NativeBannerAd nativeBannerAd;
                // The placement id is read from the 'facebook' string resource, and a missing
                // resource throws into the catch below.
                nativeBannerAd = new NativeBannerAd(getContext(), context.getResources().getString(R.string.facebook));
                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Fall back to the banner loader, retrying once before giving up
                        BannerAdLoader bannerAdLoader=new BannerAdLoader();
                        // First fallback attempt. It loads into adContainer, the same container
                        // the native banner would have used.
                        bannerAdLoader.loadBanner(getContext(), adContainer, new BannerAdLoader.BannerCallback() {
                            @Override
                            public void onFailure() {
                                BannerAdLoader bannerAdLoader1= new BannerAdLoader();
                                bannerAdLoader1.loadBanner(getContext(), adContainer, new BannerAdLoader.BannerCallback() {
                                    @Override
                                    public void onFailure() {
                                        // Both banner attempts have failed, so adContainer is
                                        // emptied. The loading indicator is not hidden on this
                                        // path.
                                        adContainer.removeAllViews();
                                    }

                                    @Override
                                    public void onLoaded() {
                                        loadingIndicator.hide();
                                    }
                                });
                            }

                            @Override
                            public void onLoaded() {
                                loadingIndicator.hide();
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Renders the loaded ad with the SDK's HEIGHT_120 template, then hides the
                        // indicator and adds the view to adContainer.
                        View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                        loadingIndicator.hide();
                        adContainer.addView(adView);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // The request returns at once, and the listener above reports success or error
                // later.
                nativeBannerAd.loadAd();
            } else contentLayout.removeAllViews();
        } catch (Exception e) {
            // Reached only if something throws before loadAd returns, such as
            // Resources.NotFoundException for a missing string. It runs the same two-attempt
            // banner fallback as onError.
            BannerAdLoader bannerAdLoader=new BannerAdLoader();
            bannerAdLoader.loadBanner(getContext(), adContainer, new BannerAdLoader.BannerCallback() {
                @Override
                public void onFailure() {
                    BannerAdLoader bannerAdLoader1= new BannerAdLoader();
                    bannerAdLoader1.loadBanner(getContext(), adContainer, new BannerAdLoader.BannerCallback() {
                        @Override
                        public void onFailure() {
                            // The second attempt failed as well, so the container ends up empty.
                            adContainer.removeAllViews();
                        }

                        @Override
                        public void onLoaded() {
                            loadingIndicator.hide();
                        }
                    });
                }

                @Override
                public void onLoaded() {
                    loadingIndicator.hide();
                }
            });
        }


    }

    /**
     * Inflates the banner layout with attachToRoot true, so rootView is this view itself. It looks
     * up the three child views before loadAd, which needs them.
     */
    private void initViews() {

        rootView = inflater.inflate(R.layout.layout_bieungu, this, true);

        adContainer = rootView.findViewById(R.id.native_banner_ad_container);
        contentLayout = rootView.findViewById(R.id.content);
        loadingIndicator = rootView.findViewById(R.id.aviLoad);
        loadAd();
    }
}
