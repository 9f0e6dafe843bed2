/*
 * Shadows GPUImage so that filter calls work without a GL context: each call returns a new,
 * immutable and unchanged copy of its input.
 */
package zenrono.manhairstyle.photoeditor;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in (registered in robolectric.properties) for the GL pass that a device's GPU does:
 * Robolectric has no EGL, so GPUImage.getBitmapWithFilterApplied hands back a copy of the bitmap
 * it is given, with no filter drawn.
 */
@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class GlFilterPass {

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // A separate copy means a caller that recycles the result does not recycle its source.
        return bitmap.copy(bitmap.getConfig(), false);
    }
}
