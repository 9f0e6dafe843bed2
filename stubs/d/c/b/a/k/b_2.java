// Small working replacement for the Play-services vision Frame (shrunk names; not served by any registry).
package d.c.b.a.k;

import android.graphics.Bitmap;

/** A frame to run detection on: wraps a bitmap. */
public class b_2 {
    private final Bitmap bitmap;

    private b_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Frame builder: b sets the bitmap, a builds the frame. */
    public static class a_2 {
        private Bitmap bitmap;

        public a_2 b(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Builds even with no bitmap set; Play-services vision throws then.
         */
        public b_2 a() {
            return new b_2(bitmap);
        }
    }
}
