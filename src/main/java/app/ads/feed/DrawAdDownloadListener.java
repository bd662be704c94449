/*
 * Tracks the download of an app advertised by the draw ad. It moves the fragment's action button
 * progress and status, sets the fragment's download and install flags, and reports each download
 * stage.
 */
package app.ads.feed;

import app.gamesdk.PrefsHelper;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class DrawAdDownloadListener implements TTAppDownloadListener {
    public final DrawAdFragment fragment;

    public DrawAdDownloadListener(DrawAdFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 下载中
     */
    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        // A non-positive total gives 0 and avoids dividing by zero. Otherwise the percentage is
        // computed in long, so 250 of 1000 bytes gives 25.
        if (totalBytes <= 0L) {
            fragment.actionButton.setProgress(0);
        } else {
            fragment.actionButton.setProgress((int) (currentBytes * 100 / totalBytes));
        }
        // The flag is set only while an ad is bound, and nothing here clears it again.
        if (fragment.drawAd != null && !fragment.downloadActive) {
            fragment.downloadActive = true;
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        fragment.actionButton.setStatus(3);
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "download_failed");
    }

    /**
     * 下载完成
     */
    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Clearing visible stops bindAd's delayed button update from replacing the finished
        // status.
        fragment.visible = false;
        fragment.actionButton.setStatus(5);
        if (!fragment.downloadFinished) {
            fragment.downloadFinished = true;
        }
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "download_finish");
        // The install event is reported as soon as the download finishes, before the install
        // itself, which later reports install_finish.
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "install");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "pause");
    }

    @Override
    public void onIdle() {
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "download");
    }

    /**
     * 安装完成
     */
    @Override
    public void onInstalled(String fileName, String appName) {
        // As with a finished download, clearing visible makes the delayed button update skip.
        fragment.visible = false;
        fragment.actionButton.setStatus(6);
        if (!fragment.installFinished) {
            fragment.installFinished = true;
        }
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "install_finish");
    }
}
