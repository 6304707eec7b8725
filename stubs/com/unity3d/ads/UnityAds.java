// Stand-in for the Unity Ads SDK (ad services are not rebuilt here). There is no ad server: the
// stand-in itself is the network. Only the members that the two-player gate calls.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class UnityAds {

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static IUnityAdsListener listener;
    /** A video loaded by the last initialize and not shown yet. */
    private static boolean videoLoaded;

    /** Loads one video when the device reports an active network, none without one. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        videoLoaded = cm.getActiveNetworkInfo() != null;
    }

    public static boolean isReady(String placementId) {
        // Ignores placementId, unlike Unity Ads, which tracks readiness per placement; this stub
        // also never calls onUnityAdsReady.
        return videoLoaded;
    }

    /** Uses up the loaded video and plays it to the end for the listener. */
    public static void show(Activity activity, String placementId) {
        if (!videoLoaded) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        videoLoaded = false;
        // Both callbacks fire synchronously here, whereas the real SDK calls back only after
        // playback.
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
