/*
 * Passes the events of a shown full-screen video back to the FullScreenVideoAd that requested it,
 * reached through the load listener. A show goes to reportShow and a bar click to reportClick.
 * Close, completion and skip are reported through AppHelper.report; close and completion first run
 * the loader's callback if one is set.
 */
package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.helper.AppHelper;

/**
 * 全屏视频广告交互监听
 */
public class FullScreenInteractionListener
        implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadListener loadListener;

    public FullScreenInteractionListener(FullScreenLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void onAdShow() {
        loadListener.fullScreenAd.reportShow();
    }

    @Override
    public void onAdVideoBarClick() {
        loadListener.fullScreenAd.reportClick();
    }

    @Override
    public void onAdClose() {
        // Callbacks are optional: a null callback is skipped, but the event is still reported.
        if (loadListener.fullScreenAd.closeCallback != null) {
            loadListener.fullScreenAd.closeCallback.call();
        }
        AppHelper.report(loadListener.fullScreenAd.adType, loadListener.fullScreenAd.adPosition,
                loadListener.fullScreenAd.adScene, "close");
    }

    @Override
    public void onVideoComplete() {
        if (loadListener.fullScreenAd.completeCallback != null) {
            loadListener.fullScreenAd.completeCallback.call();
        }
        // Completion is reported as "complete", after completeCallback runs.
        AppHelper.report(loadListener.fullScreenAd.adType, loadListener.fullScreenAd.adPosition,
                loadListener.fullScreenAd.adScene, "complete");
    }

    @Override
    public void onSkippedVideo() {
        AppHelper.report(loadListener.fullScreenAd.adType, loadListener.fullScreenAd.adPosition,
                loadListener.fullScreenAd.adScene, "skip");
    }

}
