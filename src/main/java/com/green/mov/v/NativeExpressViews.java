/*
 * Custom RelativeLayout that inflates a small ad layout and, when built from XML attributes, runs
 * loadAds straight away. loadAds clears the content area for VIP users or when the 'ads' string
 * resource is not '1'. Otherwise it walks a fixed chain of ad requests, each started from the
 * previous one's onFailure, so the requests are strictly sequential. Facebook native ads
 * (FacebookNativeAd) render through adLayout and rootView, while BannerAdLoader banners go into
 * contentLayout. The stored 'ads' preference picks the chain: '1', which is also the default,
 * starts with a native ad, and any other value starts with a banner.
 */
package com.green.mov.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.green.mov.data.BannerAdLoader;
import com.green.mov.data.FacebookNativeAd;
import com.green.mov.data.PrefsStore;
import com.popcorn.times.movies.R;

public class NativeExpressViews extends RelativeLayout {
    private View rootView;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Native ad layout looked up by the id 'adsvuew'. It is passed, together with rootView, to
     * every FacebookNativeAd in both chains.
     */
    NativeAdLayout adLayout;
    /**
     * Target of every BannerAdLoader banner. It is also the view that gets emptied when ads are
     * off for this user or build, or when the exception fallback fails.
     */
    LinearLayout contentLayout;
    TemplateView templateView;
    FrameLayout adsFrame;

    /**
     * Leaves the layout uninflated. initViews is public, so a caller using this constructor must
     * invoke it, which also starts loadAds.
     */
    public NativeExpressViews(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public NativeExpressViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public NativeExpressViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * Requires initViews to have set rootView, adLayout and contentLayout first. Every banner
     * onLoaded here is empty, and the native callbacks override only onFailure, so a success
     * simply ends the chain without touching other views. getContext() and the context field refer
     * to the same Context passed to the constructor, so every request in both chains uses one
     * Context.
     */
    public final void loadAds() {
        try {
            // VIP is checked first, so a VIP user never triggers an ad request. Removing
            // contentLayout's children also drops any banner already placed there.
            if (new PrefsStore(context).getBoolean("vip", false)) {
                contentLayout.removeAllViews();
            } else if (context.getResources().getString(R.string.ads).equals("1")) {
                // Each failure falls through to the next native or banner ad in the chain
                if (new PrefsStore(context).getString("ads", "1").equals("1")) {
                    // First step of the '1' chain, which makes at most nine requests in this
                    // order: native bannerid3, banner, native bannerid3, native bannerid, banner,
                    // native bannerid3, native bannerid3, banner, native bannerid2.
                    FacebookNativeAd ad = new FacebookNativeAd(context, adLayout, rootView,
                            context.getResources().getString(R.string.bannerid3));
                    // The next attempt is created inside this onFailure, so it starts only after
                    // this native request has failed.
                    ad.loadAd(new FacebookNativeAd.NativeAdCallback() {

                        @Override
                        public void onFailure() {
                            // Step 2 is a banner placed in contentLayout, a different container
                            // from the one native ads render into.
                            BannerAdLoader bannerAdLoader = new BannerAdLoader();
                            bannerAdLoader.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {
                                @Override
                                public void onFailure() {
                                    // Step 3 repeats the first native request with the same
                                    // bannerid3 placement and the same adLayout and rootView.
                                    FacebookNativeAd ad2 = new FacebookNativeAd(context, adLayout, rootView, context.getResources().getString(R.string.bannerid3));
                                    ad2.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                        @Override
                                        public void onFailure() {
                                            // Step 4 is the only request in this chain that uses
                                            // the bannerid placement.
                                            FacebookNativeAd ad3 = new FacebookNativeAd(context, adLayout, rootView,
                                                    context.getResources().getString(R.string.bannerid));
                                            ad3.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                                @Override
                                                public void onFailure() {
                                                    // Step 5 is the second banner attempt, again into
                                                    // contentLayout.
                                                    BannerAdLoader bannerAdLoader1 = new BannerAdLoader();
                                                    bannerAdLoader1.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {

                                                        @Override
                                                        public void onFailure() {

                                                            // Step 6 retries bannerid3, and step 7, created in
                                                            // its onFailure, retries it once more.
                                                            FacebookNativeAd ad11 = new FacebookNativeAd(context, adLayout, rootView, context.getResources().getString(R.string.bannerid3));
                                                            ad11.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                                                @Override
                                                                public void onFailure() {
                                                                    FacebookNativeAd ad12 = new FacebookNativeAd(context, adLayout, rootView,
                                                                            context.getResources().getString(R.string.bannerid3));
                                                                    ad12.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                                                        @Override
                                                                        public void onFailure() {
                                                                            // Step 8 is the third and last banner attempt of
                                                                            // this chain.
                                                                            BannerAdLoader bannerAdLoader11 = new BannerAdLoader();
                                                                            bannerAdLoader11.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {
                                                                                @Override
                                                                                public void onFailure() {
                                                                                    // Step 9 ends the chain with the bannerid2
                                                                                    // placement, the only request in either chain that
                                                                                    // uses it. Its onFailure is empty, so after nine
                                                                                    // failures nothing more is requested.
                                                                                    FacebookNativeAd ad1 = new FacebookNativeAd(context, adLayout, rootView,
                                                                                            context.getResources().getString(R.string.bannerid2));
                                                                                    ad1.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                                                                        @Override
                                                                                        public void onFailure() {

                                                                                        }
                                                                                    });
                                                                                }

                                                                                // A banner loaded at step 8 ends the chain here with
                                                                                // no further work.
                                                                                @Override
                                                                                public void onLoaded() {

                                                                                }
                                                                            });
                                                                        }
                                                                    });

                                                                }
                                                            });

                                                        }

                                                        @Override
                                                        public void onLoaded() {

                                                        }
                                                    });
                                                }
                                            });

                                        }
                                    });
                                }

                                // A banner loaded at step 2 ends the chain, and the remaining
                                // seven steps never run.
                                @Override
                                public void onLoaded() {

                                }
                            });

                        }
                    });
                } else {
                    // Any 'ads' value other than '1' starts here with a banner. This chain makes
                    // at most fifteen requests, nine banners and six native ads, in this order:
                    // banner, native bannerid3, banner, banner, native bannerid3, banner, native
                    // bannerid, banner, banner, native bannerid3, banner, native bannerid3,
                    // banner, banner, native bannerid3.
                    BannerAdLoader bannerAdLoader = new BannerAdLoader();
                    bannerAdLoader.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {
                        @Override
                        public void onFailure() {

                            // Step 2 reads the placement through context.getString, which returns
                            // the same string resource as getResources().getString.
                            FacebookNativeAd ad3 = new FacebookNativeAd(context, adLayout, rootView,
                                    context.getString(R.string.bannerid3));
                            ad3.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                @Override
                                public void onFailure() {
                                    // Steps 3 and 4 are two banners in a row, the second one
                                    // started only from the first one's onFailure.
                                    BannerAdLoader bannerAdLoader12 = new BannerAdLoader();
                                    bannerAdLoader12.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {
                                        @Override
                                        public void onFailure() {
                                            // Redeclaring bannerAdLoader12 compiles because each
                                            // declaration sits in a different anonymous-class
                                            // method. The same applies to the third declaration
                                            // further down.
                                            BannerAdLoader bannerAdLoader12 = new BannerAdLoader();
                                            bannerAdLoader12.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {

                                                @Override
                                                public void onFailure() {

                                                    // Step 5 is a native request with bannerid3.
                                                    FacebookNativeAd ad31 = new FacebookNativeAd(context, adLayout, rootView,
                                                            context.getString(R.string.bannerid3));
                                                    ad31.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                                        @Override
                                                        public void onFailure() {
                                                            // Step 6 is a banner.
                                                            BannerAdLoader bannerAdLoader13 = new BannerAdLoader();
                                                            bannerAdLoader13.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {

                                                                @Override
                                                                public void onFailure() {

                                                                    // Step 7 is the only native request in this chain
                                                                    // that uses the bannerid placement.
                                                                    FacebookNativeAd ad32 = new FacebookNativeAd(context, adLayout, rootView,
                                                                            context.getString(R.string.bannerid));
                                                                    ad32.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                                                        @Override
                                                                        public void onFailure() {
                                                                            // Steps 8 and 9 are two more banners, back to back.
                                                                            BannerAdLoader bannerAdLoader14 = new BannerAdLoader();
                                                                            bannerAdLoader14.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {
                                                                                @Override
                                                                                public void onFailure() {
                                                                                    BannerAdLoader bannerAdLoader12 = new BannerAdLoader();
                                                                                    bannerAdLoader12.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {
                                                                                        @Override
                                                                                        public void onFailure() {
                                                                                            // Step 10 is a native request with bannerid3.
                                                                                            FacebookNativeAd ad15 = new FacebookNativeAd(context, adLayout, rootView,
                                                                                                    context.getString(R.string.bannerid3));
                                                                                            ad15.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                                                                                @Override
                                                                                                public void onFailure() {
                                                                                                    // Step 11 is a banner.
                                                                                                    BannerAdLoader bannerAdLoader15 = new BannerAdLoader();
                                                                                                    bannerAdLoader15.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {

                                                                                                        @Override
                                                                                                        public void onFailure() {

                                                                                                            // Step 12 is a native request with bannerid3.
                                                                                                            FacebookNativeAd ad16 = new FacebookNativeAd(context, adLayout, rootView,
                                                                                                                    context.getString(R.string.bannerid3));
                                                                                                            ad16.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                                                                                                @Override
                                                                                                                public void onFailure() {
                                                                                                                    // Steps 13 and 14 are the final pair of banners.
                                                                                                                    BannerAdLoader bannerAdLoader16 = new BannerAdLoader();
                                                                                                                    bannerAdLoader16.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {
                                                                                                                        @Override
                                                                                                                        public void onFailure() {
                                                                                                                            BannerAdLoader bannerAdLoader17 = new BannerAdLoader();
                                                                                                                            bannerAdLoader17.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {
                                                                                                                                @Override
                                                                                                                                public void onFailure() {
                                                                                                                                    // Step 15 is the last request, a native ad with
                                                                                                                                    // bannerid3. Its onFailure is empty, so the chain
                                                                                                                                    // stops here.
                                                                                                                                    FacebookNativeAd ad = new FacebookNativeAd(context, adLayout, rootView,
                                                                                                                                            context.getString(R.string.bannerid3));
                                                                                                                                    ad.loadAd(new FacebookNativeAd.NativeAdCallback() {
                                                                                                                                        @Override
                                                                                                                                        public void onFailure() {

                                                                                                                                        }
                                                                                                                                    });

                                                                                                                                }

                                                                                                                                @Override
                                                                                                                                public void onLoaded() {

                                                                                                                                }
                                                                                                                            });
                                                                                                                        }

                                                                                                                        @Override
                                                                                                                        public void onLoaded() {

                                                                                                                        }
                                                                                                                    });
                                                                                                                }
                                                                                                            });

                                                                                                        }

                                                                                                        @Override
                                                                                                        public void onLoaded() {

                                                                                                        }
                                                                                                    });

                                                                                                }
                                                                                            });

                                                                                        }

                                                                                        @Override
                                                                                        public void onLoaded() {

                                                                                        }
                                                                                    });

                                                                                }

                                                                                @Override
                                                                                public void onLoaded() {

                                                                                }
                                                                            });

                                                                        }
                                                                    });

                                                                }

                                                                @Override
                                                                public void onLoaded() {

                                                                }
                                                            });


                                                        }
                                                    });


                                                }

                                                // A banner loaded at step 4 ends the chain, and
                                                // steps 5 to 15 never run.
                                                @Override
                                                public void onLoaded() {

                                                }
                                            });

                                        }

                                        @Override
                                        public void onLoaded() {

                                        }
                                    });

                                }
                            });


                        }

                        // A banner loaded at step 1 ends the chain before any native request is
                        // made.
                        @Override
                        public void onLoaded() {

                        }
                    });

                }

            } else contentLayout.removeAllViews();
        } catch (Exception e) {
            // Covers only exceptions thrown before loadAds returns, such as a missing string
            // resource. It prints the trace, tries one banner, and empties contentLayout if that
            // banner fails.
            e.printStackTrace();
            BannerAdLoader bannerAdLoader = new BannerAdLoader();
            bannerAdLoader.loadBanner(getContext(), contentLayout, new BannerAdLoader.BannerCallback() {
                @Override
                public void onFailure() {
                    contentLayout.removeAllViews();
                }

                @Override
                public void onLoaded() {

                }
            });

        }
    }


    /**
     * Inflates layout_banner_ads_small into this view and looks up its children before loadAds,
     * which needs rootView, adLayout and contentLayout.
     */
    public final void initViews() {
        rootView = inflater.inflate(R.layout.layout_banner_ads_small, this, true);
        adLayout = rootView.findViewById(R.id.adsvuew);
        contentLayout = rootView.findViewById(R.id.content);
        templateView = rootView.findViewById(R.id.my_template);
        adsFrame = rootView.findViewById(R.id.content_ads);
        loadAds();
    }


}
