/*
 * Mirrors page-load progress onto the WebFragment's progress bar. At 100 the bar is hidden with
 * GONE; any lower value makes it visible again if it was gone and sets that value as the bar's
 * progress.
 */
package app.webview.ui;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ProgressChromeClient extends WebChromeClient {
    public final WebFragment fragment;

    public ProgressChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            if (fragment.progressBar.getVisibility() == View.GONE)
                fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.setProgress(newProgress);//设置进度值
        }
    }
}
