// Stand-in for the Facebook Audience Network SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.facebook.ads;

/** Banner sizes. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
