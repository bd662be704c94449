package app.ads;

import android.view.View;

import app.gamesdk.Analytics;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Click and show are only reported. Skip and time over also leave the splash screen through
 * finishSplash.
 */
public class SplashInteractionListener implements TTSplashAd.AdInteractionListener
{
    /**
     * Id and type are read from the load listener, so every event matches the request.
     */
    public final SplashLoadListener loader;

    public SplashInteractionListener(SplashLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Analytics.reportEvent("splash", this.loader.adId, this.loader.adType, "click");
    }

    @Override
    public void onAdShow(View view, int type) {
        Analytics.reportEvent("splash", this.loader.adId, this.loader.adType, "exposure");
    }

    @Override
    public void onAdSkip() {
        Analytics.reportEvent("splash", this.loader.adId, this.loader.adType, "skip");
        loader.splashAct.finishSplash();
    }

    @Override
    public void onAdTimeOver() {
        Analytics.reportEvent("splash", this.loader.adId, this.loader.adType, "timeover");
        loader.splashAct.finishSplash();
    }
}
