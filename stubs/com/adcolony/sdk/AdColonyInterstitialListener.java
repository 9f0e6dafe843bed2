// Stand-in for the AdColony SDK (not served by any registry): no ad is ever served; requests go unfilled on the main looper.
package com.adcolony.sdk;

/** Interstitial callbacks: i is called when a request is filled (never here), d when the ad closes. */
public abstract class AdColonyInterstitialListener {

    public abstract void i(AdColonyInterstitial interstitial);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void d(AdColonyInterstitial interstitial) {
    }
}
