/*
 * Handles reward video load results for H5GameActivity. On failure it loads again while the
 * activity's try counter is below five, so a counter starting at zero allows six attempts in all.
 * After that it reports code 21 and resets the counter. A successful load resets the counter,
 * stores the ad on the activity and attaches the activity's interaction listener to it.
 */
package app.ad.feed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.H5GameActivity;

import app.util2.StringUtils;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    public final H5GameActivity activity;

    public RewardVideoLoadListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        printE(StringUtils.newBuilder("loadTTRewardAd onError mTryAdTime: ")
                .append(H5GameActivity.getTryAdTime(activity)).append(" code: ")
                .append(code).append(" message: ").append(message).toString());
        // retry loading up to five times
        if (H5GameActivity.getTryAdTime(activity)
                < 5) {
            H5GameActivity.increaseTryAdTime(activity);
            activity.loadRewardVideoAd();
        } else {
            printD("rewardVideoAd onError");
            // Reset after giving up, so a later request gets its full set of retries.
            H5GameActivity.setTryAdTime(activity, 0);
            H5GameActivity.reportRewardAdEvent(activity, (byte) 21);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Cleared on success so that a later run of failures starts counting from zero.
        H5GameActivity.setTryAdTime(activity, 0);
        printD("loadTTRewardAd onRewardVideoAdLoad");
        H5GameActivity.setRewardVideoAd(activity, ad);
        // The listener is attached as soon as the ad is stored, so callbacks from showing it reach
        // the activity's listener.
        H5GameActivity.getRewardVideoAd(activity).setRewardAdInteractionListener(H5GameActivity.getRewardAdInteractionListener(activity));
    }

    @Override
    public void onRewardVideoCached() {
        printD("loadTTRewardAd onRewardVideoCached");
    }

    private void printE(final String msg) {
        Log.e("gamesdk_h5gamepage",  msg);
    }

    private void printD(final String msg) {
        Log.d("gamesdk_h5gamepage", msg);
    }
}
