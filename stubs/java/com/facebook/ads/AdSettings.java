// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): called members only.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
