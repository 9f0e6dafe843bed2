// Small working replacement for the AutoImageSlider library's IndicatorAnimations (not served by any registry).
package com.smarteist.autoimageslider;

/** Indicator animation styles; the replacement slider stores the choice but draws no indicator. */
public enum IndicatorAnimations {
    SWAP
}
