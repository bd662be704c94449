/*
 * The task page is a web view that loads the task list page, registers the bridge handlers,
 * installs a TaskWebViewClient and records a page view. refreshData sends an updatePageState
 * message to the page script instead of reloading the page.
 */
package app.activity.pages;

import gamesdk.helper.PrefsHelper;

import com.fentedor.idiom.R;
import com.fentedor.idiom.js.JsBridgeData;

public class TaskFragment extends AdRewardBaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void initViews() {
        super.initViews();
        // webView must be assigned here, before loadUrl and setupWebClient use it.
        webView = findView(R.id.web_view);
        webView.loadUrl(PrefsHelper.getUrl("taskList/index.html"));
        registerBridgeHandler();
        setupWebClient();
        app.gamesdk.PrefsHelper.trackPage("任务");
    }

    public void setupWebClient() {
        webView.setWebViewClient(new TaskWebViewClient(this, webView));
    }

    @Override
    public void refreshData() {
        JsBridgeData data = new JsBridgeData("updatePageState");
        // Only the page script is told to update; the loaded URL is kept.
        webView.sendToJs(data.toJson());
    }
}
