/*
 * Routes ad requests from a web page to native ad loaders, and shows the reward dialog that
 * credits the user. handleAdResult reads adId, adType, extendType and attr from a query map, keeps
 * attr in the attribute field, and passes them to dispatchAd. dispatchAd picks a loader from
 * adType and extendType. Each loader gets callbacks that switch the web view off on error and back
 * on when the ad closes. showRewardDialog adds the prize to the user, refreshes the header through
 * tabFragment, and tells the page "hideDialog" when dismissed. registerBridgeHandler parses
 * incoming bridge JSON and dispatches it back to this fragment.
 */
package app.activity.pages;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.Callback;
import app.dialog.AppDialog;
import app.page.CloseResult;
import lib.base.core.util.GsonHolder;
import app.util.LogUtils;
import app.util.SdkUtils;
import framework.util.SpanBuilder;
import gamesdk.helper.PrefsHelper;
import game.ads.AdCountdown;
import app.ads.pangle.DefaultAdLoader;
import app.ads.pangle.FeedAdLoader;
import app.ads.pangle.FullScreenVideoAd;
import app.ads.pangle.RewardVideoAd;
import game.wheel.GameConfig;
import app.common.Colors;

import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.js.JsBridgeData;
import com.fentedor.idiom.remote.model.VmConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

public abstract class AdRewardBaseFragment extends GameListBase {

    public BridgeWebViewNative webView;
    public AdCountdown closeCountdown;

    public JsBridgeData bridgeData;

    public String attribute;

    /**
     * Example: adType "26" with extendType "4" loads FullScreenVideoAd, "26" with "3" loads
     * RewardVideoAd, and "18" loads through DefaultAdLoader. "26" with any other or null
     * extendType, and any other adType, starts no loader.
     */
    public void dispatchAd(String adId, String adType, String extendType, final String attr) {
        if (SdkUtils.contentEquals(adType, "26")) {
            if ("4".equals(extendType)) {
                loadInterstitialAd(adId, adType, attr);
                return;
            } else if ("3".equals(extendType)) {
                loadSplashAd(adId, adType, attr);
                return;
            }

        } else if (SdkUtils.contentEquals(adType, "18")) {
            loadRewardAd(adId, adType, attr);
            return;
        }
        // Reached only when no loader was started, so the web view is passed false instead of
        // waiting for an ad callback.
        setWebViewEnabled(false);
    }

    public void loadRewardAd(final String adId, final String adType, final String attr) {
        DefaultAdLoader adLoader = new DefaultAdLoader(this, adId, adType, attr);
        // A load error passes false for the web view, and the close listener from getRetryCallback
        // passes true again once the ad reports a result.
        adLoader.errorCallback = () -> PrefsHelper.setWebViewEnabled(webView, false);
        adLoader.extraParams = getRetryCallback();
        adLoader.loadAd();
    }

    public void loadInterstitialAd(String adId, String adType, String attribute) {
        FullScreenVideoAd videoAd = new FullScreenVideoAd(getOwnerActivity(), adId, adType, attribute);
        // As with loadSplashAd below, an error leaves the web view disabled and only a close
        // re-enables it.
        videoAd.errorCallback = getDisableCallback();
        videoAd.closeCallback = getEnableCallback();
        videoAd.loadAd();
    }

    public void loadSplashAd(String adId, String adType, String attribute) {
        RewardVideoAd videoAd = new RewardVideoAd(getOwnerActivity(), adId, adType, attribute);
        videoAd.errorCallback = getDisableCallback();
        videoAd.closeCallback = getEnableCallback();
        videoAd.loadAd();
    }

    /**
     * A null map is ignored. Missing keys yield nulls that dispatchAd treats as no match. A value
     * that is not a String throws ClassCastException at its cast.
     */
    public void handleAdResult(Map<String, Object> queryMap) {
        if (queryMap == null) return;
        String adId = (String) queryMap.get("adId");
        String adType = (String) queryMap.get("adType");
        String extendType = (String) queryMap.get("extendType");
        attribute = (String) queryMap.get("attr");
        dispatchAd(adId, adType, extendType, attribute);
    }

    public void setWebViewEnabled(boolean enabled) {
        PrefsHelper.setWebViewEnabled(webView, enabled);
    }

    /**
     * goldNum must parse as an int, or Integer.parseInt throws inside the view binder. rewardType
     * "1" adds the amount to gold, "2" adds it to credit, and any other value credits nothing and
     * leaves the text empty.
     */
    public void showRewardDialog(String attr, String rewardType, String goldNum) {
        AppDialog.create(R.layout.act_insert_ad)
                .setViewBinder((dialog, view) -> {
                    ImageView rewardIcon = view.findViewById(R.id.insert_ad_icon);
                    TextView rewardText = view.findViewById(R.id.insert_ad_text);
                    TextView rewardDesc = view.findViewById(R.id.insert_ad_desc);
                    TextView closeText = view.findViewById(R.id.insert_ad_close);

                    // Kept in a field so the dismiss handler below can release it; its listener
                    // closes the dialog and records the click for analytics.
                    closeCountdown = new AdCountdown(v -> {
                        AppDialog.dismiss(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    closeCountdown.textView = closeText;
                    closeCountdown.start();

                    String content = "";
                    int gold = Integer.parseInt(goldNum);

                    if ("1".equals(rewardType)) {
                        content = "恭喜" + "\n" + "抽中" + gold + "金币";

                        App.user.setGold(App.user.getGold() + gold);
                        rewardIcon.setImageResource(R.mipmap.ic_reward_gold);
                        rewardDesc.setText("金币可兑换现金，现金可直接提现");

                    } else if ("2".equals(rewardType)) {
                        content = new StringBuilder("恭喜")
                                .append("\n")
                                .append("抽中")
                                .append(SdkUtils.formatPrice(gold))
                                .append("大奖")
                                .toString();

                        App.user.setCredit(App.user.getCredit() + gold);
                        rewardIcon.setImageResource(R.mipmap.ic_reward_cash);
                        rewardDesc.setText("现金可直接提现");
                    }
                    // tabFragment must already be set, as MainTabsFragment.changeTab does for
                    // these pages, or this throws a NullPointerException.
                    tabFragment.updateUserInfo();

                    // Highlighting starts at index 5, after "恭喜" (2 chars), "\n" (1) and "抽中" (2).
                    // For goldNum "50" and type "1", only "50金币" is coloured.
                    rewardText.setText(SpanBuilder.of(content).color(Colors.highlight, 5, content.length()).spannable);

                    // With no feed ad configured, the container stays empty. A click on a loaded
                    // feed ad also closes the dialog.
                    VmConfig.AdType feedInfo = GameConfig.getConfig().randomFeedAd();
                    ViewGroup adContainer = view.findViewById(R.id.container);

                    if (feedInfo != null) {
                        FeedAdLoader feedAdLoader =
                                new FeedAdLoader(getOwnerActivity(), feedInfo.adId, feedInfo.adType, attr);
                        feedAdLoader.container = adContainer;
                        feedAdLoader.clickCallback =
                                () -> AppDialog.dismiss(dialog);
                        feedAdLoader.loadAd();
                    }
                })
                .setCancelable(false)
                .setOnDismiss(() -> {
                    // A new message object is sent here; the bridgeData field is not touched.
                    JsBridgeData bridgeData = new JsBridgeData("hideDialog");
                    webView.sendToJs(bridgeData.toJson());

                    // Assumes the view binder ran and set closeCountdown before the dialog is
                    // dismissed.
                    closeCountdown.release();
                })
                .show(getOwnerActivity());
    }

    /* -- Callback -- */

    public Callback getEnableCallback() {
        return () -> setWebViewEnabled(true);
    }

    public Callback getDisableCallback() {
        return () -> setWebViewEnabled(false);
    }

    public CloseResult.CloseListener getRetryCallback() {
        // The close result is ignored; every close re-enables the web view.
        return result -> setWebViewEnabled(true);
    }

    public void registerBridgeHandler() {
        // Malformed JSON is logged and replaced by an empty JsBridgeData, so dispatch still runs
        // for every message with this fragment as the target.
        webView.setBridgeHandler((data, function) -> {
            JsBridgeData bridgeData;
            try {
                bridgeData = GsonHolder.GSON.fromJson(data, JsBridgeData.class);
            } catch (Exception e) {
                LogUtils.error(e.toString());
                bridgeData = new JsBridgeData();
            }
            bridgeData.dispatch(this, function, bridgeData, true);
        });
    }
}
