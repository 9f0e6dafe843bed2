// Stand-in for the Facebook Audience Network SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The AdChoices view: stays empty. */
public class AdOptionsView extends LinearLayout {

    /**
     * No AdChoices icon is added, unlike in Audience Network.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
