/*
 * Robolectric tests of the settings page opened from the mine page: its agreement, privacy and
 * about links, the upgrade check with and without a published update, clearing the cache, and the
 * hidden debug page. openSettings gives each test a new settings fragment. tapSequence performs
 * the logo-then-phone taps that open the debug page, and its pause decides whether the taps count.
 * WeChatProvider is registered under the authority the WeChat SDK queries, and it records the
 * arguments of a mini-program launch. The server, activity, app and helpers such as click, top,
 * back, waitFor and latestToast are inherited through MinePages.
 */
package com.fentedor.idiom;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import app.settings.AboutFragment;
import app.settings.DebugFragment;
import app.settings.SettingsFragment;
import app.util.SdkUtils;
import app.util.download.ApkDownloader;
import app.webview.ui.WebFragment;

import com.fentedor.idiom.application.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.wechat.WeChatStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (pages, about, upgrade check, clear cache) and the hidden debug page. */
public class SettingsTest extends MinePages {

    /**
     * Clears the debug page's static tap time so taps left from an earlier test cannot join this
     * test's taps. It then clicks the settings entry on the mine page from openMine(0) and casts
     * the new top fragment, so the test fails at once if another page opened.
     */
    SettingsFragment openSettings() {
        DebugFragment.lastTapTime = 0; // a static an earlier test of this class set
        click(openMine(0), R.id.setting_text);
        return (SettingsFragment) top();
    }

    /**
     * Sends a raw down and then an up event at (1,1) instead of calling performClick, so the
     * view's touch handling runs as it would for a finger. Both events carry time 0.
     */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Double-taps the logo, then the phone line: the hidden way to the debug page. */
    static void tapSequence(SettingsFragment settings, long pauseMillis) throws InterruptedException {
        View logo = settings.getView().findViewById(R.id.txt_logo);
        View phone = settings.getView().findViewById(R.id.txt_phone);
        tap(logo);
        tap(logo);
        // The pause sits between the logo taps and the phone taps; the debug tests pass 3100 ms to
        // show that a slow sequence is ignored and 0 ms to open the page.
        Thread.sleep(pauseMillis);
        tap(phone);
        tap(phone);
        // Lets the work started by the taps finish before the caller reads top().
        idle(50);
    }

    @Test
    public void settingsOpensAgreementPrivacyAndAbout() {
        SettingsFragment settings = openSettings();
        assertTrue(screen(activity).contains("设置"));
        click(settings, R.id.txt_agreement);
        // The expected URL is the test server's base URL plus a help path, so the link must follow
        // the configured server.
        assertEquals(server.baseUrl() + "help/agreement_idiom.html", ((WebFragment) top()).url);
        // Pops the web page so the next click lands on the same settings fragment.
        back();
        click(settings, R.id.txt_privacy);
        assertEquals(server.baseUrl() + "help/privacy_idiom.html", ((WebFragment) top()).url);
        back();
        click(settings, R.id.txt_about);
        assertTrue(top() instanceof AboutFragment);
        assertEquals("版本号: 1.0.0.5", text(top(), R.id.txt_version));
    }

    @Test
    public void upgradeCheckWithoutUpdateSaysLatest() {
        SettingsFragment settings = openSettings();
        click(settings, R.id.txt_upgrade);
        // The upgrade check answers asynchronously, so the test polls for the toast; with no newer
        // version published, no dialog may appear.
        waitFor(() -> "当前已经是最新版本".equals(latestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void upgradeCheckWithUpdateDownloadsAndInstalls() throws Exception {
        server.publishUpgrade("1.0.1.0", "修复问题");
        SettingsFragment settings = openSettings();
        click(settings, R.id.txt_upgrade);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts in order: the title with the new version, the notes given to
        // publishUpgrade, then the two buttons.
        assertEquals(Arrays.asList("发现新版本 1.0.1.0", "修复问题", "以后再说", "立即升级"), texts(dialog.getWindow().getDecorView()));

        dialog.findViewById(R.id.btn_upgrade_ok).performClick();
        // The dialog closes once the download ends; only then are the file and the install intent
        // checked.
        waitFor(() -> !dialog.isShowing());
        File apk = ApkDownloader.apkFile();
        assertEquals("stand-in apk 1.0.1.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The install starts as an activity on the application: a VIEW intent with the apk MIME
        // type and a content URI from the app's file provider authority.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fentedor.idiom.utils.AppFileProvider", install.getData().getAuthority());

        // clear cache removes the downloaded update and the cache files
        File cached = new File(app.getCacheDir(), "page.cache");
        // A one-byte file in the cache dir, so the clear must remove more than the downloaded apk.
        Files.write(cached.toPath(), new byte[]{1});
        // The clear runs on the settings fragment still held from before the dialog, and the test
        // expects both files gone.
        click(settings, R.id.txt_clear);
        assertEquals("清除成功", latestToast());
        assertFalse(apk.exists());
        assertFalse(cached.exists());
    }

    @Test
    public void debugPageOpensOnlyByTheTapSequence() throws Exception {
        SettingsFragment settings = openSettings();
        // Two taps on the phone line alone, with no logo taps before them, must leave settings on
        // top.
        View phone = settings.getView().findViewById(R.id.txt_phone);
        tap(phone);
        tap(phone);
        idle(50);
        assertEquals(settings, top());
        // With 3100 ms between the logo taps and the phone taps, settings is still expected on
        // top.
        tapSequence(settings, 3100);
        assertEquals(settings, top());

        // The same taps with no pause open the debug page.
        tapSequence(settings, 0);
        DebugFragment debug = (DebugFragment) top();
        String userId = App.user.getUserId();
        // The first three texts in the environment container: two labels, the second ending in
        // channel 1, then the logged-in user's id.
        assertEquals(Arrays.asList("手机号： ", "渠道号： 1", userId), texts(debug.getView().findViewById(R.id.container_env)).subList(0, 3));
        assertTrue(debug.prodButton.isSelected());

        // A click on the container copies the user id to the system clipboard and shows a toast;
        // the clip's first item must be exactly the id.
        click(debug, R.id.container_env);
        assertEquals("复制成功", latestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void debugEnvironmentButtonLogsOutStoresItAndEndsTheApp() throws Exception {
        tapSequence(openSettings(), 0);
        // Choosing the test environment stores "_test" under apiEnv, clears the access key,
        // finishes the activity and kills the process; ShadowProcess records the kill without
        // ending the test JVM.
        click(top(), R.id.btn_test);
        assertEquals("_test", SdkUtils.prefs.getString("apiEnv", null));
        assertNull(App.user.getAccessKey());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void debugLaunchesMiniProgramThroughWeChat() throws Exception {
        tapSequence(openSettings(), 0);
        DebugFragment debug = (DebugFragment) top();
        // Only the mini-program id is filled, so the launch is refused with a toast and no query
        // reaches the provider.
        debug.miniProgramIdEdit.setText("gh_0001");
        click(debug, R.id.btn_launch_so);
        assertEquals("小程序ID 或 小程序关联微信ID 不能为空", latestToast());
        assertNull(WeChatProvider.query);

        // With WeChatStandIn installed, WeChatProvider registered under the WeChat SDK authority,
        // and both the WeChat id and the path filled, the launch goes through.
        WeChatStandIn.install(app);
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        debug.wechatIdEdit.setText("wx1234");
        debug.pathEdit.setText("pages/index");
        click(debug, R.id.btn_launch_so);
        // The provider receives the app id, the mini-program id, the path and "0" as its selection
        // arguments, in that order.
        assertArrayEquals(new String[]{"wx1234", "gh_0001", "pages/index", "0"}, WeChatProvider.query);
    }

    /** WeChat's side of launchWXMiniprogram: keeps what the app asked for. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * The selectionArgs of the latest query. The test keeps no reference to the instance
         * Robolectric creates, so they go into a static field; it is null until a query arrives.
         */
        static String[] query;

        @Override
        public boolean onCreate() {
            // True marks the provider as loaded, so Robolectric can serve queries to it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Keeps the args and returns an empty cursor with one "result" column, so the caller
            // gets no rows.
            query = selectionArgs;
            return new MatrixCursor(new String[]{"result"});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
