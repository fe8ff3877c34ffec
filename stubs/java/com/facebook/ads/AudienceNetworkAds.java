// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): called members only.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
