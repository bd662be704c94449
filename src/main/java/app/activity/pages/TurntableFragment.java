/*
 * Shows the turntable web page from app assets and, during initViews, requests the inner-ad
 * configuration. GameAdLoader takes that result and initialises the ad and game SDKs.
 * toggleProgress hides the progress view on its first call and shows it on every later call, which
 * firstShow keeps track of.
 */
package app.activity.pages;

import app.util.ViewUtils;
import gamesdk.helper.PrefsHelper;
import app.remote.api.MiniGameApi;

import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.fentedor.idiom.R;

public class TurntableFragment extends AdRewardBaseFragment {
    public boolean firstShow = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_turntable;
    }

    @Override
    public void initViews() {
        super.initViews();
        webView = (BridgeWebViewNative) findViewById(R.id.bridge_web);
        webView.loadUrl(PrefsHelper.getAssetUrl("turntable/index.html"));
        registerBridgeHandler();

        MiniGameApi api = MiniGameApi.MiniGameApiHolder.INSTANCE;
        // The result goes to GameAdLoader, which also switches the fragment's tab once the SDKs
        // are set up.
        api.fetchInnerAd().subscribe(new GameAdLoader(this, lifecycleOwner));
        app.gamesdk.PrefsHelper.trackPage("转盘");

    }

    @Override
    public void toggleProgress() {
        // firstShow flips to false on the first call, so only that call hides the view.
        if (firstShow) {
            ViewUtils.hide(progressView);
            firstShow = false;
        } else {
            ViewUtils.show(progressView);
        }
    }
}
