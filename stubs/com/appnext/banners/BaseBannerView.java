// Stand-in for the Appnext SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner view that stays empty. */
public class BaseBannerView extends FrameLayout {

    public BaseBannerView(Context context) {
        super(context);
    }

    public BaseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    /**
     * The id is dropped here, while the Appnext banner uses its placement id to request ads.
     */
    public void setPlacementId(String placementId) {
    }

    /** Does nothing: no ad is served, and no listener is set on this view. */
    public void loadAd(BannerAdRequest request) {
    }
}
