/*
 * Receives the splash ad load result. An error or timeout is reported and ends the splash page. A
 * loaded ad replaces the background and logo and gets an interaction listener for its later
 * events.
 */
package app.ads;

import app.gamesdk.PrefsHelper;
import app.util.ScreenUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashLoadListener implements TTAdNative.SplashAdListener
{
    public final SplashActivity splashAct;
    public final String adId;
    public final String adType;

    public SplashLoadListener(SplashActivity splashAct, String adId, String adType) {
        this.splashAct = splashAct;
        this.adId = adId;
        this.adType = adType;
    }

    @Override
    public void onError(int code, String message) {
        PrefsHelper.reportEvent("splash", this.adId, this.adType, "error");
        this.splashAct.finishSplash();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // Once the ad view is added and the interaction listener is set, only that listener ends
        // the splash.
        ScreenUtils.hideView(this.splashAct.bgImage);
        ScreenUtils.removeView(this.splashAct.logoImage);
        this.splashAct.adContainer.addView(ad.getSplashView());
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
    }

    @Override
    public void onTimeout() {
        PrefsHelper.reportEvent("splash", this.adId, this.adType, "timeout");
        splashAct.finishSplash();
    }
}
