package game.wheel;

import app.base.kit.util.download.Downloader;
import app.util.download.ApkDownloader;

import com.android.base.helper.download.UpgradeConf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app update's APK: the update the server last offered (UpgradeDialog records it) and
 * the APK files downloaded for it. One shared instance, created by its first user.
 */
public class UpdateManager {

    public static UpdateManager instance;

    /** The update last offered by the server in this process; null while none was offered. */
    public static UpgradeConf offered;

    public final List<File> files = new ArrayList<>();

    /** Deletes the downloaded APK files: the upgrade dialog's and those this manager fetched. */
    public synchronized void clear() {
        files.add(ApkDownloader.apkFile());
        for (File file : files) {
            file.delete();
        }
        files.clear();
    }

    /**
     * Downloads the offered update's APK into the file at path, on the calling thread. Nothing
     * happens when no update is offered, or when the file exists and overwrite is false.
     */
    public void download(String path, boolean overwrite) {
        UpgradeConf conf = offered;
        if (conf == null || !conf.update || conf.downloadUrl == null) {
            return;
        }
        File file = new File(path);
        if (file.exists() && !overwrite) {
            return;
        }
        synchronized (this) {
            files.add(file);
        }
        Downloader.getInstance().download(conf.downloadUrl, file, false, null);
    }
}
