// Stand-in for the AdMob SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.google.android.gms.ads;

/** Banner sizes. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
