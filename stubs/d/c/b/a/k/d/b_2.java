// Small working replacement for the Play-services vision Face (shrunk names; not served by any registry).
package d.c.b.a.k.d;

import android.graphics.PointF;

/** A detected face: its bounding box in image pixels. */
public class b_2 {
    private final float left;
    private final float top;
    private final float width;
    private final float height;

    b_2(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /** Top-left corner of the box. */
    public PointF c() {
        return new PointF(left, top);
    }

    /** Width of the box. */
    public float d() {
        return width;
    }

    /** Height of the box. */
    public float a() {
        return height;
    }
}
