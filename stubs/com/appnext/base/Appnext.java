// Stand-in for the Appnext SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.appnext.base;

import android.content.Context;

public class Appnext {

    private Appnext() {
    }

    /** Does nothing. */
    public static void init(Context context) {
    }
}
