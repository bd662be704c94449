/*
 * Requests one full-screen video for codeId using a new TTAdNative on each call and an ad slot
 * sized to the screen. FullScreenLoadListener shows the video as soon as it loads.
 */
package app.ads.pangle;

import com.android.base.controller.BaseActivity;
import com.bytedance.sdk.openadsdk.AdSlot;

import app.base.BaseApp;
import app.util.ViewUtils;

/**
 * 穿山甲全屏视频广告
 */
public class FullScreenVideoAd extends BaseAdLoader {
    public FullScreenVideoAd(BaseActivity activity, String adId, String adType, String scene) {
        super(activity, adId, adType, scene);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        FullScreenLoadListener loadListener = new FullScreenLoadListener(this);

        // 创建TTAdNative对象和广告请求参数AdSlot
        PangleAds.setAppId(PangleAds.appId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ViewUtils.screenWidth(), ViewUtils.screenHeight())
                .setOrientation(1)
                .build();
        PangleAds.adManager.createAdNative(BaseApp.context.getApplicationContext()).loadFullScreenVideoAd(adSlot, loadListener);
    }
}
