package app.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Single shared instance, created on the first getInstance() call.
 */
public class BitmapScaler {
    private static BitmapScaler instance = null;

    /**
     * Calculating Sample size for image
     *
     * @param options   Options to reteive height and width
     * @param reqWidth  Calclated minimum width of image
     * @param reqHeight Calculated minimum height of image
     */

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Takes the smaller ratio, e.g. 4000x3000 against 1080x810 gives round(3.70) = 4 for
            // both.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Raises the sample until the decoded pixel count is at most twice the request: 12,000,000
        // / 16 = 750,000 stops at 4.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    public static BitmapScaler getInstance() {
        if (instance == null)
            instance = new BitmapScaler();
        return instance;
    }


    public Bitmap decodeScaledBitmap(String filePath) {
        Bitmap realImage = null;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: returns null and fills only outWidth and outHeight.
        realImage = BitmapFactory.decodeFile(filePath, options);

        int h = options.outHeight;
        int w = options.outWidth;
        System.out.println("::::::: NULL::::::::::::::: H " + h);

        int reqWidth = w;
        int reqHeight = h;

        float defaultHeight = 1920;
        float defaultWidth = 1080;

        // 9/16, the width-to-height ratio of the 1080x1920 target.
        final float defaultImageWidthInPercent = 0.5625f;

        float width = w;
        float height = h;

        float ratio = width / height;

        // Only images exceeding 1920 high or 1080 wide are shrunk; smaller ones keep their own
        // size.
        if (height > defaultHeight || width > defaultWidth) {
            // 9 : 16
            if (ratio < defaultImageWidthInPercent) {
                // Narrower than 9:16 pins the height, e.g. 1000x2400 gives 800x1920.
                reqWidth = (int) ((defaultHeight / height) * width);
                reqHeight = (int) defaultHeight;
            }
            // 16 : 9
            else if (ratio > defaultImageWidthInPercent) {
                // Wider than 9:16 pins the width, e.g. 4000x3000 gives 1080x810.
                reqWidth = (int) defaultWidth;
                reqHeight = (int) ((defaultWidth / width) * height);

            } else {
                reqHeight = (int) defaultHeight;
                reqWidth = (int) defaultWidth;
            }
        }

        // Calculate inSampleSize, Raw height and width of image
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true; // Tell to gc that whether it needs free
        // memory, the Bitmap can be cleared
        options.inInputShareable = true; // Which kind of reference will be used
        // to recover the Bitmap data after
        // being clear, when it will be used
        // in the future
        options.inTempStorage = new byte[16 * 1024];
        try {
            realImage = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Not an image, or out of memory: null, as BitmapFactory gives.
        if (realImage == null)
            return null;
        Bitmap tempBmp = null;
        try {
            tempBmp = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        // outWidth and outHeight now hold the sampled size, e.g. 1000x750 at sample 4. That gives
        // a scale of 1.08 to reach 1080x810.
        float scaleX = reqWidth / (float) options.outWidth;
        float scaleY = reqHeight / (float) options.outHeight;

        float pivotX = reqWidth / 2f;
        float pivotY = reqHeight / 2f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(tempBmp);
        canvas.setMatrix(scaleMatrix);
        // Centred on the same pivot as the scale, so the scaled image fills the target; odd sizes
        // lose half a pixel to integer division.
        canvas.drawBitmap(realImage, pivotX - realImage.getWidth() / 2, pivotY - realImage.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        ExifInterface ei = null;
        realImage = tempBmp;

        try {
            ei = new ExifInterface(filePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();

            // Standard EXIF values for clockwise rotation; mirrored orientations get an identity
            // matrix.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            // On IOException the unrotated scaled bitmap is kept.
            realImage = Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(), realImage.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The JPEG round trip at quality 85 drops any alpha and returns an immutable copy.
        realImage.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        byte[] byteArray = baos.toByteArray();

        realImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        return realImage;
    }

}
