/*
 * Tracks reward video playback for H5GameActivity and reports each SDK callback with its own event
 * code. The rewarded flag is cleared when the ad shows and set by video completion or reward
 * verification, so the close handler can tell whether a reward was earned. On close, the ad's
 * listener is detached, the activity's ad reference is cleared, and a new ad load is started.
 */
package app.ad.feed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.H5GameActivity;

import app.core.AppContextHolder;
import app.util2.StringUtils;

public class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final H5GameActivity activity;
    /**
     * Set by onVideoComplete or onRewardVerify and read only in onAdClose.
     */
    public boolean rewarded;

    public RewardVideoInteractionListener(H5GameActivity activity) {
        this.activity = activity;
        rewarded = false;
    }

    @Override
    public void onAdShow() {
        // Reset on each show so that a reward from an earlier showing does not carry over.
        rewarded = false;
        printD(StringUtils.newBuilder("rewardVideoAd show mRewardVideoADId: ")
                .append(H5GameActivity.getRewardVideoAdId(activity)).toString());
        H5GameActivity.reportRewardAdEvent(activity, (byte) 1);
        AppContextHolder.onAdEvent();
    }

    @Override
    public void onAdVideoBarClick() {
        printD("rewardVideoAd onAdVideoBarClick");
        H5GameActivity.reportRewardAdEvent(activity, (byte) 2);
        AppContextHolder.onAdEvent();
    }

    @Override
    public void onAdClose() {
        printD(StringUtils.newBuilder("rewardVideoAd onAdClose mClearTTRewardFlag: ")
                .append(H5GameActivity.isClearTTRewardFlag(activity)).toString());
        // When the activity's clear flag is set, the close is reported only as 29. The ad-event
        // notice, the closed flag and the no-reward check below are all skipped.
        if (H5GameActivity.isClearTTRewardFlag(activity)) {
            H5GameActivity.reportRewardAdEvent(activity, (byte) 29);
            //广告关闭后，释放资源
            if (H5GameActivity.getRewardVideoAd(activity) != null) {
                H5GameActivity.getRewardVideoAd(activity).setRewardAdInteractionListener(null);
                H5GameActivity.setRewardVideoAd(activity, null);
            }
        } else {
            // Normal close: report 20, mark the ad closed on the activity, and add 27 if no
            // completion or verification arrived. For example, if only onAdShow and onSkippedVideo
            // ran, the codes sent are 1, 25, 20 and 27.
            H5GameActivity.reportRewardAdEvent(activity, (byte) 20);
            AppContextHolder.onAdEvent();
            H5GameActivity.setRewardAdClosed(activity, true);
            if (!rewarded){
                H5GameActivity.reportRewardAdEvent(activity, (byte) 27);
            }
            //广告关闭后，释放资源
            if (H5GameActivity.getRewardVideoAd(activity)  != null) {
                H5GameActivity.getRewardVideoAd(activity).setRewardAdInteractionListener(null);
                H5GameActivity.setRewardVideoAd(activity, null);
            }
        }
        // Runs on both paths after the old ad is released, so a new ad begins loading.
        activity.loadRewardVideoAd();
    }

    @Override
    public void onVideoComplete() {
        rewarded = true;
        printD("loadTTRewardAd onVideoComplete");
        H5GameActivity.reportRewardAdEvent(activity, (byte) 22);
    }

    @Override
    public void onVideoError() {
        printD("loadTTRewardAd onVideoError");
        H5GameActivity.reportRewardAdEvent(activity, (byte) 26);
        // Also calls the page's onAdShowFailed JavaScript function.
        H5GameActivity.loadJavascript(activity,
                      "javascript:onAdShowFailed()", null);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // Sets rewarded whatever the value of rewardVerify, so any verify callback prevents code
        // 27 on close.
        rewarded = true;
        printD("loadTTRewardAd onRewardVerify verify: " + rewardVerify
                + " amount: " + rewardAmount + " name: " + rewardName);
        H5GameActivity.reportRewardAdEvent(activity, (byte) 23);
    }

    @Override
    public void onSkippedVideo() {
        printD("rewardVideoAd has onSkippedVideo");
        H5GameActivity.reportRewardAdEvent(activity, (byte) 25);
    }

    private void printD(final String msg) {
        Log.d("gamesdk_h5gamepage", msg);
    }
}
