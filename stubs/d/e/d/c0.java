// Stand-in for the ironSource mediation SDK, shrunk names (not served by any registry): no ad is ever served; loads fail on the main looper.
package d.e.d;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.e.d.g1.a_2;

/** A banner view that stays empty; it keeps the listener its load reports to. */
public class c0 extends FrameLayout {
    private a_2 bannerListener;

    public c0(Context context) {
        super(context);
    }

    public c0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(a_2 bannerListener) {
        this.bannerListener = bannerListener;
    }

    a_2 getBannerListener() {
        return bannerListener;
    }
}
