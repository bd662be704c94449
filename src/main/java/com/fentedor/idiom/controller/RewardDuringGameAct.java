/*
 * Full-screen activity that shows a non-cancelable reward dialog for the VmRewardInfo passed under
 * "REWARD_INFO" and plays a rewarded, full-screen or default ad on request. When the ad ends, it
 * claims the reward through AccountApi with the info's rewardId and multiple, and RewardAddHandler
 * handles the reply. A success dialog then shows the amount, a close countdown and, if one is
 * configured, a random feed ad. adButton must be stored through setAdButton before the reward
 * dialog is dismissed, since its dismiss handler releases it.
 */
package com.fentedor.idiom.controller;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import game.ads.AdCountdown;
import app.ads.pangle.DefaultAdLoader;
import app.ads.pangle.FeedAdLoader;
import app.ads.pangle.FullScreenVideoAd;
import app.ads.pangle.RewardVideoAd;
import app.dialog.AppDialog;
import app.remote.api.AccountApi;
import app.ads.RewardAddHandler;
import app.ads.RewardViewBinder;
import app.util.SdkUtils;
import framework.util.SpanBuilder;
import app.util.ViewUtils;

import com.android.base.controller.BaseActivity;
import com.fentedor.idiom.R;
import com.fentedor.idiom.remote.model.VmConfig;
import com.fentedor.idiom.remote.model.VmRewardInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import game.wheel.GameConfig;
import app.common.Colors;

public class RewardDuringGameAct extends BaseActivity {

    public AppDialog dialog, successDialog;
    /**
     * Passed to every ad loader created here.
     */
    public String placement = "弹窗";
    public VmRewardInfo rewardInfo;

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before the content view is set, which is why it comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_game_reward);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Read once; each reward claim below reads rewardId and multiple from this object.
        rewardInfo = (VmRewardInfo) getIntent().getSerializableExtra("REWARD_INFO");

        dialog = AppDialog.create(R.layout.dialog_game_reward)
                .setViewBinder(new RewardViewBinder(this, rewardInfo))
                .setOnDismiss(() -> adButton.release())
                .setCancelable(false)
                .show(this);

    }

    public void showRewardVideoAd(String adId, String type) {
        RewardVideoAd adLoader = new RewardVideoAd(this, adId, type, placement);
        // The reward is claimed from the close callback, so it is requested after the ad is
        // closed.
        adLoader.closeCallback = () -> {
            requestReward(rewardInfo.rewardId, rewardInfo.multiple);
        };
        adLoader.loadAd();
    }

    public void showFullScreenVideoAd(String adId, String type) {
        FullScreenVideoAd adLoader = new FullScreenVideoAd(this, adId, type, placement);
        adLoader.closeCallback = () -> {
            requestReward(rewardInfo.rewardId, rewardInfo.multiple);
        };
        adLoader.loadAd();
    }

    public void showRewardAd(String adId, String type) {
        DefaultAdLoader adLoader = new DefaultAdLoader(this, adId, type, placement);
        // This loader reports completion through extraParams; its result is ignored and the same
        // claim is made. A load failure shows a toast and ends the activity.
        adLoader.extraParams = result -> {
            requestReward(rewardInfo.rewardId, rewardInfo.multiple);
        };
        adLoader.errorCallback = () -> {
            SdkUtils.showToast("视频加载失败, 请稍后重试", 0, 0);
            finish();
        };
        adLoader.loadAd();
    }

    public final void requestReward(String id, int multiple) {
        // The multiple is also passed to the handler, and no disposables container is given,
        // unlike the calls in MainActivity.
        AccountApi.AccountApiHolder.INSTANCE.claimReward(id, multiple).subscribe(new RewardAddHandler(this, null, multiple));
    }

    public AdCountdown adButton;

    public final void showSuccessDialog(int amount) {
        successDialog = AppDialog.create(R.layout.center_ad_chapter_success)
                .setViewBinder((dialog, itemView) -> {
                    String text = "翻倍成功，共获得" + amount + "金币";
                    TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                    // The prefix before the amount is eight characters, so highlighting runs from
                    // index 8 to the end: an amount of 300 highlights "300金币".
                    tvTitle.setText(SpanBuilder.of(text).color(Colors.highlight, 8, text.length()).spannable);
                    TextView close = itemView.findViewById(R.id.close);
                    ViewUtils.prepare(close);
                    // Its own countdown: adButton stays the reward dialog's, which that dialog's
                    // dismiss (delivered after this dialog is up) releases.
                    AdCountdown closeCountdown = new AdCountdown(v -> {
                        AppDialog.dismiss(successDialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    closeCountdown.textView = close;
                    closeCountdown.start();
                    // With no feed ad configured, the ad container stays empty.
                    VmConfig.AdType adType = GameConfig.getConfig().randomFeedAd();
                    ViewGroup adContainer = itemView.findViewById(R.id.adContainer);
                    if (adType != null) {
                        FeedAdLoader feedAdLoader = new FeedAdLoader(this, adType.adId, adType.adType, placement);
                        feedAdLoader.container = adContainer;
                        // Clicking the feed ad also closes the dialog.
                        feedAdLoader.clickCallback = () -> AppDialog.dismiss(successDialog);
                        feedAdLoader.loadAd();
                    }
                }).setCancelable(false)
                .setOnDismiss(() -> adButton.release())
                .setOnDismiss(this::finish)
                .show(this);
    }

    /* -- accessors used by the dialog binder and the reward handler -- */

    public static AppDialog getDialog(RewardDuringGameAct act) {
        return act.dialog;
    }

    public static void showSuccessDialog(RewardDuringGameAct act, int amount) {
        act.showSuccessDialog(amount);
    }

    public static void setAdButton(RewardDuringGameAct act, AdCountdown button) {
        // The only writer of adButton in this class; the dismiss handlers of both the reward
        // dialog and the success dialog call release on it.
        act.adButton = button;
    }

    public static AdCountdown getAdButton(RewardDuringGameAct act) {
        return act.adButton;
    }

    public static void requestReward(RewardDuringGameAct act, String id, int multiple) {
        act.requestReward(id, multiple);
    }

    public static String getPlacement(RewardDuringGameAct act) {
        return act.placement;
    }

}
