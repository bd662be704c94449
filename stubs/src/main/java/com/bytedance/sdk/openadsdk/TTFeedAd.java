// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a feed ad (a native ad with a video listener).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
    /** Keeps the listener; onVideoAdStartPlay fires when the ad's view is attached. */
    void setVideoAdListener(VideoAdListener listener);

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
