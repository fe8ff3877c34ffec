/*
 * Wraps the Audience Network SDK: one shared instance holds an interstitial that reloads after it
 * is dismissed, and banner views are created on demand. initInterstitial must run before the other
 * interstitial methods, because each of them dereferences the interstitial it creates. Callers can
 * swap in their own listener with setListener and bring back the reloading listener with
 * resetListener. tryShowInterstitial and showIfLoaded show the ad only when it has loaded.
 */
package com.prinetro.photoeditor.photocollage.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.FrameLayout;

import com.dotsoft.photoeditor.prinetro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdManager {

    private static FacebookAdManager instance;

    private InterstitialAd interstitialAd;

    /**
     * Creates the instance lazily and without a context; no SDK setup happens until
     * initInterstitial.
     */
    public static FacebookAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookAdManager();
        }
        return instance;
    }

    /**
     * Default listener: its dismissal callback starts the next load, and the other callbacks only
     * log or do nothing.
     */
    InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            interstitialAd.loadAd();
        }

        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d("TAGG_ADS_HANDLING", "AD LOADED");
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    private InterstitialAdListener getDismissListener() {
        // The field is initialised at its declaration, so this branch runs only if it was set to
        // null. Otherwise the result is the same default listener that initInterstitial installs.
        if (listener == null) {
            listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadInterstitial();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
        }

        return listener;
    }

    public void initInterstitial(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
        // The SDK is initialised and the test device is registered before the interstitial is
        // constructed and loaded.
        AudienceNetworkAds.initialize(context);
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        interstitialAd = new InterstitialAd(context, context.getString(R.string.facebook_interstitial));

        interstitialAd.loadAd();
        // Attached after loadAd is called; while the field is unchanged, this is also the listener
        // that resetListener brings back.
        interstitialAd.setAdListener(listener);
    }

    public void showBanner(Context context, FrameLayout layout) {
        // Each call builds a new banner with a height of 50 and adds it to the layout before
        // loading it; errors and loads are only logged.
        AdView adView = new AdView(context, context.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("TAGG", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAGG", "AD Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        adView.loadAd();
    }

    public void reloadInterstitial() {
        interstitialAd.loadAd();
    }

    public void resetListener() {
        // Undoes setListener, so a dismissed ad reloads again.
        interstitialAd.setAdListener(getDismissListener());
    }

    public void setListener(InterstitialAdListener listener) {
        // Replaces the reloading listener; after this, a dismissed ad is not reloaded unless the
        // given listener does it.
        interstitialAd.setAdListener(listener);
    }

    public boolean tryShowInterstitial() {
        // Returns false, without showing anything or starting a load, when no ad has loaded.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    public void showIfLoaded() {
        // Same check as tryShowInterstitial, but without reporting whether the ad was shown.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

}
