// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a full-screen video ad and its interaction listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    /**
     * onAdShow, then (posted) onVideoComplete, onAdClose; or onSkippedVideo, onAdClose when
     * TTAdSdk.skipNextVideo is set.
     */
    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
