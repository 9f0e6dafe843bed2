// Stand-in for the Appnext SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.appnext.core;

/** Creative type of a loaded ad; never handed out, since no ad loads. */
public class AppnextAdCreativeType {

    private AppnextAdCreativeType() {
    }
}
