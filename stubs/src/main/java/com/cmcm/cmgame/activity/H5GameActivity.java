// Stand-in for the cmgame mini-game SDK's game page (not served anywhere). It runs one game: the game's H5 page
// (GameInfo.getGameUrl) in a web view, with the loading screen (progress bar and "N%", ProgressAnimListener /
// ProgressPostTask), the loading big-card ad (NativeAdController / InteractionAdController), the banner (express:
// app.gamesdk.ExpressBannerAd, else native: app.ad.feed.BannerAd, shown and hidden by ShowBannerAdTask /
// HideBannerAdTask), the interstitials and full-screen videos chosen by the ad ratio (ProgressCheckTask /
// RandomProgressTask), the reward video the game's script asks for (RewardVideoJs), the touches (GameTouchListener),
// mute (MuteTask), reload (ReloadClickListener, RefreshNotifyView), close (CloseClickListener, the quit dialog
// app.quit.QuitDialog), the floating menu (GameMoveView) and the play stats (PlayStatManager, GameTimeReporter).
// The statics with the page as their first argument are the accessors its parts call.
package com.cmcm.cmgame.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ad.feed.BannerAd;
import app.ad.feed.BaseGameActivity;
import app.ad.feed.CloseClickListener;
import app.ad.feed.FinishActivityTask;
import app.ad.feed.GameCallbackListener;
import app.ad.feed.GameTimeReporter;
import app.ad.feed.GameTouchListener;
import app.ad.feed.HideBannerAdTask;
import app.ad.feed.InteractionAdController;
import app.ad.feed.MuteTask;
import app.ad.feed.NativeAdController;
import app.ad.feed.ProgressAnimListener;
import app.ad.feed.ReloadClickListener;
import app.ad.feed.RewardVideoInteractionListener;
import app.ad.feed.RewardVideoLoadListener;
import app.ad.feed.ShowBannerAdTask;
import app.ad.util.WebViewHolder;
import app.core.AppContextHolder;
import app.floating.FloatingItem;
import app.gamesdk.ExpressBannerAd;
import app.gamesdk.ExpressInteractionAd;
import app.gamesdk.FullScreenAd;
import app.gamesdk.GamePermissionCallback;
import app.gamesdk.GameSdk;
import app.gamesdk.NativeInterstitialAd;
import app.gamesdk.PlayStatManager;
import app.gamesdk.game.GameLaunchUtils;
import app.gamesdk.report.AdReport;
import app.quit.QuitDialog;
import app.util.SdkUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.gamedata.GameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.misc.view.RefreshNotifyView;
import com.cmcm.cmgame.view.GameMoveView;

import java.util.ArrayList;
import java.util.List;

public class H5GameActivity extends BaseGameActivity {
    public static final String EXTRA_GAME = "game";
    /** The permission request of a game launch (the reward video's is 1, RewardVideoPermissionTask). */
    public static final int REQUEST_LAUNCH = 2;
    /** The scene the game time is reported under. */
    public static final String SCENE = "h5game";
    /** Up to this many recommended games the quit dialog shows in a row (type 1), more in a scrolling list (type 2). */
    public static final int QUIT_ROW_GAMES = 3;
    private static final String LOG_TAG = "gamesdk_h5gamepage";
    /** The loading bar creeps to this share while the page has not said it finished. */
    private static final int CREEP_PROGRESS = 90;
    private static final long CREEP_MILLIS = 3000;

    public GameInfo game;
    public String gameId;
    public String gameName;
    public String gameUrl;

    public ViewGroup rootView;
    public final WebViewHolder webViewHolder = new WebViewHolder();
    public View loadingView;
    public ImageView loadingIcon;
    public TextView loadingName;
    public ProgressBar progressBar;
    public TextView progressTextView;
    public ViewGroup loadingAdContainer;
    public RefreshNotifyView refreshNotifyView;
    public ViewGroup bannerContainer;
    public ViewGroup interstitialContainer;
    public View closeButton;
    public GameMoveView gameMoveView;

    /** The share of the loading shown (0..100) and whether the loading screen is up. */
    public int loadingProgress;
    public boolean loading;
    public long loadStartTime;
    public ValueAnimator progressAnimator;

    public BannerAd bannerAd;
    public ExpressBannerAd expressBannerAd;
    /** Interstitials: main is the SDK's template one (its ad config), backup the host app's native one (TTInfo). */
    public ExpressInteractionAd expressInteractionAd;
    public NativeInterstitialAd nativeInterstitialAd;
    /** Full-screen videos: main from the SDK's ad config, backup the host app's (TTInfo). */
    public FullScreenAd mainFullScreenAd;
    public FullScreenAd backupFullScreenAd;

    public TTAdNative rewardAdNative;
    public AdSlot rewardAdSlot;
    public TTRewardVideoAd rewardVideoAd;
    public RewardVideoInteractionListener rewardAdInteractionListener;
    public int tryAdTime;
    public boolean rewardAdClosed;
    /** Set when the page goes: a reward video closing after that only releases itself. */
    public boolean clearTTRewardFlag;

    public RewardVideoJs rewardVideoJs;
    public final GameTimeReporter gameTimeReporter = new GameTimeReporter();

    // ---- opening a game ----

    /** Opens the game's page; when the SDK's permissions are missing they are asked for first (GamePermissionCallback). */
    public static void launch(Context context, GameInfo game, GameLaunchUtils.LaunchCallback callback) {
        if (SdkUtils.hasAllPermissions()) {
            b(context, game, callback);
        } else {
            PermissionRequestActivity.requestPermissions(context, new GamePermissionCallback(context, game, callback),
                    REQUEST_LAUNCH);
        }
    }

    /** Starts the page for the game. */
    public static void b(Context context, GameInfo game, GameLaunchUtils.LaunchCallback callback) {
        Intent intent = new Intent(context, H5GameActivity.class).putExtra(EXTRA_GAME, game);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.onGameLaunched(game);
        }
    }

    // ---- the page ----

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_activity_h5_game;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        rootView = findViewById(R.id.cmgame_sdk_h5_root);
        webViewHolder.webView = findViewById(R.id.cmgame_sdk_web_view);
        loadingView = findViewById(R.id.cmgame_sdk_loading_layout);
        loadingIcon = findViewById(R.id.cmgame_sdk_loading_icon);
        loadingName = findViewById(R.id.cmgame_sdk_loading_name);
        progressBar = findViewById(R.id.cmgame_sdk_loading_progress);
        progressTextView = findViewById(R.id.cmgame_sdk_loading_percent);
        loadingAdContainer = findViewById(R.id.cmgame_sdk_loading_ad_container);
        refreshNotifyView = findViewById(R.id.cmgame_sdk_refresh_notify_view);
        bannerContainer = findViewById(R.id.cmgame_sdk_banner_container);
        interstitialContainer = findViewById(R.id.cmgame_sdk_interstitial_container);
        closeButton = findViewById(R.id.cmgame_sdk_close_btn);

        WebView webView = webViewHolder.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new GameWebViewClient());
        webView.setWebChromeClient(new GameChromeClient());
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(new CloseClickListener(this));
        refreshNotifyView.setRefreshClickListener(new ReloadClickListener(this));
        webViewHolder.webView.setOnTouchListener(new GameTouchListener(this));
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData() {
        game = (GameInfo) getIntent().getSerializableExtra(EXTRA_GAME);
        if (game == null) {
            Log.e(LOG_TAG, "no game to open");
            finish();
            return;
        }
        gameId = game.getGameId();
        gameName = game.getName();
        gameUrl = game.getGameUrl();
        loadingName.setText(gameName);
        if (AppContextHolder.imageLoader != null && !TextUtils.isEmpty(game.getIconUrlSquare())) {
            SdkUtils.loadImage(this, game.getIconUrlSquare(), loadingIcon);
        }
        PlayStatManager.getInstance().startPlay(gameId, gameName);

        rewardVideoJs = new RewardVideoJs(this);
        webViewHolder.webView.addJavascriptInterface(rewardVideoJs.jsInterface, RewardVideoJs.NAME);
        rewardAdInteractionListener = new RewardVideoInteractionListener(this);
        initAds();

        showLoadingView(this, true, true);
        Log.d(LOG_TAG, "load " + gameUrl);
        webViewHolder.webView.loadUrl(gameUrl);
    }

    /** The floating menu of the game the player started (GameSdk.floatingItem) goes over the game. */
    @Override
    public void onPostInit() {
        if (game != null && GameSdk.floatingItem != null) {
            gameMoveView = new GameMoveView(this);
            gameMoveView.setFloatingItem(GameSdk.floatingItem);
            rootView.addView(gameMoveView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            closeButton.bringToFront();
        }
    }

    /** Loads the ads of the page: the loading card, the banner, the interstitials, the full-screen and reward videos. */
    private void initAds() {
        NativeAdController.getInstance().loadAd();
        initBannerAd(this);
        CmGameAppInfo.TTInfo ttInfo = GameSdk.appInfo.getTtInfo();

        CmGameAdConfig.AdInfo expressInteraction = GameAdConfig.getExpressInteractionConfig();
        if (expressInteraction != null && !TextUtils.isEmpty(expressInteraction.getAdId())) {
            expressInteractionAd = new ExpressInteractionAd(this);
            expressInteractionAd.load(expressInteraction.getAdId(), gameName, gameName);
        }
        if (ttInfo != null && !TextUtils.isEmpty(ttInfo.getInterId())) {
            nativeInterstitialAd = new NativeInterstitialAd(interstitialContainer);
            nativeInterstitialAd.codeId = ttInfo.getInterId();
            nativeInterstitialAd.gameName = gameName;
            nativeInterstitialAd.gameTitle = gameName;
            nativeInterstitialAd.loadAd();
        }
        mainFullScreenAd = newFullScreenAd(GameAdConfig.getFullVideoAdId());
        backupFullScreenAd = newFullScreenAd(ttInfo == null ? null : ttInfo.getFullVideoId());
        loadRewardVideoAd();
    }

    private FullScreenAd newFullScreenAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        FullScreenAd ad = new FullScreenAd(this);
        ad.load(adId, gameName, gameName);
        return ad;
    }

    @Override
    public void onBackPressed() {
        closeButton.performClick();
    }

    @Override
    protected void onDestroy() {
        clearTTRewardFlag = true;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        PlayStatManager.getInstance().flushReport();
        gameTimeReporter.reportDuration(gameName, "", SCENE, false);
        // the loading card's views are shared by every game page: let go of them
        InteractionAdController loadingAd = NativeAdController.getInstance().nativeAdLoader;
        if (loadingAd != null && loadingAd.container == loadingAdContainer) {
            if (loadingAd.countDownTimer != null) {
                loadingAd.countDownTimer.cancel();
            }
            loadingAdContainer.removeAllViews();
        }
        WebView webView = webViewHolder.webView;
        if (webView != null) {
            rootView.removeView(webView);
            webView.destroy();
            webViewHolder.webView = null;
        }
        super.onDestroy();
    }

    // ---- loading ----

    /** Animates the loading bar from where it is to target (ProgressAnimListener draws each step). */
    public void animateProgress(int target, long duration) {
        if (!loading || target <= loadingProgress) {
            return;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(loadingProgress, target);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ProgressAnimListener(this));
        progressAnimator.start();
    }

    /** After each step of the bar: at 100% the loading ends, the game shows with its banner (and muted if asked). */
    public void updateLoadingState() {
        if (!loading || loadingProgress < 100) {
            return;
        }
        loading = false;
        showLoadingView(this, false, false);
        long loadTime = SystemClock.uptimeMillis() - loadStartTime;
        Log.d(LOG_TAG, "loaded in " + loadTime + " ms: " + gameName);
        SdkUtils.reportGameLaunch((int) loadTime, gameName, gameUrl, "", gameUrl, false);
        if (gameTimeReporter.startTime == 0) {
            gameTimeReporter.startTime = System.currentTimeMillis();
        }
        rootView.post(new ShowBannerAdTask(this));
        if (AppContextHolder.mute) {
            rootView.post(new MuteTask(this));
        }
    }

    /**
     * Shows (the bar from 0, the banner hidden, the loading ad card when withAd) or hides the loading screen.
     */
    public static void showLoadingView(H5GameActivity act, boolean show, boolean withAd) {
        if (!show) {
            act.loadingView.setVisibility(View.GONE);
            return;
        }
        if (act.progressAnimator != null) {
            act.progressAnimator.cancel();
        }
        act.loading = true;
        act.loadStartTime = SystemClock.uptimeMillis();
        act.loadingProgress = 0;
        act.progressBar.setProgress(0);
        act.progressTextView.setText("0%");
        act.loadingView.setVisibility(View.VISIBLE);
        act.rootView.post(new HideBannerAdTask(act));
        if (withAd) {
            act.showLoadingAd();
        }
        act.animateProgress(CREEP_PROGRESS, CREEP_MILLIS);
    }

    /** The loading big-card ad: a queued one at once, else the next one as soon as it loads. */
    private void showLoadingAd() {
        InteractionAdController loadingAd = NativeAdController.getInstance().nativeAdLoader;
        if (loadingAd == null) {
            return;
        }
        // the card's view is shared by the game pages: a page still going (e.g. the game just left) lets go of it
        if (loadingAd.adView != null && loadingAd.adView.getParent() instanceof ViewGroup
                && loadingAd.adView.getParent() != loadingAdContainer) {
            ((ViewGroup) loadingAd.adView.getParent()).removeView(loadingAd.adView);
        }
        if (loadingAd.adList.isEmpty()) {
            loadingAd.loadAndShowAd(loadingAdContainer, gameName, gameId);
        } else {
            loadingAd.showAd(loadingAdContainer, gameName, gameId);
        }
    }

    private class GameWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(LOG_TAG, "page started " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(LOG_TAG, "page finished " + url);
            animateProgress(100, 300);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                Log.e(LOG_TAG, "page failed " + request.getUrl() + ": " + error.getDescription());
                showLoadFailed();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(LOG_TAG, "page failed " + failingUrl + ": " + description);
            showLoadFailed();
        }
    }

    private class GameChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            animateProgress(newProgress, 300);
        }
    }

    /** The page could not be loaded: the loading stops and the reload notice shows. */
    public void showLoadFailed() {
        loading = false;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        loadingView.setVisibility(View.GONE);
        refreshNotifyView.setVisibility(View.VISIBLE);
    }

    public static int getLoadingProgress(H5GameActivity act) {
        return act.loadingProgress;
    }

    public static void setLoadingProgress(H5GameActivity act, int progress) {
        act.loadingProgress = progress;
    }

    public static ProgressBar getProgressBar(H5GameActivity act) {
        return act.progressBar;
    }

    public static TextView getProgressTextView(H5GameActivity act) {
        return act.progressTextView;
    }

    public static WebViewHolder getWebViewHolder(H5GameActivity act) {
        return act.webViewHolder;
    }

    public static RefreshNotifyView getRefreshNotifyView(H5GameActivity act) {
        return act.refreshNotifyView;
    }

    /** Runs a script in the game's page (e.g. "javascript:mute()"), on the main thread. */
    public static void loadJavascript(final H5GameActivity act, final String script, final ValueCallback<String> callback) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                WebView webView = act.webViewHolder.webView;
                if (webView != null) {
                    webView.evaluateJavascript(script, callback);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    public static String getGameName(H5GameActivity act) {
        return act.gameName;
    }

    // ---- banner ----

    public static ExpressBannerAd getExpressBannerAd(H5GameActivity act) {
        return act.expressBannerAd;
    }

    public static BannerAd getBannerAd(H5GameActivity act) {
        return act.bannerAd;
    }

    /** The SDK's template banner when its ad config has one, else the host app's native banner (TTInfo). */
    public static void initBannerAd(H5GameActivity act) {
        CmGameAdConfig.AdInfo express = GameAdConfig.getExpressBannerConfig();
        if (express != null && !TextUtils.isEmpty(express.getAdId())) {
            if (act.expressBannerAd == null) {
                act.expressBannerAd = new ExpressBannerAd(act);
                act.expressBannerAd.container = act.bannerContainer;
            }
            act.expressBannerAd.load(express.getAdId(), act.gameName, act.gameName);
            return;
        }
        CmGameAppInfo.TTInfo ttInfo = GameSdk.appInfo.getTtInfo();
        if (ttInfo != null && !TextUtils.isEmpty(ttInfo.getBannerId())) {
            if (act.bannerAd == null) {
                act.bannerAd = new BannerAd();
                act.bannerAd.container = act.bannerContainer;
            }
            act.bannerAd.loadBannerAd(ttInfo.getBannerId(), act.gameName, SCENE);
        }
    }

    // ---- interstitials and full-screen videos ----

    /** The share (0..100) of the shows that go to the main ads first. */
    public static int getAdRatio(H5GameActivity act) {
        return GameAdConfig.getAdRatio();
    }

    public static boolean showMainInterstitialAd(H5GameActivity act) {
        return act.expressInteractionAd != null && act.expressInteractionAd.show(act);
    }

    /** Shows the native interstitial bound last; without one it binds or requests the next and answers false. */
    public static boolean showBackupInterstitialAd(H5GameActivity act) {
        NativeInterstitialAd ad = act.nativeInterstitialAd;
        if (ad == null) {
            return false;
        }
        if (!ad.hasAds) {
            ad.showAd();
            return false;
        }
        act.interstitialContainer.setVisibility(View.VISIBLE);
        act.interstitialContainer.bringToFront();
        return true;
    }

    public static boolean showMainFullScreenAd(H5GameActivity act) {
        return showFullScreenAd(act, act.mainFullScreenAd);
    }

    public static boolean showBackupFullScreenAd(H5GameActivity act) {
        return showFullScreenAd(act, act.backupFullScreenAd);
    }

    /** Shows the loaded video once (it loads the next when closed); without one it loads again and answers false. */
    private static boolean showFullScreenAd(H5GameActivity act, FullScreenAd ad) {
        if (ad == null) {
            return false;
        }
        TTFullScreenVideoAd video = ad.fullScreenAd;
        if (video == null) {
            ad.load(ad.adId, ad.sceneId, ad.sceneName);
            return false;
        }
        ad.fullScreenAd = null;
        video.showFullScreenVideoAd(act);
        return true;
    }

    // ---- reward video ----

    /** The host app's reward video slot (TTInfo). */
    public static String getRewardVideoAdId(H5GameActivity act) {
        CmGameAppInfo.TTInfo ttInfo = GameSdk.appInfo.getTtInfo();
        return ttInfo == null ? null : ttInfo.getRewardVideoId();
    }

    public void loadRewardVideoAd() {
        String adId = getRewardVideoAdId(this);
        if (TextUtils.isEmpty(adId)) {
            Log.d(LOG_TAG, "loadTTRewardAd no reward video id");
            return;
        }
        if (rewardAdNative == null) {
            rewardAdNative = TTAdSdk.getAdManager().createAdNative(this);
        }
        if (rewardAdSlot == null) {
            rewardAdSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID(String.valueOf(AppContextHolder.getUid()))
                    .setOrientation(1)
                    .build();
        }
        Log.d(LOG_TAG, "loadTTRewardAd " + adId);
        rewardAdNative.loadRewardVideoAd(rewardAdSlot, new RewardVideoLoadListener(this));
    }

    /** Shows the loaded reward video; false when none is loaded. */
    public boolean showRewardVideoAd() {
        if (rewardVideoAd == null) {
            return false;
        }
        rewardAdClosed = false;
        rewardVideoAd.showRewardVideoAd(this);
        return true;
    }

    /** The permissions the reward video waited for were granted: show it, or load one. */
    public void onPermissionGranted() {
        if (!showRewardVideoAd()) {
            loadRewardVideoAd();
        }
    }

    public static void reportRewardAdEvent(H5GameActivity act, byte action) {
        new AdReport().report(act.gameName, getRewardVideoAdId(act), "", action, "激励视频", act.gameName, "激励视频",
                "今日头条");
    }

    public static TTRewardVideoAd getRewardVideoAd(H5GameActivity act) {
        return act.rewardVideoAd;
    }

    public static void setRewardVideoAd(H5GameActivity act, TTRewardVideoAd ad) {
        act.rewardVideoAd = ad;
    }

    public static TTRewardVideoAd.RewardAdInteractionListener getRewardAdInteractionListener(H5GameActivity act) {
        return act.rewardAdInteractionListener;
    }

    public static boolean isClearTTRewardFlag(H5GameActivity act) {
        return act.clearTTRewardFlag;
    }

    public static void setRewardAdClosed(H5GameActivity act, boolean closed) {
        act.rewardAdClosed = closed;
    }

    public static int getTryAdTime(H5GameActivity act) {
        return act.tryAdTime;
    }

    public static void setTryAdTime(H5GameActivity act, int times) {
        act.tryAdTime = times;
    }

    public static void increaseTryAdTime(H5GameActivity act) {
        act.tryAdTime++;
    }

    // ---- touches, floating menu, close ----

    /** The touch listener of the floating menu shown over the game (the overlay's), or null. */
    public static FloatingItem.FloatingListener getGameTouchHandler(H5GameActivity act) {
        FloatingItem item = act.gameMoveView == null ? null : GameMoveView.getFloatingItem(act.gameMoveView);
        return item == null ? null : item.listener;
    }

    /** The close button: the quit dialog when the host app asked for a quit confirmation, else the game closes. */
    public static void handleClose(H5GameActivity act) {
        if (AppContextHolder.quitGameConfirm) {
            act.showQuitDialog();
        } else {
            closeGame(act);
        }
    }

    /** The quit dialog with the recommended games (other than this one) of the SDK's quit recommendation. */
    public void showQuitDialog() {
        List<String> gameIds = new ArrayList<>();
        CmQuitRecommendInfo info = SdkUtils.quitRecommendInfo;
        if (info != null && info.getRecommendList() != null) {
            for (CmQuitRecommendInfo.QuitRecommendItemBean item : info.getRecommendList()) {
                if (item.getGameId() != null && !item.getGameId().equals(gameId)) {
                    gameIds.add(item.getGameId());
                }
            }
        }
        int type = gameIds.size() > QUIT_ROW_GAMES ? 2 : 1;
        new QuitDialog(this, type, gameIds, gameName, new GameCallbackListener(this)).show();
    }

    /** Closes the game's page (posted, so a game started right after comes up first). */
    public static void closeGame(H5GameActivity act) {
        act.clearTTRewardFlag = true;
        new Handler(Looper.getMainLooper()).post(new FinishActivityTask(act));
    }
}
