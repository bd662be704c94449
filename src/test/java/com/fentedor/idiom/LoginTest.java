/*
 * Drives the login page through Robolectric: each test launches MainActivity, waits until the
 * router's current page is a LoginFragment, then taps its views and checks toasts, dialogs, the
 * page stack and the harness server. Where a test installs WeChatStandIn, it takes the login
 * request and answers it into WXEntryActivity, whose listener list carries the result back to the
 * page. The WeChat state kept in statics of WxLoginHelper and WXEntryActivity outlives a test, so
 * it is cleared before each one. The last two tests open the agreement and privacy pages in a
 * WebFragment and work its WebView through the Robolectric shadow.
 */
package com.fentedor.idiom;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.activity.pages.MainTabsFragment;
import app.fragment.BaseFragment;
import app.ui.recent.LoginFragment;
import app.webview.ui.WebFragment;
import app.wxlogin.WxLoginHelper;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.wxapi.WXEntryActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import standin.wechat.WeChatStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login, the agreement and privacy web pages (mock login: SplashTest). */
public class LoginTest extends AppHarness {

    @Before
    public void freshWeChatSdk() {
        // per process on a device: the OpenSDK object of an earlier test holds that test's app
        WxLoginHelper.instance = null;
        WxLoginHelper.api = null;
        // A listener left by an earlier test would also get this test's WeChat answer; the first
        // test checks that the list is empty again after a login.
        WXEntryActivity.listeners.clear();
    }

    private LoginFragment loginPage(MainActivity activity) {
        // Polls until the router reports the login page, so the cast below can't fail once waitFor
        // returns.
        waitFor(() -> activity.router.getCurrent() instanceof LoginFragment);
        return (LoginFragment) activity.router.getCurrent();
    }

    private static void tap(BaseFragment page, int id) {
        page.findView(id).performClick();
        // Lets work that the click posted run before the caller asserts on the result.
        idle(50);
    }

    private static int imageOf(ImageView view) {
        // Robolectric's drawable shadow records the resource the drawable was made from, which the
        // tests compare with the checkbox mipmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wechatLoginThroughServerOpensMainTabs() {
        WeChatStandIn wechat = WeChatStandIn.install(app);
        MainActivity activity = launch();
        LoginFragment login = loginPage(activity);
        String guestKey = App.user.getAccessKey();

        tap(login, R.id.btn_wechat);
        Dialog loading = login.getLoadingDialog();
        // The loading dialog is up from the tap until WeChat has answered and the main tabs are
        // open.
        assertTrue(loading.isShowing());
        wechat.answer(WXEntryActivity.class);
        assertEquals("snsapi_userinfo", wechat.lastRequest.scope);
        assertEquals(WxLoginHelper.LOGIN_ACTION, wechat.lastRequest.state);

        waitFor(() -> activity.router.getCurrent() instanceof MainTabsFragment);
        assertFalse(loading.isShowing());
        assertTrue(App.user.getWxCode().startsWith("wxcode-openid-1-"));
        String key = App.user.getAccessKey();
        assertFalse(key.equals(guestKey));
        // The key's second underscore-separated part is the user id, e.g. a key a_42_b would go
        // with user id 42.
        assertEquals(key.split("_")[1], App.user.getUserId());
        // the analytics login runs on the SDK's own thread
        waitFor(() -> App.user.getUserId().equals(SensorsDataAPI.sharedInstance(app).getLoginId()));
        // The account behind the new key starts with no gold on the server.
        assertEquals(0, server.gold(key));
        // the login page left with its WeChat listener
        assertTrue(WXEntryActivity.listeners.isEmpty());
    }

    @Test
    public void agreementBoxAndMissingWeChatStopTheLogin() {
        MainActivity activity = launch();
        LoginFragment login = loginPage(activity);
        ImageView box = login.findView(R.id.cb_agree);
        // The agreement box starts ticked, so the first tap below unticks it.
        assertTrue(box.isSelected());

        tap(login, R.id.cb_agree);
        assertFalse(box.isSelected());
        assertEquals(R.mipmap.ic_checkbox_normal, imageOf(box));
        tap(login, R.id.btn_wechat);
        // With the box unticked, the WeChat tap stops at this toast.
        assertEquals("请勾选用户协议和隐私条款", latestToast());

        tap(login, R.id.cb_agree);
        assertTrue(box.isSelected());
        assertEquals(R.mipmap.ic_checkbox_selected, imageOf(box));
        tap(login, R.id.btn_wechat);
        // This test installs no WeChatStandIn, so with the box ticked the tap ends at the
        // not-installed toast, with no loading dialog up and the login page still on top.
        assertEquals("未安装微信", latestToast());
        assertFalse(login.getLoadingDialog().isShowing());
        assertTrue(activity.router.getCurrent() == login);
    }

    @Test
    public void cancelErrorAndRefusedCodeStayOnLogin() {
        WeChatStandIn wechat = WeChatStandIn.install(app);
        MainActivity activity = launch();
        LoginFragment login = loginPage(activity);

        // nextAnswer is set before the tap, so the answer() call that follows delivers a cancel to
        // WXEntryActivity.
        wechat.nextAnswer = WeChatStandIn.Answer.CANCEL;
        tap(login, R.id.btn_wechat);
        wechat.answer(WXEntryActivity.class);
        assertEquals("取消登录", latestToast());
        assertFalse(login.getLoadingDialog().isShowing());

        wechat.nextAnswer = WeChatStandIn.Answer.ERROR;
        tap(login, R.id.btn_wechat);
        wechat.answer(WXEntryActivity.class);
        assertEquals("登录失败", latestToast());

        // WeChat agrees but the server refuses the code
        wechat.nextAnswer = WeChatStandIn.Answer.OK;
        // Only the next call to the bind-or-login path fails; the toast that follows is not the
        // server's message.
        server.failNext("bp/user/bindOrLoginByWechat", 1000, "busy");
        tap(login, R.id.btn_wechat);
        wechat.answer(WXEntryActivity.class);
        waitFor(() -> "获取数据失败，请稍后再试".equals(latestToast()));
        assertTrue(activity.router.getCurrent() == login);
        assertNull(App.user.getWxCode());
    }

    @Test
    public void agreementPageStepsBackThenCloses() {
        MainActivity activity = launch();
        LoginFragment login = loginPage(activity);
        tap(login, R.id.txt_agreement);
        WebFragment web = (WebFragment) activity.router.getCurrent();
        android.webkit.WebView view = (android.webkit.WebView) web.webView.getView();
        ShadowWebView shadow = shadowOf(view);
        String page = server.baseUrl() + "help/agreement_idiom.html";
        assertEquals(page, shadow.getLastLoadedUrl());

        View progress = web.findView(R.id.__progress);
        // Progress is fed straight to the chrome client: below 100 the bar shows, at 100 it hides.
        shadow.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // a link on the page opens a second one
        shadow.pushEntryToHistory(page);
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, server.baseUrl() + "help/help.html");
        shadow.pushEntryToHistory(server.baseUrl() + "help/help.html");
        View close = web.titleBar.findViewById(R.id.close);
        // The close button is hidden before any back step and shows once the title-bar back has
        // moved the WebView back a page, while the WebFragment stays on top.
        assertEquals(View.GONE, close.getVisibility());

        tap(web, R.id.base__title_back);
        assertEquals(page, view.getOriginalUrl());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(activity.router.getCurrent() == web);

        // Close leaves the web page in one step, back to the login page, which is visible again.
        close.performClick();
        idle(50);
        assertTrue(activity.router.getCurrent() == login);
        assertTrue(login.isVisible());
    }

    @Test
    public void privacyPageDownloadsAndHardwareBack() {
        MainActivity activity = launch();
        LoginFragment login = loginPage(activity);
        tap(login, R.id.txt_privacy);
        WebFragment web = (WebFragment) activity.router.getCurrent();
        android.webkit.WebView view = (android.webkit.WebView) web.webView.getView();
        assertEquals(server.baseUrl() + "help/privacy_idiom.html", shadowOf(view).getLastLoadedUrl());

        // an APK link downloads in the app and goes to the installer
        String apk = server.baseUrl() + "download/app-1.0.0.5.apk";
        // The listener is called as the WebView would call it for a download link.
        shadowOf(view).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        assertEquals("开始下载", latestToast());
        File file = new File(app.getExternalFilesDir("Download"), "app-1.0.0.5.apk");
        // The download completes later, so the test waits first for the file to fill and then for
        // a started activity carrying the APK type.
        waitFor(() -> file.length() > 0);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        // any other file is handed to a viewer
        String doc = server.baseUrl() + "media/guide.pdf";
        shadowOf(view).getDownloadListener().onDownloadStart(doc, "", "", "application/pdf", 0);
        // Unlike the APK, this intent is there at once on the activity, with the download URL as
        // its data.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(doc, viewer.getDataString());

        // no history: back closes the page
        activity.onBackPressed();
        // With no WebView history, back pops the WebFragment instead of stepping the page back.
        idle(50);
        assertTrue(activity.router.getCurrent() == login);
    }
}
