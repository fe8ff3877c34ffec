// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): called members only.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
