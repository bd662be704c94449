/*
 * Web client for the task page. Each navigation is first offered to PrefsHelper.handleUrl along
 * with the fragment. When that returns true, the load is taken over; otherwise the bridge client's
 * default handling decides.
 */
package app.activity.pages;

import android.webkit.WebView;

import framework.web.client.BridgeWebViewClient;
import gamesdk.helper.PrefsHelper;

import com.android.base.jsbridge.origin.BridgeWebViewNative;

public class TaskWebViewClient extends BridgeWebViewClient {

    public final TaskFragment fragment;

    public TaskWebViewClient(TaskFragment fragment, BridgeWebViewNative nativeWebView) {
        super(nativeWebView);
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (PrefsHelper.handleUrl(fragment, url)) return true;
        return super.shouldOverrideUrlLoading(view, url);
    }
}
