/*
 * Requests one native ad for an activity. When it arrives, the ad layout is inflated,
 * BannerAdLoader binds the ad's texts into it, and it replaces whatever the container held. A
 * single lazily created instance keeps the application context, which supplies the ad unit string.
 */
package com.prinetro.photoeditor.photocollage.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.prinetro.photoeditor.photocollage.MyCreations.BannerAdLoader;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Loads one native ad into a container; a failed load leaves the container as it is.
 */
public class NativeAdLoader {
    private static NativeAdLoader instance;
    private Context context;

    private NativeAdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NativeAdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdLoader(context);
        }
        return instance;
    }

    public void loadNativeAd(final Activity activity, final FrameLayout container) {
        // The builder gets the activity, while the ad unit id is read from the native_ad string
        // resource through the kept context.
        AdLoader adLoader = new AdLoader.Builder(activity, context.getString(R.string.native_ad))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_unified_new, container, false);
                        BannerAdLoader.getInstance(context).populateNativeAd(ad, adView);
                        container.removeAllViews();
                        container.addView(adView);
                    }
                })
                .build();
        // The request asks for exactly one ad, so the listener above runs at most once per call.
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }
}
