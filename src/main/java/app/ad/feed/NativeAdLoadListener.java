/*
 * Receives native ad load results for an InteractionAdController. A failure is logged and reported
 * with code 21. Loaded ads are logged and appended to the controller's adList. When autoShow is
 * set, the controller then shows an ad using its stored container, config name and extra info.
 */
package app.ad.feed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

/**
 * 请求回调（区分是否自动展示）
 */
public class NativeAdLoadListener implements TTAdNative.NativeAdListener {


    public final InteractionAdController owner;

    /**
     * Fixed for each request, so one listener class serves both loading only and loading then
     * showing.
     */
    public final boolean autoShow;

    public NativeAdLoadListener(InteractionAdController owner, boolean autoShow) {
        this.owner = owner;
        this.autoShow = autoShow;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("gamesdk_ttNativeAd", "loadNativeAd onError code: "
                + code + " message: " + message);
        owner.reportEvent((byte) 21);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // An empty result is ignored: nothing is queued or shown, and no error is reported.
        if (list.isEmpty()) return;

        for (TTNativeAd tmp : list) {
            Log.d("gamesdk_ttNativeAd", "loadNativeAd onNativeAdLoad title:"
                    + tmp.getTitle() + " imageMode: " + tmp.getImageMode());
        }

        // Loaded ads are appended to the queue. They are shown at once only when autoShow is
        // set.
        owner.adList.addAll(list);
        if (autoShow) {
            owner.showAd(owner.container, owner.configName, owner.extraInfo);
        }
    }
}
