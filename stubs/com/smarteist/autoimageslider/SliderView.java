// Small working replacement for the AutoImageSlider library's SliderView (not served by any registry).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.widget.ImageView;

/** One slide: a view showing its image. A click listener set on it fires when it is clicked. */
public abstract class SliderView extends ImageView {

    protected SliderView(Context context) {
        super(context);
    }

    /** Shows the drawable resource as this slide's image. */
    public void setImageDrawable(int drawableRes) {
        setImageResource(drawableRes);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }
}
