// Stand-in for the ironSource mediation SDK, shrunk names (not served by any registry): no ad is ever served; loads fail on the main looper.
package d.e.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import d.e.d.d1.c_2;
import d.e.d.g1.k;
import d.e.d.g1.p;

/**
 * Static entry points: b initialises, a creates a banner, e loads a banner, f loads an
 * interstitial, g and h set the interstitial and offerwall listeners, c and d check readiness,
 * i and j show.
 */
public class b0 {
    private static k interstitialListener;
    private static p offerwallListener;

    private b0() {
    }

    /**
     * Initialises for the given ad units. Only the offerwall has no load call of its own, so an
     * offerwall init reports, after this call returns, to the offerwall listener set by then that
     * no offerwall is available (through k). Other units: nothing.
     */
    public static void b(Activity activity, String appKey, a_2... adUnits) {
        for (a_2 adUnit : adUnits) {
            // An offerwall init here always ends in unavailability; ironSource reports
            // availability to this listener once offers exist.
            if (adUnit == a_2.OFFERWALL) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (offerwallListener != null) {
                            offerwallListener.k(new c_2());
                        }
                    }
                });
                break;
            }
        }
    }

    /** Creates an empty banner view. */
    public static c0 a(Activity activity, v size) {
        return new c0(activity);
    }

    /** Banner load: reports, after this call returns, a load failure to the banner's listener. */
    public static void e(final c0 banner) {
        // Always fails here, with an empty error; ironSource fills the banner when an ad loads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                d.e.d.g1.a_2 listener = banner.getBannerListener();
                if (listener != null) {
                    listener.a(new c_2());
                }
            }
        });
    }

    /** Interstitial load: reports, after this call returns, a load failure to the listener set by then. */
    public static void f() {
        // Always fails here; ironSource reports a loaded interstitial as ready instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.a(new c_2());
                }
            }
        });
    }

    public static void g(k listener) {
        interstitialListener = listener;
    }

    public static void h(p listener) {
        offerwallListener = listener;
    }

    /** Is an interstitial ready: never. */
    public static boolean c() {
        return false;
    }

    /** Is an offerwall available: never. */
    public static boolean d() {
        return false;
    }

    /** Shows the interstitial: does nothing. */
    public static void i(String placement) {
    }

    /** Shows the offerwall: does nothing. */
    public static void j(String placement) {
    }

    /** Ad units. */
    public enum a_2 {
        BANNER,
        INTERSTITIAL,
        OFFERWALL
    }
}
