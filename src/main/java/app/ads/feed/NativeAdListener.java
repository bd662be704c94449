/*
 * Reports click, creative-click and exposure events of the bound draw ad, labelled with the
 * fragment's scene, code id and position. Both kinds of click also post a task that runs the
 * fragment's exposure check 20 seconds later.
 */
package app.ads.feed;

import android.os.Handler;
import android.view.View;

import app.gamesdk.PrefsHelper;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public class NativeAdListener implements TTNativeAd.AdInteractionListener {
    public final DrawAdFragment fragment;

    public NativeAdListener(DrawAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // Every click schedules its own delayed check. checkExposure's exposed flag lets only the
        // first one fire the callback.
        new Handler().postDelayed(new ClickResumeTask(this), 20000L);
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "click");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // Creative clicks follow the same rule as plain clicks and report under the same click
        // event.
        new Handler().postDelayed(new CreativeClickResumeTask(this), 20000L);
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "click");
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        PrefsHelper.reportEvent(fragment.scene, fragment.codeId, fragment.position, "exposure");
    }
}
