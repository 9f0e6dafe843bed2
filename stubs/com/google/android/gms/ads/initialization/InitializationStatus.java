// Stand-in for the AdMob SDK (not served by any registry): no ad is ever served; loads fail on the main looper.
package com.google.android.gms.ads.initialization;

/** Initialisation status handed to OnInitializationCompleteListener (never, here). */
public interface InitializationStatus {
}
