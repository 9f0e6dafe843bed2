// Small working replacement for the AutoImageSlider library's DefaultSliderView (not served by any registry).
package com.smarteist.autoimageslider;

import android.content.Context;

/** A plain image slide. */
public class DefaultSliderView extends SliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }
}
