/*
 * Receives draw-feed load results for one slot and appends them to that slot's Vector in
 * PangleAds.drawFeedCache. If a callback is waiting, it gets the oldest cached ad and is then
 * removed; on error a waiting callback is removed and given null. Both paths clear the slot's
 * loading flag, so a later request can load again.
 */
package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import app.ads.feed.DrawFeedListener;

import java.util.List;
import java.util.Vector;

public final class DrawFeedLoadListener implements TTAdNative.DrawFeedAdListener {
    public final String slotId;

    public DrawFeedLoadListener(String id) {
        slotId = id;
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        PangleAds.setLoading(slotId, false);
        Vector<TTDrawFeedAd> feedAds = PangleAds.drawFeedCache.get(slotId);
        if (feedAds == null) {
            feedAds = new Vector<>();
            PangleAds.drawFeedCache.put(slotId, feedAds);
        }
        feedAds.addAll(list);
        PangleAds.DrawFeedCallback callback = PangleAds.drawFeedCallbacks.get(slotId);
        if (callback != null) {
            // The oldest cached ad goes to the waiter, and the newly loaded ads queue behind any
            // leftovers.
            TTDrawFeedAd feedAd = feedAds.remove(0);
            ((DrawFeedListener) callback).onDrawFeedLoaded(feedAd);
            PangleAds.drawFeedCallbacks.remove(slotId);
        }
    }

    @Override
    public void onError(int code, String message) {
        PangleAds.DrawFeedCallback callback = PangleAds.drawFeedCallbacks.get(slotId);
        if (callback != null) {
            PangleAds.drawFeedCallbacks.remove(slotId);
            ((DrawFeedListener) callback).onDrawFeedLoaded(null);
        }
        PangleAds.setLoading(slotId, false);
    }

}
