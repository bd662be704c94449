/*
 * Background task that downloads the APK to the external storage root under
 * DownloadConstants.APK_FILE_NAME through the shared UpdateManager.
 */
package app.settings;

import android.os.Environment;

import app.util.BackgroundTask;
import app.util.download.DownloadConstants;
import game.wheel.UpdateManager;

import java.io.File;

public class ApkDownloadTask extends BackgroundTask {

    @Override
    public void doInBackground() {
        // Creates the shared UpdateManager on first use. SettingsFragment makes the same lazy
        // check before clearing it.
        if (null == UpdateManager.instance) {
            UpdateManager.instance = new UpdateManager();
        }
        UpdateManager.instance.download(Environment.getExternalStorageDirectory() + File.separator + DownloadConstants.APK_FILE_NAME, false);
    }

    public ApkDownloadTask(SettingsFragment fragment) {
    }
}
