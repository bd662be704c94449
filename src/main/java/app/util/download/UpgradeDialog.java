/*
 * Building an UpgradeDialog records the offered UpgradeConf in UpdateManager.offered and at once
 * creates and shows an AppDialog with itself as the content binder. bind() stores the progress
 * bar, progress text and upgrade button in fields, and startDownload() and every download callback
 * rely on them, so bind must run before any of these. Each callback updates the dialog first and
 * then passes the same call on to the outer listener. An error turns the button back on, so the
 * next tap starts the download again.
 */
package app.util.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.AppDialog;
import app.settings.SettingsFragment;
import game.wheel.UpdateManager;

import com.android.base.helper.download.UpgradeConf;
import com.fentedor.idiom.R;

import java.io.File;
import java.util.Locale;

/**
 * The dialog offering an update, shown as soon as it is made: the new version and its notes, "later"
 * and "upgrade". Upgrade downloads the APK through ApkDownloader into ApkDownloader.apkFile(),
 * showing the progress in the dialog, then closes the dialog and hands the file to the listener.
 */
public class UpgradeDialog implements AppDialog.ContentBinder, ApkDownloader.Listener {

    public final SettingsFragment fragment;
    public final UpgradeConf conf;
    public final ApkDownloader.Listener listener;

    public AppDialog dialog;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView upgradeButton;

    public UpgradeDialog(SettingsFragment fragment, UpgradeConf conf, ApkDownloader.Listener listener) {
        this.fragment = fragment;
        this.conf = conf;
        this.listener = listener;
        // The offer is recorded before the dialog is built, so it is set even if showing fails.
        UpdateManager.offered = conf;
        dialog = AppDialog.create(R.layout.dialog_upgrade)
                .setViewBinder(this)
                .show(fragment.getHostActivity());
    }

    @Override
    public void bind(AppDialog dialog, View view) {
        TextView titleText = view.findViewById(R.id.txt_upgrade_title);
        TextView descText = view.findViewById(R.id.txt_upgrade_desc);
        // Kept as fields because the download callbacks later update them; they stay null until
        // bind runs.
        progressBar = view.findViewById(R.id.progress_upgrade);
        progressText = view.findViewById(R.id.txt_upgrade_progress);
        TextView laterButton = view.findViewById(R.id.btn_upgrade_later);
        upgradeButton = view.findViewById(R.id.btn_upgrade_ok);
        titleText.setText(String.format(Locale.CHINA, "发现新版本 %s", conf.versionName));
        descText.setText(conf.description);
        laterButton.setOnClickListener(v -> AppDialog.dismiss(dialog));
        upgradeButton.setOnClickListener(v -> startDownload());
    }

    /** Starts the download once; the button stays disabled while it runs. */
    public void startDownload() {
        // Disabling the button first means a second tap cannot start another download into the
        // same apkFile() while one is running.
        upgradeButton.setEnabled(false);
        upgradeButton.setText("下载中");
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        ApkDownloader.download(conf.downloadUrl, this);
    }

    @Override
    public void onStart(long fullSize) {
        progressBar.setProgress(0);
        progressText.setText("0%");
        listener.onStart(fullSize);
    }

    @Override
    public void onProgress(long current, long total) {
        // A total of zero or less skips the bar and avoids dividing by zero, but the listener
        // still hears the call. For example, current 512 and total 2048 gives 51200 / 2048 = 25,
        // shown as "25%".
        if (total > 0) {
            // The product is worked out in long before the cast, so large sizes do not overflow
            // int.
            int percent = (int) (current * 100 / total);
            progressBar.setProgress(percent);
            progressText.setText(String.format(Locale.CHINA, "%d%%", percent));
        }
        listener.onProgress(current, total);
    }

    @Override
    public void onComplete(File file) {
        // The dialog is closed before the file is handed on, so the listener acts on it with the
        // dialog already gone.
        AppDialog.dismiss(dialog);
        listener.onComplete(file);
    }

    @Override
    public void onError(String message) {
        progressText.setText("下载失败，请重试");
        // Turning the button back on lets a tap call startDownload again, which resets the
        // progress views and downloads once more.
        upgradeButton.setEnabled(true);
        upgradeButton.setText("重试");
        listener.onError(message);
    }
}
