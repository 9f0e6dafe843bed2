/*
 * Holds app-wide static settings (store links, the current image extension, grid sizes and sticker
 * type codes) and helpers that read the system display metrics to convert dp to pixels and report
 * screen size.
 */
package app.sticker;

import android.content.res.Resources;

public class AppConfig {

    public static String developerStoreUrl = "https://play.google.com/store/apps/developer?id=Sample+Apps";
    public static String playStoreAppUrl = "https://play.google.com/store/apps/details?id=";

    public static String imageExtension = ".jpg";

    public static int spanCount = 5;

    public static int typeSticker = 1;
    /**
     * Neither this nor typeSymbol is assigned here, so both start at 0.
     */
    public static int typeHairstyle;
    public static int typeSymbol;

    public static int gridColumns = 6;

    /**
     * The product is truncated, not rounded: 10 dp at density 2.625 gives 26 px.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Returns everything from the last dot, dot included, so "a/b.png" gives ".png"; a string with
     * no dot gives "".
     */
    public static String getFileExtension(String url) {
        int index = url.lastIndexOf(".");
        if (index == -1)
            return "";
        return url.substring(index);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Only a ".png" extension in any letter case is kept as written; anything else, including "",
     * becomes ".jpg".
     */
    public static void setImageExtension(String imgUrl) {
        imageExtension = getFileExtension(imgUrl);
        if (!imageExtension.equalsIgnoreCase(".png"))
            imageExtension = ".jpg";
    }
}
