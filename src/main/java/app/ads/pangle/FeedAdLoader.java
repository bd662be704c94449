/*
 * Loads and shows a native feed ad for codeId using the per-slot caches in PangleAds. A cached ad
 * is bound at once through a FeedAdHandler; otherwise the handler is parked in feedCallbacks for
 * FeedLoadListener to complete. Separately, when fewer than two ads are cached and the slot is not
 * loading, the loader sets the loading flag and requests one more ad. The slot's TTAdNative and
 * AdSlot are created and cached on first use. The loading flag keeps repeated calls from sending
 * duplicate requests until a listener clears it.
 */
package app.ads.pangle;

import android.view.ViewGroup;

import com.android.base.controller.BaseActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import app.ads.NativeAdView;
import app.fragment.BaseFragment;
import app.base.BaseApp;
import app.util.SdkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲原生广告加载器
 */
public class FeedAdLoader extends BaseAdLoader {
    /**
     * FeedAdHandler shows and attaches into this container when it binds, so set it before calling
     * loadAd.
     */
    public ViewGroup container;
    public NativeAdView feedView;

    public FeedAdLoader(BaseFragment launcher, String adId, String adType, String scene) {
        super(launcher, adId, adType, scene);
    }

    public FeedAdLoader(BaseActivity activity, String adId, String adType, String scene) {
        super(activity, adId, adType, scene);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        String slotId = codeId;
        List<TTFeedAd> feedAds = PangleAds.feedCache.get(slotId);
        FeedAdHandler handler = new FeedAdHandler(this);
        // Example: with two ads cached, one is removed and bound here, leaving one; the check
        // below sees 1 < 2 and fetches another.
        if (SdkUtils.isNotEmpty(feedAds)) {
            handler.bindFeedAd(feedAds.remove(0));
        } else {
            // put replaces any handler already waiting on this slot, and the empty list gives the
            // listener a list to append to.
            PangleAds.feedCallbacks.put(slotId, handler);
            if (feedAds == null) PangleAds.feedCache.put(slotId, new ArrayList<>());
        }

        if (SdkUtils.sizeOf(feedAds) < 2 && !PangleAds.isLoading(slotId)
                && !SdkUtils.isEmpty(slotId)) {
            PangleAds.setLoading(slotId, true);

            // 加载信息流广告
            TTAdNative adNative = PangleAds.adNatives.get(slotId);
            if (adNative == null) {
                // Without an ad manager nothing can be requested, so a waiting handler is failed
                // and the slot's loading flag is cleared.
                if (PangleAds.adManager == null) {
                    PangleAds.FeedCallback callback = PangleAds.feedCallbacks.get(slotId);
                    if (callback != null) {
                        PangleAds.feedCallbacks.remove(slotId);
                        ((FeedAdHandler) callback).bindFeedAd(null);
                    }
                    PangleAds.setLoading(slotId, false);
                    return;
                }
                adNative = PangleAds.adManager.createAdNative(
                        BaseApp.context.getApplicationContext());
                PangleAds.adNatives.put(slotId, adNative);
            }

            AdSlot adSlot = PangleAds.adSlots.get(slotId);
            if (adSlot == null) {
                // Requests one ad per call at the given image size; the slot is cached so later
                // requests reuse the same settings.
                adSlot = new AdSlot.Builder()
                        .setCodeId(slotId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(256, 128)
                        .setAdCount(1)
                        .build();
                PangleAds.adSlots.put(slotId, adSlot);
            }

            FeedLoadListener listener = new FeedLoadListener(slotId);
            adNative.loadFeedAd(adSlot, listener);
        }
    }

}
