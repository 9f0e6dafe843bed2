// Stand-in for the Facebook Audience Network SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.facebook.ads;

/** An ad, as passed to listener callbacks. */
public interface Ad {
}
