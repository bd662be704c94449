/*
 * Reports click, exposure, skip and time-over events of a shown splash ad under its loader's ad id
 * and type. Skip and time-over also end the splash page through the loader's activity.
 */
package app.ads;

import android.view.View;

import app.gamesdk.PrefsHelper;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashInteractionListener implements TTSplashAd.AdInteractionListener
{
    public final SplashLoadListener loader;

    public SplashInteractionListener(SplashLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(View view, int type) {
        PrefsHelper.reportEvent("splash", this.loader.adId, this.loader.adType, "click");
    }

    @Override
    public void onAdShow(View view, int type) {
        PrefsHelper.reportEvent("splash", this.loader.adId, this.loader.adType, "exposure");
    }

    @Override
    public void onAdSkip() {
        // Either a skip or the ad running out is enough to end the splash.
        PrefsHelper.reportEvent("splash", this.loader.adId, this.loader.adType, "skip");
        loader.splashAct.finishSplash();
    }

    @Override
    public void onAdTimeOver() {
        PrefsHelper.reportEvent("splash", this.loader.adId, this.loader.adType, "timeover");
        loader.splashAct.finishSplash();
    }
}
