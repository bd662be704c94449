package framework.web.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.base.jsbridge.origin.BridgeWebViewNative;

/**
 * The client of a bridged web view: links load in the same view, and the view learns when a page
 * starts and finishes loading, so that strings sent to a page meanwhile wait for it.
 */
public class BridgeWebViewClient extends WebViewClient {

    public final BridgeWebViewNative webView;

    public BridgeWebViewClient(BridgeWebViewNative webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageFinished();
    }
}
