package com.fentedor.idiom;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.feed.DrawAdFragment;
import app.gamesdk.GameSdk;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.controller.RewardDuringGameAct;
import com.fentedor.idiom.remote.model.VmRewardInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import game.wheel.GameController;
import game.wheel.TouchListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-game overlay (game.wheel.GameController) and the game rewards (RewardDuringGameAct). */
public class GameOverlayTest extends GameHarness {

    @Test
    public void overlayComesWithTheGameAndItsHeartsFollowLives() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity main = toGameTab();
        gameItem(main, "成语接龙").performClick();
        H5GameActivity game = startedGame();
        finishLoading(game);
        GameController overlay = controller();
        assertSame(GameSdk.dataStore.view, game.gameMoveView.getChildAt(0));
        assertEquals("[no, no, no]", hearts(overlay));

        // playing fills the bar in loopUnitTime (30) ticks; paused, it stands; a tap on the overlay goes on
        for (int i = 0; i < 15; i++) {
            touch(game, MotionEvent.ACTION_DOWN);
            advance(1000);
        }
        int half = overlay.progressBar.getProgress();
        assertTrue(String.valueOf(half), half >= 45 && half <= 55);
        GameSdk.dataStore.view.findViewById(R.id.ic_pause).performClick();
        advance(5000);
        assertEquals(half, overlay.progressBar.getProgress());
        GameSdk.dataStore.view.performClick();
        assertNotNull(overlay.countDownTimer);

        // the first full bar has the play counted (no hearts yet): a full row of hearts
        playUnit(game, overlay);
        waitFor(() -> overlay.lives == 3);
        assertEquals("[yes, yes, yes]", hearts(overlay));
        // the next one asks for a reward: the reward page, a heart less
        playUnit(game, overlay);
        waitFor(() -> overlay.lives == 2);
        assertEquals("[yes, yes, no]", hearts(overlay));
        Intent reward = shadowOf(app).getNextStartedActivity();
        assertEquals(RewardDuringGameAct.class.getName(), reward.getComponent().getClassName());
        Robolectric.buildActivity(RewardDuringGameAct.class, reward).setup();
        // the server counted one play of the game: 20 gold, up to twice that
        List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("恭喜您获得20金币"));
        assertTrue(shown.contains("最高2倍"));
    }

    @Test
    public void dismissLabelClaimsTheSingleReward() {
        RewardDuringGameAct page = rewardPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        advance(3000);
        assertEquals("关闭", ((TextView) dialog.findViewById(R.id.dlg_dismiss)).getText().toString());
        dialog.findViewById(R.id.dlg_dismiss).performClick();
        waitFor(page::isFinishing);
        assertEquals(page.rewardInfo.gold, server.gold(App.user.getAccessKey()));
        assertEquals(page.rewardInfo.gold, App.user.getGold());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachAdKindClaimsTheMultipliedReward() {
        int gold = 0;
        for (String kind : new String[]{"18", "26/3", "26/4"}) {
            RewardDuringGameAct page = rewardPage();
            VmRewardInfo info = page.rewardInfo;
            assertEquals(kind, info.adType + (info.adType == 26 ? "/" + info.extendType : ""));
            Dialog offer = ShadowDialog.getLatestDialog();
            offer.findViewById(R.id.dlg_reward_receive).performClick();
            idle(100);
            if (info.adType == 18) {
                // the draw video page; its close hands in the claim
                DrawAdFragment ad = (DrawAdFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
                waitFor(() -> ad.drawAd != null);
                ad.closeButton.performClick();
            }
            int added = info.gold * info.multiple;
            gold += added;
            waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
            Dialog success = ShadowDialog.getLatestDialog();
            assertEquals("翻倍成功，共获得" + added + "金币", texts(success.findViewById(R.id.tvTitle)).get(0));
            assertEquals(gold, server.gold(App.user.getAccessKey()));
            advance(3000);
            success.findViewById(R.id.close).performClick();
            idle(50);
            assertTrue(page.isFinishing());
        }
        assertEquals(gold, App.user.getGold());
    }

    @Test
    public void refusedClaimShowsItsToastAndFinishes() {
        RewardDuringGameAct page = rewardPage();
        server.failNext("nee-web/reward/reward", 3001, "奖励不存在或已领取");
        advance(3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_dismiss).performClick();
        waitFor(page::isFinishing);
        assertEquals("添加奖励失败, 请重试", latestToast());
        assertEquals(0, server.gold(App.user.getAccessKey()));
    }

    @Test
    public void adThatFailsToLoadFinishesThePage() {
        RewardDuringGameAct page = rewardPage();
        TTAdSdk.failNextLoad = true;
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_reward_receive).performClick();
        waitFor(page::isFinishing);
        assertEquals("视频加载失败, 请稍后重试", latestToast());
        assertEquals(0, server.gold(App.user.getAccessKey()));
    }

    // ---- helpers ----

    static GameController controller() {
        return ((TouchListener) GameSdk.dataStore.listener).controller;
    }

    /** A game started from the mini-game tab, then the reward page its overlay asks for (as its Timer does). */
    RewardDuringGameAct rewardPage() {
        if (GameSdk.dataStore == null) {
            shadowOf(app).grantPermissions(PERMISSIONS);
            gameItem(toGameTab(), "成语接龙").performClick();
            finishLoading(startedGame());
        }
        controller().loadRewardInfo();
        Intent[] reward = new Intent[1];
        waitFor(() -> (reward[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RewardDuringGameAct.class.getName(), reward[0].getComponent().getClassName());
        RewardDuringGameAct page = Robolectric.buildActivity(RewardDuringGameAct.class, reward[0]).setup().get();
        idle(50);
        return page;
    }

    /** Plays (a touch a second) until the bar is full and the overlay hands the unit in (the bar starts again). */
    static void playUnit(H5GameActivity game, GameController overlay) {
        int before = -1;
        for (int i = 0; i < 40 && overlay.progressBar.getProgress() >= before; i++) {
            before = overlay.progressBar.getProgress();
            touch(game, MotionEvent.ACTION_DOWN);
            advance(1000);
        }
        assertTrue(overlay.progressBar.getProgress() < before);
    }

    static String hearts(GameController overlay) {
        List<String> hearts = new ArrayList<>();
        for (ImageView heart : overlay.hearts) {
            int res = shadowOf(heart.getDrawable()).getCreatedFromResId();
            hearts.add(res == R.mipmap.game_heart_yes ? "yes" : res == R.mipmap.game_heart_no ? "no" : "?");
        }
        return hearts.toString();
    }
}
