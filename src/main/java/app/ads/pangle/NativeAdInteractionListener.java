/*
 * Forwards native ad interactions to the FeedAdLoader behind a FeedAdHandler. Both kinds of click
 * report a click and run clickCallback, and a show reports a show and runs showCallback; each
 * callback runs only if it is set.
 */
package app.ads.pangle;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * 信息流广告交互
 */
public class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {
    public final FeedAdHandler feedHandler;

    public NativeAdInteractionListener(FeedAdHandler feedAdHandler) {
        feedHandler = feedAdHandler;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        feedHandler.feedLoader.reportClick();
        if (feedHandler.feedLoader.clickCallback != null) {
            feedHandler.feedLoader.clickCallback.call();
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        // A creative click is handled exactly like a plain click.
        feedHandler.feedLoader.reportClick();
        if (feedHandler.feedLoader.clickCallback != null) {
            feedHandler.feedLoader.clickCallback.call();
        }
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        feedHandler.feedLoader.reportShow();
        if (feedHandler.feedLoader.showCallback != null) {
            feedHandler.feedLoader.showCallback.call();
        }
    }

}
