// Stand-in for the IronSource mediation SDK (ad services are not rebuilt here). There is no ad
// server: the stand-in itself is the network. Only the members that the two-player gate calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO }

    private static RewardedVideoListener listener;
    /** A rewarded video loaded by the last init and not shown yet. */
    private static boolean videoLoaded;

    /** Loads one rewarded video when the device reports an active network, none without one. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Availability is set at once from connectivity, unlike IronSource, which loads videos in
        // the background and reports through onRewardedVideoAvailabilityChanged; this stub never
        // calls that.
        videoLoaded = cm.getActiveNetworkInfo() != null;
    }

    public static boolean isRewardedVideoAvailable() {
        return videoLoaded;
    }

    /** Uses up the loaded video and reports it to the listener in the order a real one plays. */
    public static void showRewardedVideo(String placementName) {
        if (!videoLoaded) {
            listener.onRewardedVideoAdShowFailed(new IronSourceError());
            return;
        }
        videoLoaded = false;
        Placement placement = new Placement();
        // These callbacks all fire synchronously inside this call, whereas the real SDK plays the
        // video in its own activity and calls back later.
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
        listener.onRewardedVideoAdEnded();
        listener.onRewardedVideoAdRewarded(placement);
        listener.onRewardedVideoAdClosed();
    }

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
