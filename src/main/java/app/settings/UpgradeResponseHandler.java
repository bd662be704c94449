/*
 * Handles the upgrade-config response. When the config's update flag is set, it builds an
 * UpgradeDialog for SettingsFragment with an UpgradeDownloadListener; otherwise it toasts that the
 * app is already current.
 */
package app.settings;

import app.params.BaseObserver;
import app.util.SdkUtils;
import app.util.download.UpgradeDialog;
import com.android.base.helper.download.UpgradeConf;
import io.reactivex.disposables.CompositeDisposable;

public class UpgradeResponseHandler extends BaseObserver {

    public final SettingsFragment fragment;

    public UpgradeResponseHandler(SettingsFragment fragment, CompositeDisposable container) {
        super(container);
        this.fragment = fragment;
    }

    @Override
    public void handleResult(Object response) {
        // The cast expects the upgrade API to emit an UpgradeConf; any other type throws
        // ClassCastException.
        UpgradeConf upgradeConf = (UpgradeConf) response;
        if (upgradeConf.update) {
            new UpgradeDialog(fragment, upgradeConf, new UpgradeDownloadListener(this));
        } else {
            SdkUtils.showToast("当前已经是最新版本", 0, 0);
        }
    }
}
