/*
 * Settings page whose rows open the agreement and privacy pages in a WebFragment, open
 * AboutFragment, check for an upgrade or clear caches. It also wires the hidden double-tap route
 * to DebugFragment onto the logo and phone views. onClick collects one fragment and opens it after
 * the switch, so cases that act directly leave it null.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.base.BaseApp;
import app.fragment.BaseFragment;
import app.gamesdk.PrefsHelper;
import app.remote.api.ConfigApi;
import app.util.SdkUtils;
import app.util.ThreadPool;
import app.webview.ui.WebFragment;
import game.wheel.CacheManager;
import game.wheel.UpdateManager;

import com.fentedor.idiom.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.QbSdk;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void initViews() {
        getToolbar().titleView.setText("设置");
        TextView agreementText = findView(R.id.txt_agreement);
        TextView privacyText = findView(R.id.txt_privacy);
        TextView aboutText = findView(R.id.txt_about);
        TextView clearText = findView(R.id.txt_clear);
        TextView upgradeText = findView(R.id.txt_upgrade);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        upgradeText.setOnClickListener(this);
        clearText.setOnClickListener(this);
        DebugFragment.bindSecretTapListeners(this, findView(R.id.txt_logo), findView(R.id.txt_phone));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        BaseFragment fragment = null;
        String url;
        switch (v.getId()) {
            case R.id.txt_agreement:
                url = "help/agreement_idiom.html";
                // getUrl turns the relative page path into the address the WebFragment loads.
                fragment = WebFragment.newInstance(gamesdk.helper.PrefsHelper.getUrl(url));
                break;


            case R.id.txt_privacy:
                url = "help/privacy_idiom.html";
                fragment = WebFragment.newInstance(gamesdk.helper.PrefsHelper.getUrl(url));
                break;

            case R.id.txt_about:
                fragment = new AboutFragment();
                break;

            case R.id.txt_upgrade:
                // The check subscribes UpgradeResponseHandler with this fragment's disposables.
                // That handler either offers a download dialog or reports that no update exists.
                ConfigApi.ConfigApiHolder.INSTANCE.fetchUpgradeConf().subscribe(new UpgradeResponseHandler(this, disposables));
                break;

            case R.id.txt_clear:
                // Clearing resets the shared UpdateManager, creating it first if absent. It then
                // queues ApkDownloadTask on ThreadPool.io, clears the QbSdk and WebView caches
                // with the application context, and finally calls clearDirectory on CacheManager's
                // cacheDir followed by clearAll.
                if (null == UpdateManager.instance) {
                    UpdateManager.instance = new UpdateManager();
                }
                UpdateManager.instance.clear();
                ApkDownloadTask task = new ApkDownloadTask(this);
                ThreadPool.io.execute(task);

                Context context = BaseApp.context.getApplicationContext();
                QbSdk.clear(context);
                QbSdk.clearAllWebViewCache(context, false);

                CacheManager cacheManager = CacheManager.getInstance();
                cacheManager.clearDirectory(cacheManager.cacheDir);
                CacheManager.getInstance().clearAll();
                // The toast appears as soon as these calls return; the task handed to
                // ThreadPool.io may still be running.
                SdkUtils.showToast("清除成功", 0, 0);
                break;
        }
        if (null != fragment) {
            openFragment(fragment);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }
}
