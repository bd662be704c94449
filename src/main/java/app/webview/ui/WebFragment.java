/*
 * Shows a URL in an X5 web view under a title bar with a back button, an optional right button and
 * a close view. newInstance sets the url and an empty title before calling prepare. initViews then
 * builds the title bar, finds the views, installs the chrome and download listeners and loads the
 * url. The system back key and the title back button both go through goBack, which pops page
 * history, or closes the fragment when the history is empty. onDestroyView destroys the web view.
 */
package app.webview.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fragment.BaseFragment;
import app.util.SdkUtils;
import app.base.kit.util.TitleBar;
import app.util.ViewUtils;

import com.android.base.x5.X5WebView;
import com.fentedor.idiom.R;

public class WebFragment extends BaseFragment {
    public X5WebView webView;
    public String url;
    public String title;
    public ProgressBar progressBar;
    public View closeView;
    public boolean hasTitleButton;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        fragment.url = url;
        fragment.title = "";
        fragment.prepare();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.__webview_fragment;
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after destroy means a later onDestroyView does not destroy the same
        // web view twice.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void initViews() {
        // buildTitleBar reads title and hasTitleButton, so both must be set before initViews runs.
        titleBar = buildTitleBar();

        webView = (X5WebView) findViewById(R.id.__web);
        progressBar = (ProgressBar) findViewById(R.id.__progress);

        // The listeners are installed before loadUrl, so progress and downloads of the first page
        // already reach them.
        initWebView();
        webView.loadUrl(url);
    }

    public TitleBar.Holder buildTitleBar() {
        TitleBar.Holder bar = new TitleBar.Holder(this, null);
        if (SdkUtils.isNotEmpty(title)) {
            bar.titleView.setText(title);
        }
        bar.setBackListener(new BackButtonListener(this));
        // Without hasTitleButton the right button is hidden; with it, the button is shown, enabled
        // and wired to onRightAction.
        if (hasTitleButton) {
            TitleActionListener actionListener = new TitleActionListener(this);
            TextView button = bar.rightButton;
            ViewUtils.show(button);
            button.setEnabled(true);
            bar.rightButton.setOnClickListener(actionListener);
        } else {
            ViewUtils.hide(bar.rightButton);
        }
        return bar;
    }

    /**
     * Empty here, so the right button does nothing unless a subclass overrides this.
     */
    public void onRightAction() {

    }

    public final void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            // closeView also serves as a once-flag: the close button is looked up, wired and shown
            // only on the first back step that has history, and later steps leave it as is.
            if (closeView == null) {
                closeView = titleBar.findViewById(R.id.close);
                closeView.setEnabled(true);
                closeView.setOnClickListener(new CloseClickListener(this));
                ViewUtils.show(closeView);
            }
        } else {
            close();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
    }

    /**
     * Static entry point used by BackButtonListener; it simply calls goBack.
     */
    public static void goBackOrClose(WebFragment fragment) {
        fragment.goBack();
    }

}
