// Small working replacement for the AutoImageSlider library's SliderLayout (not served by any registry).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the added slides one at a time, in order (the first at once), and moves to the next
 * every scroll time, wrapping back to the first after the last.
 */
public class SliderLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Slides change only on this timer. The AutoImageSlider slider also moves on a swipe, which
     * this layout ignores.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = getChildCount();
            if (count > 1) {
                showPage((currentPage + 1) % count);
            }
            handler.postDelayed(this, scrollTimeMillis);
        }
    };
    private int currentPage = 0;
    private long scrollTimeMillis = 2000;
    private IndicatorAnimations indicatorAnimation;
    private SliderAnimations transformAnimation;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    /** Sets the time each slide stays and restarts the countdown to the next slide. */
    public void setScrollTimeInSec(int seconds) {
        scrollTimeMillis = Math.max(1, seconds) * 1000L;
        startScrolling();
    }

    /** Adds a slide after the others; only the current slide is visible. */
    public void addSliderView(SliderView sliderView) {
        sliderView.setVisibility(getChildCount() == currentPage ? View.VISIBLE : View.GONE);
        addView(sliderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Index of the slide shown now. */
    public int getCurrentPagePosition() {
        return currentPage;
    }

    private void showPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
    }

    private void startScrolling() {
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, scrollTimeMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScrolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
