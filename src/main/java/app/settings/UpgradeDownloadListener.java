/*
 * Download listener for the upgrade flow. Only completion does anything: it hands the downloaded
 * file to SdkUtils.installApk with the application context, and start, progress and error are
 * ignored.
 */
package app.settings;

import app.base.BaseApp;
import app.util.SdkUtils;
import app.util.download.ApkDownloader;

import java.io.File;

public class UpgradeDownloadListener implements ApkDownloader.Listener {

    public UpgradeDownloadListener(UpgradeResponseHandler handler) {
    }

    @Override
    public void onStart(long fullSize) {

    }

    @Override
    public void onProgress(long current, long total) {

    }

    @Override
    public void onComplete(File file) {
        SdkUtils.installApk(file, BaseApp.context);
    }

    @Override
    public void onError(String message) {

    }
}
