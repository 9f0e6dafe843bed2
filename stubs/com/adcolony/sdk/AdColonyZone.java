// Stand-in for the AdColony SDK (not served by any registry): no ad is ever served; requests go unfilled on the main looper.
package com.adcolony.sdk;

/** The zone an unfilled request was for; carries nothing. */
public class AdColonyZone {

    AdColonyZone() {
    }
}
