/*
 * Handles the result of a reward video request. On error it runs errorCallback if set and then
 * onLoadFailed. A loaded video marks the loader loaded, gets a RewardInteractionListener and, for
 * download-type ads, the loader's download listener, and is then shown at once in the loader's
 * activity.
 */
package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.util.registry.ListenerRegistry;

/**
 * 激励视频广告加载监听
 */
public class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    public final RewardVideoAd rewardAd;

    public RewardLoadListener(RewardVideoAd ad) {
        rewardAd = ad;
    }

    @Override
    public void onError(int code, String message) {
        if (rewardAd.errorCallback != null) rewardAd.errorCallback.call();
        rewardAd.onLoadFailed();
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd video) {
        rewardAd.onLoaded();

        // 设置广告交互
        RewardInteractionListener interactionListener
                = new RewardInteractionListener(this);
        // The interaction listener is bound before showRewardVideoAd, so the shown video's events
        // go through it.
        video.setRewardAdInteractionListener(interactionListener);
        if (video.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // 下载广告
            ListenerRegistry.INSTANCE.register(rewardAd.downloadListener);
            video.setDownloadListener(rewardAd.downloadListener);
        }

        // 弹出激励视频广告
        video.showRewardVideoAd(rewardAd.activity);
    }

    @Override
    public void onRewardVideoCached() {
        // 视频广告缓存完成
    }

}
