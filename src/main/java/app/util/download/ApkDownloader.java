package app.util.download;

import android.os.Environment;

import app.base.BaseApp;
import app.base.kit.util.download.Downloader;
import app.util.ThreadPool;

import java.io.File;

/**
 * Downloads an app update's APK into apkFile() through the app's Downloader, on the io pool. The
 * listener hears of it on the main thread.
 */
public final class ApkDownloader {

    private ApkDownloader() {
    }

    /** Progress of an APK download (Downloader's callbacks). */
    public interface Listener extends Downloader.Listener {
    }

    /**
     * Where a downloaded update is kept: the app's external files directory (Download), where
     * Downloader also puts the files it fetches.
     */
    public static File apkFile() {
        return new File(BaseApp.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), DownloadConstants.APK_FILE_NAME);
    }

    /** Fetches url into apkFile(), replacing an earlier one; it is not installed here. */
    public static void download(String url, Downloader.Listener listener) {
        File target = apkFile();
        ThreadPool.io.execute(() -> Downloader.getInstance().download(url, target, false, listener));
    }
}
