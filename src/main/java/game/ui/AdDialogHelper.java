/*
 * Fills reward dialogs that show a coin or bonus amount with a randomly chosen feed ad beneath it,
 * and tears that ad down again. showAdCard binds an already inflated card view and keeps its
 * FeedAdLoader in adController, so release or the bonus dialog's dismiss handler can cancel its
 * countdown timer. showBonusDialog builds and shows its own non-cancelable dialog, and its ad
 * loader stays local. A click on either feed ad dismisses the dialog that hosts it.
 */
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

public class AdDialogHelper {
    public FeedAdLoader adController;

    /**
     * Cancels the countdown timer of the stored ad loader and drops both references, so the timer
     * stops firing; it does nothing when no loader is stored.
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
     * fragment must be an AdRewardBaseFragment, or the close and image clicks throw
     * ClassCastException.
     */
    public void showAdCard(BaseFragment fragment, String topCoins, String topAdId, String topAdTag,
                    String downAdId, String downAdTag, AppDialog dialog, View view) {
        final ImageView closeBtn = view.findViewById(R.id.ad_card_close);
        // Closing disables the fragment's web view before dismissing, then reports the click to
        // Sensors Data tracking.
        closeBtn.setOnClickListener(w -> {
            ((AdRewardBaseFragment) fragment).setWebViewEnabled(false);
            AppDialog.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(w);
        });
        final TextView tvCoins = view.findViewById(R.id.ad_card_income);
        // The coin text gets a plus sign in front, e.g. topCoins "50" shows "+50".
        tvCoins.setText(String.format(Locale.CHINA,"+%s", topCoins));
        final ImageView adImg = view.findViewById(R.id.ad_card_img);
        // Tapping the image passes the top and down ad ids and tags to the fragment's dispatchAd,
        // then closes the card.
        adImg.setOnClickListener(w -> {
            ((AdRewardBaseFragment) fragment).dispatchAd(topAdId, topAdTag, downAdId, downAdTag);
            AppDialog.dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(w);
        });
        final VmConfig.AdType cfgFeed = GameConfig.getConfig().randomFeedAd();
        final ViewGroup adContainer = view.findViewById(R.id.ad_card_layout);
        // With no feed ad configured, the card shows without an ad.
        if (cfgFeed == null) return;
        // The loader is attached to the fragment and tagged with downAdTag; it is stored so that
        // release can later cancel its countdown.
        adController = new FeedAdLoader(fragment, cfgFeed.adId, cfgFeed.adType, downAdTag);
        adController.container = adContainer;
        adController.clickCallback = () -> AppDialog.dismiss(dialog);
        adController.loadAd();
    }

    public void showBonusDialog(BaseFragment fragment, int type, String msg, String tag) {
        AppDialog.create(R.layout.dialog_gift_ad)
                .setViewBinder((dialog, view) -> {
                    TextView incomeView = view.findViewById(R.id.income);
                    incomeView.setText(String.format(Locale.CHINA, "+%s",msg));
                    // Type 0 shows a gold icon, 1 a heart and 2 red money to the left of the text;
                    // any other type leaves the text without an icon.
                    if (type == 0) {
                        incomeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_gold_yellow, 0, 0, 0);
                    } else if (type == 1) {
                        incomeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_heart2, 0, 0, 0);
                    } else if (type == 2) {
                        incomeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_money_red, 0, 0, 0);
                    }

                    final ImageView closeBtn = view.findViewById(R.id.ad_card_close);
                    closeBtn.setOnClickListener(new ClickListener(dialog));

                    final VmConfig.AdType cfgFeed = GameConfig.getConfig().randomFeedAd();
                    final ViewGroup adView = view.findViewById(R.id.ad_card_layout);
                    if (cfgFeed != null) {
                        // Unlike in showAdCard, this loader is built from the host activity and is
                        // not stored in adController, so release and the dismiss handler below do
                        // not reach it.
                        FeedAdLoader adLoader = new FeedAdLoader(fragment.getHostActivity(), cfgFeed.adId, cfgFeed.adType, tag);
                        adLoader.container = adView;
                        adLoader.showCallback = () -> {
                            // These callbacks require fragment to be an IdiomFragment. They flag
                            // the ad as showing and clear that flag when it closes.
                            IdiomFragment idiomFragment = (IdiomFragment) fragment;
                            idiomFragment.setAdShowing(true);
                        };
                        adLoader.closeCallback = () -> {
                            IdiomFragment idiomFragment = (IdiomFragment) fragment;
                            idiomFragment.setAdShowing(false);
                        };
                        adLoader.clickCallback = () -> AppDialog.dismiss(dialog);
                        adLoader.loadAd();
                    }
                }).setCancelable(false)
                .setOnDismiss(()->{
                    // Runs the same teardown as release on whatever loader showAdCard last stored.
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
                .show(fragment.getHostActivity());
    }
}
