// Small working replacement for the AutoImageSlider library's SliderAnimations (not served by any registry).
package com.smarteist.autoimageslider;

/** Slide transition styles; the replacement slider stores the choice and switches slides without animation. */
public enum SliderAnimations {
    FADETRANSFORMATION
}
