/*
 * Receives the result of a native banner load request for a BannerAd. A failure is logged and
 * reported as event 21. Loaded ads are logged one by one and queued in the owner's adList.
 */
package app.ad.feed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class BannerLoadListener implements TTAdNative.NativeAdListener {
    public final BannerAd owner;

    public BannerLoadListener(BannerAd bannerAd) {
        owner = bannerAd;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("gamesdk_ttBannerAd","loadBannerAd mNativeBannerId onError code: "+code+" message: "+message);
        owner.reportBannerEvent((byte) 21);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // An empty result leaves adList unchanged and reports nothing.
        if (!list.isEmpty()) {
            for (TTNativeAd ad : list) {
                Log.d("gamesdk_ttBannerAd","loadBannerAd onNativeAdLoad:"+ad.getTitle()+","+ad.getImageMode());
            }
            // New ads go to the end, so ads already queued stay ahead of them.
            owner.adList.addAll(list);
        }

    }
}
