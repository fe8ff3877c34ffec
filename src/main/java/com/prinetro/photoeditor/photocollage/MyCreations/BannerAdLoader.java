/*
 * Shared ad helper: a single lazily created instance keeps the application context, passes banner
 * requests to AdManager, and binds a native ad's headline, body and call-to-action text into an
 * inflated ad view, which NativeAdLoader uses after each load.
 */
package com.prinetro.photoeditor.photocollage.MyCreations;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Puts banners into their containers and fills native-ad views (layout ad_unified_new, used by
 * NativeAdLoader and the creations list: ad_headline, ad_body, ad_call_to_action).
 */
public class BannerAdLoader {
    private static BannerAdLoader instance;
    private Context context;

    private BannerAdLoader(Context context) {
        // The application context is kept rather than the caller's, so the shared instance does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static BannerAdLoader getInstance(Context context) {
        // The context passed on the first call is the one kept; contexts given on later calls are
        // ignored.
        if (instance == null) {
            instance = new BannerAdLoader(context);
        }
        return instance;
    }

    public void loadBanner(Activity activity, FrameLayout layout) {
        AdManager.getInstance(context).showBanner(activity, layout);
    }

    public void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        // The asset views are registered before setNativeAd, and the casts below need the headline
        // and body to be TextViews and the call to action a Button.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        adView.setNativeAd(ad);
    }
}
