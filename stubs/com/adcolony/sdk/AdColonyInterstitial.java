// Stand-in for the AdColony SDK (not served by any registry): no ad is ever served; requests go unfilled on the main looper.
package com.adcolony.sdk;

/** A filled interstitial; no instance ever exists. */
public class AdColonyInterstitial {

    AdColonyInterstitial() {
    }

    /** Show: does nothing. */
    public void t() {
    }
}
