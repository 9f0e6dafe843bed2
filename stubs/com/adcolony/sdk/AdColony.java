// Stand-in for the AdColony SDK (not served by any registry): no ad is ever served; requests go unfilled on the main looper.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    private AdColony() {
    }

    /** Does nothing. */
    public static void configure(Activity activity, String appId, String... zoneIds) {
    }

    /** Reports "not filled", after this call returns, to the listener. */
    public static void requestInterstitial(String zoneId, final AdColonyInterstitialListener listener) {
        // Always unfilled here; the AdColony SDK requests a real ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
    }
}
