/*
 * Forwards the ad SDK's show and click callbacks for a native ad to its InteractionAdController as
 * report codes: 1 for a show and 2 for either kind of click. Each callback also notifies
 * AppContextHolder of an ad event.
 */
package app.ad.feed;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.core.AppContextHolder;

/**
 * 展示事件
 */
public class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {

    public final InteractionAdController owner;

    public NativeAdInteractionListener(InteractionAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        printD("bindAd onAdCreativeClick");

        owner.reportEvent((byte) 2);
        AppContextHolder.onAdEvent();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        printD("bindAd onAdShow");

        owner.reportEvent((byte) 1);
        AppContextHolder.onAdEvent();
    }

    /**
     * Reported the same as a creative click, so both click paths send code 2.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        printD("bindAd onAdClicked");

        owner.reportEvent((byte) 2);

        AppContextHolder.onAdEvent();
    }

    private void printD(final String msg) {
        Log.d("gamesdk_ttNativeAd", msg);
    }
}
