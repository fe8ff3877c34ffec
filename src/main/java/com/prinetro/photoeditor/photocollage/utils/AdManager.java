/*
 * Loads and shows Google Mobile Ads interstitials and adaptive banners, using ad unit ids read
 * from string resources. A shared instance comes from getInstance, and its constructor installs a
 * logging listener and then calls loadInterstitial. loadInterstitial builds the interstitial,
 * starts a load and attaches a listener that reloads the ad when it is closed. showInterstitial
 * shows the ad only after it has loaded, and closing it starts the next load through the cached
 * AdRequest. showBanner works on its own: each call builds a new AdView sized to the activity's
 * screen width.
 */
package com.prinetro.photoeditor.photocollage.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    /**
     * Shared instance; being static, it keeps the Context from the first getInstance call for as
     * long as the class stays loaded.
     */
    private static AdManager instance = null;
    private Context context;
    private InterstitialAd interstitialAd;
    /**
     * Built lazily by getAdRequest and reused for every reload, while loadInterstitial and
     * showBanner each build their own request.
     */
    private AdRequest adRequest;
    private AdListener adListener;

    public AdManager(Context context) {
        // Assigned before loadInterstitial runs, so createInterstitialListener finds a non-null
        // field and replaces it. The interstitial therefore ends up with the reload-only listener,
        // not these logging callbacks.
        this.adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("AdManager", "on AdClosed");
                reloadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("AdManager", "Failed Load");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("AdManager", "Loaded");
            }
        };
        this.context = context;
        loadInterstitial();
    }

    private AdListener createInterstitialListener() {
        // An existing listener is always overwritten, so each loadInterstitial call installs a
        // fresh listener whose close callback reloads the current interstitialAd through the
        // cached request.
        if (this.adListener != null) {
            this.adListener = new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (AdManager.this.interstitialAd != null) {
                        AdManager.this.interstitialAd.loadAd(AdManager.this.getAdRequest());
                    }
                }
            };
        }
        return this.adListener;
    }

    private AdRequest getAdRequest() {
        AdRequest aReq = this.adRequest;
        if (aReq != null)
            return aReq;
        aReq = new AdRequest.Builder().build();
        this.adRequest = aReq;
        return aReq;
    }


    private AdSize createAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width and truncates: 1080 px at density 2.75
        // gives 392.7, which is cast to 392 dp, the width the adaptive banner size takes.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Once the instance exists, later calls return it and ignore their context argument.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }


    public void loadInterstitial() {
        // Replaces any previous interstitial object, so a listener set through setAdListener is
        // dropped and the reload listener is attached again.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.Interstitial_id));
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
        interstitialAd.setAdListener(createInterstitialListener());

    }

    public void reloadInterstitial() {
        interstitialAd.loadAd(getAdRequest());
    }

    public void showBanner(Activity activity, FrameLayout layout) {
        AdView bannerAdView = new AdView(activity);
        // The view is created on the given activity, but the ad unit id is read through the
        // context held by the manager.
        bannerAdView.setAdUnitId(context.getResources().getString(R.string.banner_id));
        layout.addView(bannerAdView);


        AdRequest adRequest = new AdRequest.Builder().build();
        // Size and unit id are both set before loadAd, which AdView requires before it loads.
        bannerAdView.setAdSize(createAdSize(activity));
        bannerAdView.loadAd(adRequest);

    }

    /**
     * Replaces the reload-on-close listener. From then on, closing the ad starts no new load
     * unless the given listener does so, until loadInterstitial runs again.
     */
    public void setAdListener(AdListener adListener) {
        interstitialAd.setAdListener(adListener);
    }

    public void showInterstitial() {
        if (interstitialAd != null) {
            // Shows only when isLoaded() is true; otherwise the call only logs.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Log.d("AdManager", "The interstitial wasn't loaded yet.");
            }
        } else {
            // With no interstitial object, this call starts a load and shows nothing; a later call
            // can show the ad once it has loaded.
            loadInterstitial();
        }
    }

}
