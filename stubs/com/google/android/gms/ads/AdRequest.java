// Stand-in for the AdMob SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.google.android.gms.ads;

/** An ad request; carries nothing. */
public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
