package game.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AppDialog;
import app.fragment.BaseFragment;
import app.activity.pages.AdRewardBaseFragment;
import app.activity.pages.IdiomFragment;
import game.ads.AdCountdown;
import app.ads.pangle.FeedAdLoader;
import game.wheel.GameConfig;

import com.fentedor.idiom.R;
import com.fentedor.idiom.remote.model.VmConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

/**
 * Shows reward dialogs that embed a feed ad. It keeps the showAdCard loader so its countdown can
 * be cancelled.
 */
public class AdDialogHelper {
    public FeedAdLoader adController;

    /**
     * Stops the loader's countdown timer and drops the loader. Once adController is null, further
     * calls do nothing.
     */
    public void release() {
        if (this.adController != null) {
            AdCountdown countdown = this.adController.countdown;
            if (countdown != null) {
                CountDownTimer timer = countdown.timer;
                if (timer != null) {
                    timer.cancel();
                }
                countdown.timer = null;
            }
            this.adController = null;
        }
    }

    /**
     * activity must be an AdRewardBaseFragment, or the close and image clicks throw
     * ClassCastException.
     */
    public void showAdCard(BaseFragment activity, String topCoins, String topAdId, String topAdTag,
                    String downAdId, String downAdTag, AppDialog dialog, View view) {
        final ImageView closeBtn = view.findViewById(R.id.ad_card_close);
        closeBtn.setOnClickListener(w -> {
            ((AdRewardBaseFragment) activity).setWebViewEnabled(false);
            AppDialog.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(w);
        });
        final TextView tvCoins = view.findViewById(R.id.ad_card_income);
        // Prefixes a plus sign, so "50" shows as "+50".
        tvCoins.setText(String.format(Locale.CHINA,"+%s", topCoins));
        final ImageView adImg = view.findViewById(R.id.ad_card_img);
        adImg.setOnClickListener(w -> {
            ((AdRewardBaseFragment) activity).dispatchAd(topAdId, topAdTag, downAdId, downAdTag);
            AppDialog.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(w);
        });
        final VmConfig.AdType cfgFeed = GameConfig.getConfig().randomFeedAd();
        final ViewGroup adContainer = view.findViewById(R.id.ad_card_layout);
        // With no feed ad configured, the card shows without an ad.
        if (cfgFeed == null) return;
        // Stored in adController so that release() can later cancel its countdown.
        adController = new FeedAdLoader(activity, cfgFeed.adId, cfgFeed.adType, downAdTag);
        adController.container = adContainer;
        adController.clickCallback = () -> AppDialog.dismiss(dialog);
        adController.loadAd();
    }

    /**
     * type 0 shows a gold icon, 1 a heart and 2 money; any other value shows no icon.
     */
    public void showBonusDialog(BaseFragment activity, int type, String msg, String tag) {
        AppDialog.create(R.layout.dialog_gift_ad)
                .setViewBinder((dialog, view) -> {
                    TextView tv2 = view.findViewById(R.id.income);
                    tv2.setText(String.format(Locale.CHINA, "+%s",msg));
                    if (type == 0) {
                        tv2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_gold_yellow, 0, 0, 0);
                    } else if (type == 1) {
                        tv2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_heart2, 0, 0, 0);
                    } else if (type == 2) {
                        tv2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_money_red, 0, 0, 0);
                    }

                    final ImageView closeBtn = view.findViewById(R.id.ad_card_close);
                    closeBtn.setOnClickListener(new ClickListener(dialog));

                    final VmConfig.AdType cfgFeed = GameConfig.getConfig().randomFeedAd();
                    final ViewGroup adView = view.findViewById(R.id.ad_card_layout);
                    // With no feed ad configured, the dialog shows without an ad.
                    if (cfgFeed != null) {
                        FeedAdLoader adCtrl2 = new FeedAdLoader(activity.getHostActivity(), cfgFeed.adId, cfgFeed.adType, tag);
                        adCtrl2.container = adView;
                        adCtrl2.showCallback = () -> {
                            // These callbacks require activity to be an IdiomFragment. They flag
                            // the ad as showing and clear that flag when it closes.
                            IdiomFragment idomFrg = (IdiomFragment) activity;
                            idomFrg.setAdShowing(true);
                        };
                        adCtrl2.closeCallback = () -> {
                            IdiomFragment idomFrg = (IdiomFragment) activity;
                            idomFrg.setAdShowing(false);
                        };
                        adCtrl2.clickCallback = () -> AppDialog.dismiss(dialog);
                        adCtrl2.loadAd();
                    }
                }).setCancelable(false)
                .setOnDismiss(()->{
                    // Cleans up adController, which is set only by showAdCard, not by the loader
                    // created here.
                    if (this.adController != null) {
                        AdCountdown countdown = this.adController.countdown;
                        if (countdown != null) {
                            CountDownTimer timer = countdown.timer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            countdown.timer = null;
                        }
                        this.adController = null;
                    }
                })
                .show(activity.getHostActivity());
    }
}
