// Small working replacement for the AmniX skin smoothing library's AmniXSkinSmooth (not served by any registry).
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

/**
 * One shared image processor. Call order: h (take the image), e (ready it), f and/or g (these
 * stack on the working pixels), c (result as a new bitmap), i (let the image go).
 * Level 0 of f or g leaves the pixels as they were.
 */
public class AmniXSkinSmooth {
    /** Smoothing level at which the blur is fully blended in (the app passes progress * 8). */
    private static final float FULL_SMOOTH_LEVEL = 400f;
    private static final int MAX_RADIUS = 10;
    /** Brightness level that would turn the image fully white (the app passes 0..20). */
    private static final float FULL_WHITE_LEVEL = 40f;

    private static final AmniXSkinSmooth INSTANCE = new AmniXSkinSmooth();

    private int width;
    private int height;
    private int[] original;
    private int[] work;

    private AmniXSkinSmooth() {
    }

    public static AmniXSkinSmooth d() {
        return INSTANCE;
    }

    /** Takes the image's pixels; a null bitmap leaves nothing to process, so c() gives null. */
    public synchronized void h(Bitmap bitmap, boolean recycle) {
        original = null;
        work = null;
        if (bitmap == null) {
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        original = new int[width * height];
        bitmap.getPixels(original, 0, width, 0, 0, width, height);
        if (recycle) {
            bitmap.recycle();
        }
    }

    /** Readies a working copy of the taken pixels. */
    public synchronized void e() {
        work = original == null ? null : original.clone();
    }

    /** Blends a box blur into the image: the higher the level, the wider the blur and the more of it. */
    public synchronized void f(int level) {
        if (work == null || level <= 0) {
            return;
        }
        int radius = Math.max(1, Math.min(MAX_RADIUS, level / 40));
        float amount = Math.min(1f, level / FULL_SMOOTH_LEVEL);
        int n = work.length;
        int[] r = new int[n];
        int[] g = new int[n];
        int[] b = new int[n];
        for (int p = 0; p < n; p++) {
            r[p] = (work[p] >> 16) & 0xff;
            g[p] = (work[p] >> 8) & 0xff;
            b[p] = work[p] & 0xff;
        }
        boxBlur(r, radius);
        boxBlur(g, radius);
        boxBlur(b, radius);
        for (int p = 0; p < n; p++) {
            int c = work[p];
            work[p] = (c & 0xff000000)
                    | blend((c >> 16) & 0xff, r[p], amount) << 16
                    | blend((c >> 8) & 0xff, g[p], amount) << 8
                    | blend(c & 0xff, b[p], amount);
        }
    }

    /** Moves every colour toward white by level / 40 of the way (level 20 is half way). */
    public synchronized void g(float level) {
        if (work == null || level <= 0f) {
            return;
        }
        float amount = Math.min(1f, level / FULL_WHITE_LEVEL);
        for (int p = 0; p < work.length; p++) {
            int c = work[p];
            work[p] = (c & 0xff000000)
                    | blend((c >> 16) & 0xff, 255, amount) << 16
                    | blend((c >> 8) & 0xff, 255, amount) << 8
                    | blend(c & 0xff, 255, amount);
        }
    }

    /** The current result as a new bitmap, or null when there is no image. */
    public synchronized Bitmap c() {
        int[] pixels = work != null ? work : original;
        if (pixels == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Lets the image go. */
    public synchronized void i() {
        original = null;
        work = null;
    }

    private static int blend(int from, int to, float amount) {
        return Math.round(from + (to - from) * amount);
    }

    /** Separable box blur of one channel (edges use the pixels that exist). */
    private void boxBlur(int[] channel, int radius) {
        int[] tmp = new int[channel.length];
        blurLines(channel, tmp, width, height, 1, width, radius);
        blurLines(tmp, channel, height, width, width, 1, radius);
    }

    private static void blurLines(int[] src, int[] dst, int length, int lines, int step, int lineStep, int radius) {
        int[] prefix = new int[length + 1];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                prefix[i + 1] = prefix[i] + src[base + i * step];
            }
            for (int i = 0; i < length; i++) {
                int lo = Math.max(0, i - radius);
                int hi = Math.min(length - 1, i + radius);
                dst[base + i * step] = (prefix[hi + 1] - prefix[lo]) / (hi - lo + 1);
            }
        }
    }
}
