// Stand-in for the Appnext SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.appnext.core;

/** Error passed to onError; here always "no ads". */
public class AppnextError {

    public AppnextError() {
    }
}
