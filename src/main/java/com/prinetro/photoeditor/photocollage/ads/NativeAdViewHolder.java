package com.prinetro.photoeditor.photocollage.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Row of a native ad in the creations list; its layout's root is the UnifiedNativeAdView.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private UnifiedNativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        adView = (UnifiedNativeAdView) view;
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
