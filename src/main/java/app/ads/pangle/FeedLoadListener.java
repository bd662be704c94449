/*
 * Completes a feed load for one slot. The results are appended to PangleAds.feedCache, and a
 * FeedAdHandler waiting in feedCallbacks gets the oldest cached ad and is then removed. On error
 * the waiter is removed and bound with null, which fails its loader. Both paths clear the slot's
 * loading flag, so FeedAdLoader can request again.
 */
package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告加载监听
 */
public final class FeedLoadListener implements TTAdNative.FeedAdListener {
    public final String slotId;

    public FeedLoadListener(String id) {
        slotId = id;
    }

    @Override
    public void onError(int code, String message) {
        PangleAds.FeedCallback callback = PangleAds.feedCallbacks.get(slotId);
        if (callback != null) {
            PangleAds.feedCallbacks.remove(slotId);
            ((FeedAdHandler) callback).bindFeedAd(null);
        }
        PangleAds.setLoading(slotId, false);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        PangleAds.setLoading(slotId, false);
        List<TTFeedAd> feedAds = PangleAds.feedCache.get(slotId);
        if (feedAds == null) {
            feedAds = new ArrayList<>();
            PangleAds.feedCache.put(slotId, feedAds);
        }
        feedAds.addAll(list);
        PangleAds.FeedCallback callback = PangleAds.feedCallbacks.get(slotId);
        if (callback != null) {
            // The waiter takes the oldest ad, and the rest stay cached for later loadAd calls.
            TTFeedAd feedAd = feedAds.remove(0);
            ((FeedAdHandler) callback).bindFeedAd(feedAd);
            PangleAds.feedCallbacks.remove(slotId);
        }
    }
}
