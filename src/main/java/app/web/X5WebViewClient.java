/*
 * WebView client for the X5 WebView that loads each requested URL in the same view and reports the
 * navigation as handled.
 */
package app.web;

import com.android.base.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {
    public X5WebViewClient(X5WebView x5WebView) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
