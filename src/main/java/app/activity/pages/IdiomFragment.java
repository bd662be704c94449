/*
 * Hosts the idiom web page from app assets in a bridge web view and, once an answer is in, offers
 * a bonus dialog. Mode, answer and adShowing are set from outside through setters. submitAnswer
 * reads mode and answer, and both the retry callback and the enable callback lead to it.
 */
package app.activity.pages;

import app.callback.Callback;
import app.page.CloseResult;
import app.util.ViewUtils;
import gamesdk.helper.PrefsHelper;
import game.ui.AdDialogHelper;

import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.fentedor.idiom.R;

public class IdiomFragment extends AdRewardBaseFragment {
    public String answer;
    public int mode;
    /** True while the feed ad of the bonus dialog is showing. */
    public boolean adShowing;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_idiom;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The loading view is hidden at once, before the page starts loading.
        ViewUtils.hide(loadingView);
        webView = (BridgeWebViewNative) findViewById(R.id.bridge_web);
        webView.loadUrl(PrefsHelper.getAssetUrl("idiom/index.html"));
        registerBridgeHandler();
        app.gamesdk.PrefsHelper.trackPage("转盘");
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    /**
     * Re-enables the web view first; mode 3 stops there, and any other mode passes mode, answer
     * and attribute to AdDialogHelper's bonus dialog.
     */
    public final void submitAnswer() {
        setWebViewEnabled(true);
        if (mode != 3)
            new AdDialogHelper().showBonusDialog(this, mode, answer, attribute);
    }

    @Override
    public CloseResult.CloseListener getRetryCallback() {
        // The close result is ignored; any retry simply runs submitAnswer again.
        return (result) -> submitAnswer();
    }

    @Override
    public Callback getEnableCallback() {
        return this::submitAnswer;
    }
}
