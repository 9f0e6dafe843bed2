// Stand-in for the Appnext SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;

/** The banner view; see BaseBannerView. */
public class BannerView extends BaseBannerView {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
