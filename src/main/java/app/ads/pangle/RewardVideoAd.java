/*
 * Requests one reward video for codeId using a new TTAdNative on each call, an ad slot sized to
 * the screen and an empty user id. RewardLoadListener shows the video as soon as it loads.
 */
package app.ads.pangle;

import app.base.BaseApp;
import app.util.ViewUtils;

import com.android.base.controller.BaseActivity;
import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * 穿山甲激励视频广告
 */
public class RewardVideoAd extends BaseAdLoader {
    public RewardVideoAd(BaseActivity activity, String adId, String adType, String scene) {
        super(activity, adId, adType, scene);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        RewardLoadListener loadListener = new RewardLoadListener(this);

        // 创建TTAdNative对象和广告请求参数AdSlot
        PangleAds.setAppId(PangleAds.appId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(ViewUtils.screenWidth(), ViewUtils.screenHeight())
                .setUserID("")
                .setOrientation(1)
                .build();
        PangleAds.adManager.createAdNative(BaseApp.context.getApplicationContext()).loadRewardVideoAd(adSlot, loadListener);

    }
}
