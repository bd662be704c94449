/*
 * Binds an ad delivered for its fragment. A null ad runs the fragment's close callback instead;
 * otherwise the ad is stored, a background is chosen and bindAd is called.
 */
package app.ads.feed;

import app.ads.pangle.PangleAds;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public class DrawFeedListener implements PangleAds.DrawFeedCallback {
    public final DrawAdFragment fragment;

    public DrawFeedListener(DrawAdFragment fragment) {
        this.fragment = fragment;
    }

    public final void onDrawFeedLoaded(TTDrawFeedAd ad) {
        if (ad == null) {
            if (fragment.closeCallback != null) {
                fragment.closeCallback.call();
            }
            return;
        }
        fragment.drawAd = ad;
        fragment.randomizeBackground();
        fragment.bindAd();
    }
}
