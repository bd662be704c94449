/*
 * Passes click and show callbacks from a native banner ad to its owning BannerAd as report events,
 * and notifies AppContextHolder of each reported event. Clicks and creative clicks both report
 * event 2. A show reports event 1 only the first time, because the owner's needReload flag acts as
 * a guard.
 */
package app.ad.feed;

import android.util.Log;
import android.view.View;

import app.core.AppContextHolder;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public class BannerInteractionListener implements TTNativeAd.AdInteractionListener {
    public final BannerAd owner;

    public BannerInteractionListener(BannerAd bannerAd) {
        owner = bannerAd;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        Log.d("gamesdk_ttBannerAd","NativeBanner  onAdClicked");
        owner.reportBannerEvent((byte) 2);
        AppContextHolder.onAdEvent();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        Log.d("gamesdk_ttBannerAd","NativeBanner  onAdCreativeClick");
        owner.reportBannerEvent((byte) 2);
        AppContextHolder.onAdEvent();
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        // Once set, needReload stops later show callbacks from reaching reportBannerEvent, and
        // they are only logged, until some other code resets it.
        if (owner.needReload) {
            Log.d("gamesdk_ttBannerAd","NativeBanner onAdShow and not report");
            return;
        }
        owner.needReload = true;
        Log.d("gamesdk_ttBannerAd","NativeBanner onAdShow");
        owner.reportBannerEvent((byte) 1);
        AppContextHolder.onAdEvent();
    }
}
