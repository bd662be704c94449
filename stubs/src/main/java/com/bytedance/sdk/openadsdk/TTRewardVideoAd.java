// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a rewarded video ad and its interaction listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    /**
     * onAdShow, then (posted) onVideoComplete, onRewardVerify(true, the slot's reward amount and
     * name), onAdClose; or onSkippedVideo, onAdClose when TTAdSdk.skipNextVideo is set.
     */
    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
