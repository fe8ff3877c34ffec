// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.rewarded, pre-20 API): called members only.
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
