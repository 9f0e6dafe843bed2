// Stand-in for the AdMob SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Holds the image type of native ad assets. */
public abstract class NativeAd {

    /** An image asset; none exists, since no ad loads. */
    public abstract static class Image {

        public Drawable getDrawable() {
            return null;
        }
    }
}
