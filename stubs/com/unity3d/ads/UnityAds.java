// Stand-in for the Unity Ads SDK (not served by any registry): no ad is ever served; initialising reports an error on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Initialising is the load here: after initialize returns, every listener added by then and not
 * answered before hears once, through onUnityAdsError, that no ad is served.
 */
public class UnityAds {
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void initialize(Context context, String gameId, IUnityAdsListener listener, boolean testMode) {
        addListener(listener);
        initialize(context, gameId, testMode);
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        // Always reports INITIALIZE_FAILED here; the Unity Ads SDK reports readiness when
        // initialising succeeds.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<IUnityAdsListener> answered = new ArrayList<>(listeners);
                listeners.clear();
                for (IUnityAdsListener listener : answered) {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No ads are served");
                }
            }
        });
    }

    /**
     * Always false here; the Unity Ads SDK returns true once the placement's ad has loaded.
     */
    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity) {
    }

    public enum FinishState {
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }
}
