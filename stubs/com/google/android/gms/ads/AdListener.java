// Stand-in for the AdMob SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.google.android.gms.ads;

/** Ad event callbacks; every method does nothing unless overridden. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    /** Called when a load fails; by default hands the error code to onAdFailedToLoad(int). */
    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
