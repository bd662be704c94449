/*
 * Fills the reward dialog with the gold won and the top multiple, and wires the receive button to
 * the ad that matches the reward's ad type. It also starts a countdown on the dismiss text that
 * claims the plain reward, and loads a random feed ad into the dialog's ad container when the
 * config offers one.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ads.pangle.FeedAdLoader;
import app.dialog.AppDialog;
import app.gamesdk.PrefsHelper;
import game.ads.AdCountdown;
import app.util.ScreenUtils;
import framework.util.SpanBuilder;
import app.util2.StringUtils;
import game.wheel.GameConfig;
import app.common.Colors;

import com.fentedor.idiom.R;
import com.fentedor.idiom.controller.RewardDuringGameAct;
import com.fentedor.idiom.remote.model.VmConfig;
import com.fentedor.idiom.remote.model.VmRewardInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

public class RewardViewBinder implements AppDialog.ContentBinder
{
    public final RewardDuringGameAct rewardAct;
    public final VmRewardInfo rewardInfo;

    public RewardViewBinder(RewardDuringGameAct act, VmRewardInfo info) {
        this.rewardAct = act;
        this.rewardInfo = info;
    }

    @Override
    public void bind(AppDialog dialog, View view) {
        // Highlighting starts at index 5, the length of the five-character prefix, so only the
        // gold amount and its unit are coloured.
        String description = StringUtils.newBuilder("恭喜您获得").append(this.rewardInfo.gold).append("金币").toString();
        ((TextView)view.findViewById(R.id.dlg_reward_desc)).setText(
                SpanBuilder.of(description).color(Colors.highlight, 5, description.length()).spannable);
        Button receiveButton = view.findViewById(R.id.dlg_reward_receive);
        TextView priceText = view.findViewById(R.id.dlg_requesting_price);
        priceText.setText(String.format(Locale.CHINA, "最高%d倍", this.rewardInfo.multiple));
        receiveButton.setOnClickListener(v -> {
            // The labelled blocks pick the path. Type 18 plays a reward ad and closes the dialog.
            // Type 26 with extend type 3 or 4 plays a video ad and leaves the dialog open. Type 26
            // with any other extend type only closes the dialog, and any other type does neither.
            done: {
                closeDialog: {
                    int rewardAdType = this.rewardInfo.adType;
                    if (rewardAdType != 18) {
                        if (rewardAdType != 26) {
                            break done;
                        }

                        if ("3".equals(this.rewardInfo.extendType)) {
                            this.rewardAct.showRewardVideoAd(this.rewardInfo.adId, "26");
                            break done;
                        }

                        if ("4".equals(this.rewardInfo.extendType)) {
                            this.rewardAct.showFullScreenVideoAd(this.rewardInfo.adId, "26");
                            break done;
                        }
                        break closeDialog;
                    }

                    this.rewardAct.showRewardAd(this.rewardInfo.adId, "18");
                }

                AppDialog.dismiss(RewardDuringGameAct.getDialog(this.rewardAct));
            }
            // This line is reached on every path, so the double-claim event is reported even when
            // no ad was shown.
            PrefsHelper.reportGameEvent("游戏", "翻倍领取", String.valueOf(rewardInfo.multiple));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView dismissText = view.findViewById(R.id.dlg_dismiss);
        ScreenUtils.removeView(dismissText);
        // The countdown's click requests the reward with multiple 1, the plain claim, and the
        // countdown is given the dismiss text before start is called.
        RewardDuringGameAct.setAdButton(this.rewardAct, new AdCountdown(v -> {
            RewardDuringGameAct.requestReward(this.rewardAct, this.rewardInfo.rewardId, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        RewardDuringGameAct.getAdButton(this.rewardAct).textView = dismissText;
        RewardDuringGameAct.getAdButton(this.rewardAct).start();
        
        // No feed ad is loaded when the config returns no ad type.
        VmConfig.AdType adType = GameConfig.getConfig().randomFeedAd();
        ViewGroup adContainer = view.findViewById(R.id.ad_container);
        if (adType != null) {
            FeedAdLoader adLoader = new FeedAdLoader(this.rewardAct, adType.adId, adType.adType, RewardDuringGameAct.getPlacement(this.rewardAct));
            adLoader.container = adContainer;
            adLoader.loadAd();
        }
    }
}
