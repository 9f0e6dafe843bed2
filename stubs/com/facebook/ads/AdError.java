// Stand-in for the Facebook Audience Network SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.facebook.ads;

/** Error passed to onError; here always "no fill". */
public class AdError {

    AdError() {
    }
}
