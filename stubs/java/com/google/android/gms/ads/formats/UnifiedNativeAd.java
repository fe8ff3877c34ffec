// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats, pre-20 API): called members only.
// The stand-in's AdLoader reports no fill, so no instance is ever made.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();
}
