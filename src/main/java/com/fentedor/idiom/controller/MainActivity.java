/*
 * Main activity that starts the account flow and hosts navigation. init registers it with
 * PrefsHelper, then either requests an access key or, when one exists, opens the start page and
 * loads config; the show-game fetch runs in both cases. Pages arrive as NavigateEvent posts
 * handled on the main thread. When no page is open, two back presses within a second exit the app.
 */
package com.fentedor.idiom.controller;

import android.os.Bundle;

import app.gamesdk.prefs.PrefsHelper;
import app.page.CloseResult;
import app.fragment.BaseFragment;
import app.remote.api.AccountApi;
import app.remote.api.ConfigApi;
import app.ads.AccessKeyHandler;
import app.ads.ConfigHandler;
import app.ads.ShowGameHandler;
import app.ads.SplashActivity;
import app.ads.UserInfoHandler;
import app.ui.recent.LoginFragment;
import app.util.SdkUtils;

import com.android.base.controller.BaseActivity;
import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;

import game.wheel.NavigateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity; it starts at 0, so the first press always shows the
     * toast.
     */
    public static long lastBackPressTime;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Skips super so no instance state is saved.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first so that destroy does not unregister a subscriber that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        App.clearCaches();

    }

    @Override
    public void init() {
        PrefsHelper.register(this);
        // Without an access key, the main info is fetched first. Otherwise navigation and the
        // config start at once.
        if (SdkUtils.isEmpty(App.user.getAccessKey())) {
            AccountApi.AccountApiHolder.INSTANCE.register().subscribe(new AccessKeyHandler(this, disposables));
        } else {
            openStartPage();
            loadConfig();
        }
        ConfigApi.ConfigApiHolder.INSTANCE.fetchShowGame().subscribe(new ShowGameHandler(this, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(NavigateEvent event) {
        CloseResult result = event.result;
        String url = event.url;
        try {
            if (null != url && url.startsWith("ne://")) {
                PrefsHelper.openUrl((BaseFragment) router.getCurrent(), url);
            } else {
                router.open(result, getContainerId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(String flags) {
    }

    public void handleBackPress() {
        long endTime = System.currentTimeMillis();
        long duration = endTime - lastBackPressTime;
        // Presses at 5000 and 5800 ms give 800, which exits; at 5000 and 6200 ms the toast shows
        // and the time becomes 6200, so a press before 7200 exits.
        if (duration <= 1000) {
            finish();
        } else {
            SdkUtils.showToastDebounced("再按一次返回退出应用");
        }
        lastBackPressTime = endTime;

    }

    @Override
    public void onBackPressed() {
        // The exit check applies only when the router has no current page; a null router falls
        // through to the default back handling.
        if (router != null && router.getCurrent() == null) {
            handleBackPress();
        } else {
            super.onBackPressed();
        }
    }


    public final void requestUserInfo(String accessKey) {
        AccountApi.AccountApiHolder.INSTANCE.fetchUserInfo().subscribe(new UserInfoHandler(this, disposables, accessKey));
    }

    public final void openStartPage() {
        // A non-empty wxCode leads to SplashActivity, otherwise to LoginFragment; the page is
        // posted so onEventArrive performs the navigation.
        BaseFragment destination = SdkUtils.isNotEmpty(App.user.getWxCode()) ? new SplashActivity() : new LoginFragment();
        EventBus.getDefault().post(new NavigateEvent(destination));
    }

    public final void loadConfig() {
        ConfigApi.ConfigApiHolder.INSTANCE.fetchConfig().subscribe(new ConfigHandler(this, disposables));
    }

}
