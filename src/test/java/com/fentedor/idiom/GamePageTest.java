/*
 * Robolectric tests that drive the SDK's game page, H5GameActivity, from the tap that opens it to
 * the quit dialog that closes it. They cover the permission step before launch, the loading bar,
 * the loading ad card and the banner, reloading after a WebView error, and the choice between main
 * and backup ads by the server's ad ratio. They also cover reward videos, recommended games and
 * the play-time record. Several tests change static SDK state before acting (TTAdSdk load flags,
 * AppContextHolder.mute, SdkUtils.adConfig), so each flag must be set before the call that loads
 * or shows the ad it should affect.
 */
package com.fentedor.idiom;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import app.ad.feed.BannerAd;
import app.ad.feed.InteractionAdController;
import app.ad.feed.NativeAdController;
import app.core.AppContextHolder;
import app.gamesdk.GameSdk;
import app.gamesdk.PlayStatManager;
import app.quit.QuitDialog;
import app.util.SdkUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.GameRecommendListView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.bean.PlayGameBean;
import com.fentedor.idiom.controller.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game page (H5GameActivity) and what runs in it. */
public class GamePageTest extends GameHarness {

    @Test
    public void tappedGameAsksPermissionsThenLoadsItsPageWithLoadingAdAndBanner() {
        MainActivity main = toGameTab();
        gameItem(main, "成语接龙").performClick();

        // A tap does not open the game page directly: the next started activity must be the
        // permission request.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        // The request activity is built from that same intent, so its result carries the launch
        // back to the game.
        PermissionRequestActivity permissions = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Both grant results are 0, Android's PERMISSION_GRANTED, and the code is REQUEST_LAUNCH,
        // which makes the request activity finish and start the game.
        permissions.onRequestPermissionsResult(H5GameActivity.REQUEST_LAUNCH, PERMISSIONS, new int[]{0, 0});
        assertTrue(permissions.isFinishing());

        H5GameActivity game = startedGame();
        WebView web = game.webViewHolder.webView;
        // The page address is the test server's base URL plus the game's path, so the catalogue's
        // host reaches the WebView unchanged.
        assertEquals(server.baseUrl() + "games/idiomchain/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("idiomchain", PlayStatManager.getInstance().gameId);
        // the bar creeps while the page loads; the loading big card counts down from the default 5 s
        assertEquals("90%", game.progressTextView.getText().toString());
        assertEquals(90, game.progressBar.getProgress());
        assertEquals(View.VISIBLE, game.loadingView.getVisibility());
        List<String> card = texts(game.loadingAdContainer);
        assertTrue(card.contains("[广告 945000025-1]"));
        // The countdown line comes first on the card, and any value from 1 to 5 passes because
        // time may already have ticked.
        assertTrue(card.get(0).matches("[1-5] 秒后关闭"));
        // Advancing the full 5000 ms default countdown hides the card even though the page is
        // still loading.
        advance(5000);
        assertEquals(View.GONE, game.loadingAdContainer.getVisibility());

        // Mute is set before loading finishes, so the finished page is sent javascript:mute().
        AppContextHolder.mute = true;
        finishLoading(game);
        assertEquals("100%", game.progressTextView.getText().toString());
        assertEquals(View.GONE, game.loadingView.getVisibility());
        assertEquals("javascript:mute()", shadowOf(web).getLastEvaluatedJavascript());
        // the express banner of the SDK's ad config
        assertEquals(View.VISIBLE, game.bannerContainer.getVisibility());
        assertTrue(texts(game.bannerContainer).contains("广告 945000023-1"));
    }

    @Test
    public void failedPageReloadsWithBannerHiddenUntilLoaded() {
        H5GameActivity game = loadedGame("jumpball");
        // Error code -2 for the game's own URL counts as a failed page and shows the refresh
        // notice.
        shadowOf(game.webViewHolder.webView).getWebViewClient()
                .onReceivedError(game.webViewHolder.webView, -2, "net::ERR_FAILED", game.gameUrl);
        assertEquals(View.VISIBLE, game.refreshNotifyView.getVisibility());

        game.refreshNotifyView.refreshButton.performClick();
        idle(50);
        assertEquals(View.GONE, game.refreshNotifyView.getVisibility());
        assertEquals(View.VISIBLE, game.loadingView.getVisibility());
        // One refresh click means exactly one WebView reload.
        assertEquals(1, shadowOf(game.webViewHolder.webView).getReloadInvocations());
        assertEquals(View.GONE, game.bannerContainer.getVisibility());

        finishLoading(game);
        assertEquals(View.VISIBLE, game.bannerContainer.getVisibility());

        // a video ad (no image) queued for the loading card fails once and is dropped: the next reload shows a card
        InteractionAdController card = NativeAdController.getInstance().nativeAdLoader;
        advance(5000);
        card.adList.clear();
        TTAdSdk.videoNextLoad = true;
        card.loadNativeAd(false);
        idle(50);
        // Trace: after the video load there is no card, and the first reload drops the failed
        // video, so there is still no card; the second reload finds a fresh image ad and shows it.
        for (int i = 0; i < 2; i++) {
            assertFalse(texts(game.loadingAdContainer).contains("[广告 945000025-1]"));
            reloadAfterError(game);
        }
        assertTrue(texts(game.loadingAdContainer).contains("[广告 945000025-1]"));
    }

    /**
     * Fails the current page, clicks refresh, then lets posted work run, so the game must already
     * be loaded.
     */
    private static void reloadAfterError(H5GameActivity game) {
        shadowOf(game.webViewHolder.webView).getWebViewClient()
                .onReceivedError(game.webViewHolder.webView, -2, "net::ERR_FAILED", game.gameUrl);
        game.refreshNotifyView.refreshButton.performClick();
        idle(50);
    }

    @Test
    public void withoutExpressSlotTheNativeBannerShows() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        toGameTab();
        // With no ad config there is no express slot, and the banner falls back to the native
        // banner after startGame.
        SdkUtils.adConfig = null;
        GameSdk.startGame("snake");
        H5GameActivity game = startedGame();
        finishLoading(game);
        idle(50);
        List<String> banner = texts(game.bannerContainer);
        // The list itself is the failure message, so a mismatch shows what the banner held.
        assertTrue(banner.toString(), banner.contains("广告 945000023-1"));
        assertTrue(banner.contains("广告位 945000023 的第 1 条广告"));

        // a video ad (no image) at the head of the queue fails once and is dropped: the next load shows a banner
        BannerAd bannerAd = H5GameActivity.getBannerAd(game);
        bannerAd.adList.clear();
        TTAdSdk.videoNextLoad = true;
        // The video is queued before this reload, so the first of the two page loads below meets
        // it and drops it.
        bannerAd.reloadBannerAd();
        idle(50);
        for (int i = 0; i < 2; i++) {
            reloadAfterError(game);
            finishLoading(game);
            idle(50);
        }
        // its onAdShow came
        assertTrue(bannerAd.needReload);
    }

    @Test
    public void ratioZeroShowsTheBackupAds() {
        server.setAdRatio(0);
        H5GameActivity game = loadedGame("jumpball");
        game.rewardVideoJs.jsInterface.showInteractionAd();
        assertEquals(View.VISIBLE, game.interstitialContainer.getVisibility());
        // With ratio 0 the interstitial container is shown and the express ad's state is 3; at
        // ratio 100 the state is 1 and the container stays gone.
        assertEquals(3, game.expressInteractionAd.state);
        // closed, the next one is bound for the next show
        game.interstitialContainer.findViewById(R.id.close_button_area).performClick();
        // Closing makes the container INVISIBLE, not GONE, and the idle lets the next ad bind
        // before the second show.
        assertEquals(View.INVISIBLE, game.interstitialContainer.getVisibility());
        idle(50);
        game.rewardVideoJs.jsInterface.showInteractionAd();
        assertEquals(View.VISIBLE, game.interstitialContainer.getVisibility());
        assertEquals(3, game.expressInteractionAd.state);

        game.rewardVideoJs.jsInterface.showFullScreenVideoAd();
        // At ratio 0 the full-screen call uses the main ad and leaves the backup loaded.
        assertNull(game.backupFullScreenAd.fullScreenAd);
        assertNotNull(game.mainFullScreenAd.fullScreenAd);
    }

    @Test
    public void fullRatioShowsTheMainAds() {
        server.setAdRatio(100);
        H5GameActivity game = loadedGame("jumpball");
        game.rewardVideoJs.jsInterface.showInteractionAd();
        assertEquals(1, game.expressInteractionAd.state);
        assertEquals(View.GONE, game.interstitialContainer.getVisibility());

        game.rewardVideoJs.jsInterface.showFullScreenVideoAd();
        // At ratio 100 it is the other way round: the main full-screen ad is used and the backup
        // is kept.
        assertNull(game.mainFullScreenAd.fullScreenAd);
        assertNotNull(game.backupFullScreenAd.fullScreenAd);
        // the shown one loads its next when closed
        idle(50);
        assertNotNull(game.mainFullScreenAd.fullScreenAd);
    }

    @Test
    public void rewardVideoShowsAndReloadsAndAsksForMissingPermissions() {
        H5GameActivity game = loadedGame("jumpball");
        // The skip flag ends the video early, so it closes without a reward.
        TTAdSdk.skipNextVideo = true;
        game.rewardVideoJs.jsInterface.showRewardVideoAd();
        idle(50);
        assertTrue(game.rewardAdClosed);
        assertFalse(game.rewardAdInteractionListener.rewarded);
        // closed: the next one is loaded, a failed load is tried again
        assertNotNull(game.rewardVideoAd);

        // With permissions denied, a show asks for them first and does not play, so rewardAdClosed
        // stays false.
        shadowOf(app).denyPermissions(PERMISSIONS);
        game.rewardAdClosed = false;
        game.rewardVideoJs.jsInterface.showRewardVideoAd();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        assertFalse(game.rewardAdClosed);
        PermissionRequestActivity permissions = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The failed load is set up before the grant, so the video played after it has to retry
        // its next load; tryAdTime back at 0 shows the retry succeeded.
        TTAdSdk.failNextLoad = true;
        permissions.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0});
        idle(50);
        assertTrue(game.rewardAdClosed);
        assertTrue(game.rewardAdInteractionListener.rewarded);
        assertNotNull(game.rewardVideoAd);
        assertEquals(0, game.tryAdTime);
    }

    @Test
    public void quitDialogCancelsOrQuits() {
        H5GameActivity game = loadedGame("idiomchain");
        game.closeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QuitDialog && dialog.isShowing());
        // the other hot games in a row
        List<String> shown = texts(((QuitDialog) dialog).recommendContainer);
        // The row holds the other hot games, without the one being played.
        assertEquals("[数字方块, 跳跳小球, 贪吃小蛇]", shown.toString());

        ((QuitDialog) dialog).cancelButton.performClick();
        assertFalse(dialog.isShowing());
        idle(50);
        assertFalse(game.isFinishing());

        // Back press opens the same dialog as the close button.
        game.onBackPressed();
        QuitDialog again = (QuitDialog) ShadowDialog.getLatestDialog();
        again.confirmButton.performClick();
        idle(50);
        assertFalse(again.isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void recommendedGameReplacesThisOne() {
        // more recommended games than a row holds: the scrolling list
        H5GameActivity first = loadedGame("pinball");
        first.closeButton.performClick();
        QuitDialog list = (QuitDialog) ShadowDialog.getLatestDialog();
        // Gives the dialog time to build its recommendation view before its first child is read.
        advance(100);
        GameRecommendListView games = (GameRecommendListView) list.recommendContainer.getChildAt(0);
        // Four recommendations are more than a row holds, so the dialog shows a scrolling list;
        // the second game below gets a row.
        assertEquals(4, games.adapter.getItemCount());
        find(games, "数字方块").performClick();
        idle(50);
        assertFalse(list.isShowing());
        assertTrue(first.isFinishing());
        H5GameActivity second = startedGame();
        assertEquals("numberblock", second.gameId);

        // a row of them
        second.closeButton.performClick();
        QuitDialog row = (QuitDialog) ShadowDialog.getLatestDialog();
        find(row.recommendContainer, "贪吃小蛇").performClick();
        idle(50);
        assertTrue(second.isFinishing());
        assertEquals("snake", startedGame().gameId);
    }

    @Test
    public void playTimeIsRecordedAndTheLastThreeGamesKept() {
        // Five games with snake twice, so the list must both drop the oldest and move a repeated
        // game to the end.
        String[] ids = {"jumpball", "snake", "pinball", "numberblock", "snake"};
        for (int i = 0; i < ids.length; i++) {
            H5GameActivity game = i == 0 ? loadedGame(ids[i]) : openedGame(ids[i]);
            play(game, 6);
            // The last game is left open, so its report waits for the 10 s timer.
            if (i < ids.length - 1) {
                // closing sends the play report at once
                game.closeButton.performClick();
                ((QuitDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
            }
        }
        // Trace: jumpball, snake, pinball and numberblock were reported; only the last three are
        // kept, oldest first.
        assertEquals("[snake, pinball, numberblock]", lastPlayed().toString());
        // else it goes 10 s after the last touch
        advance(10_000);
        // Snake's second report moves it to the end instead of adding it twice: [pinball,
        // numberblock, snake].
        assertEquals("[pinball, numberblock, snake]", lastPlayed().toString());
    }

    /**
     * Keeps the order SdkUtils returns, so the assertions test that order.
     */
    static List<String> lastPlayed() {
        List<String> played = new ArrayList<>();
        for (PlayGameBean bean : SdkUtils.getLastPlayGames()) {
            played.add(bean.getGameId());
        }
        return played;
    }
}
