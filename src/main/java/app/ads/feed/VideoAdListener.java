/*
 * Reports the draw ad's video lifecycle under the fragment's scene, code id and position, and
 * steers its exposure state. Playback start schedules an exposure check and clears loading. An
 * error shows the close button, sets loading and runs the close callback.
 */
package app.ads.feed;

import android.os.Handler;

import app.gamesdk.PrefsHelper;
import app.util.ScreenUtils;
import app.util.ViewUtils;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * 视频广告事件监听
 */
public class VideoAdListener implements TTFeedAd.VideoAdListener {
    public final DrawAdFragment fragment;

    public VideoAdListener(DrawAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "complete");
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "continue");
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "video_pause");
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        // This check runs 15 seconds after playback starts, earlier than the 20-second fallback in
        // initViews.
        new Handler().postDelayed(fragment::checkExposure, 15000L);
        fragment.loading = false;

        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "start");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        ViewUtils.show(fragment.closeButton);
        // Setting loading makes the next checkExposure call only clear the flag, so that timer
        // does not fire shownCallback after an error.
        fragment.loading = true;
        if (fragment.closeCallback != null) {
            fragment.closeCallback.call();
        }
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "error");
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "loaded");
    }
}
