// Small working replacement for the Play-services vision FaceDetector (shrunk names; not served by any registry).
package d.c.b.a.k.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Face detector stand-in: reports one face, the bounding box of the image's skin-toned pixels,
 * or none when fewer than 1% of the pixels (or fewer than 50) are skin-toned.
 */
public class c_2 {
    private static final int MIN_SKIN_PIXELS = 50;

    private c_2() {
    }

    /** Whether the detector can run: always true here. */
    public boolean c() {
        // Always true here; the Play-services detector returns false until its native libraries
        // are available.
        return true;
    }

    /** Detects in the frame; the one face, if any, has key 0. */
    public SparseArray<b_2> b(d.c.b.a.k.b_2 frame) {
        SparseArray<b_2> faces = new SparseArray<>();
        Bitmap bitmap = frame == null ? null : frame.getBitmap();
        if (bitmap == null) {
            return faces;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int count = 0;
        int minX = w;
        int minY = h;
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (isSkin(pixels[y * w + x])) {
                    count++;
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (count < MIN_SKIN_PIXELS || count * 100L < (long) w * h) {
            return faces;
        }
        faces.put(0, new b_2(minX, minY, maxX - minX + 1, maxY - minY + 1));
        return faces;
    }

    private static boolean isSkin(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        return r > 95 && g > 40 && b > 20 && r > g && r > b
                && r - Math.min(g, b) > 15 && Math.abs(r - g) > 15;
    }

    /** Detector builder: takes a context; b's setting has no effect here; a builds the detector. */
    public static class a_2 {

        public a_2(Context context) {
        }

        /**
         * The argument is ignored here; the vision builder applies this setting.
         */
        public a_2 b(boolean value) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
