// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, pre-20 API): called members only.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a stand-in load reports when it has no ad to give. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
