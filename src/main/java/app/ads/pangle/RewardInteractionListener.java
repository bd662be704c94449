/*
 * Passes the events of a shown reward video to the RewardVideoAd that requested it. A show goes to
 * reportShow and a bar click to reportClick. Close, completion and video error each run the
 * matching callback if set, then report "close", "complete" or "video_error"; a skip reports
 * "skip". Reward verification neither reports nor calls anything.
 */
package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.helper.AppHelper;

/**
 * 激励视频广告交互监听
 */
public class RewardInteractionListener
        implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardLoadListener loadListener;

    public RewardInteractionListener(RewardLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void onAdShow() {
        loadListener.rewardAd.reportShow();
    }

    @Override
    public void onAdVideoBarClick() {
        loadListener.rewardAd.reportClick();
    }

    @Override
    public void onAdClose() {
        // A missing callback is skipped, but the close is still reported.
        if (loadListener.rewardAd.closeCallback != null) {
            loadListener.rewardAd.closeCallback.call();
        }
        AppHelper.report(loadListener.rewardAd.adType, loadListener.rewardAd.adPosition, loadListener.rewardAd.adScene, "close");
    }

    @Override
    public void onVideoComplete() {
        if (loadListener.rewardAd.completeCallback != null) {
            loadListener.rewardAd.completeCallback.call();
        }
        // Completion is reported as "complete", after completeCallback runs.
        AppHelper.report(loadListener.rewardAd.adType, loadListener.rewardAd.adPosition, loadListener.rewardAd.adScene, "complete");
    }

    @Override
    public void onVideoError() {
        // 视频广告出错回调
        if (loadListener.rewardAd.errorCallback != null) {
            // The same errorCallback runs when RewardLoadListener gets a load error, so it can
            // fire for either a load failure or a playback failure.
            loadListener.rewardAd.errorCallback.call();
        }
        AppHelper.report(loadListener.rewardAd.adType, loadListener.rewardAd.adPosition, loadListener.rewardAd.adScene, "video_error");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
    }

    @Override
    public void onSkippedVideo() {
        AppHelper.report(loadListener.rewardAd.adType, loadListener.rewardAd.adPosition, loadListener.rewardAd.adScene, "skip");
    }

}
