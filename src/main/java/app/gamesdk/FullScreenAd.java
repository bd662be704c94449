/*
 * Loads a full-screen video ad from the ad SDK and keeps the loaded ad in fullScreenAd, attaching
 * a listener that reports show, click, close, completion and skip events. Closing an ad reloads
 * with the stored ids, so a fresh ad is ready for the next display. Nothing here displays the ad.
 */
package app.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.gamesdk.report.AdReport;
import app.core.AppContextHolder;

public class FullScreenAd {

  public Activity activity;
  public TTAdNative adNative;
  public TTFullScreenVideoAd fullScreenAd = null;
  public AdSlot adSlot;
  /**
   * Starts empty rather than null, so the equals check in load is safe on the first call.
   */
  public String adId = "";
  public String sceneId = "";
  public String sceneName;

  public FullScreenAd(Activity activity) {
    this.activity = activity;
  }

  public final void report(byte action) {
    AdReport reporter = new AdReport();
    reporter.report("key_ad_tt", this.adId, this.sceneId, action, "游戏内全屏视频", this.sceneId, "全屏视频", "今日头条");
  }

  public void load(String adId, String sceneId, String sceneName) {
    // A null adId throws here; an empty one makes load do nothing.
    if (!adId.isEmpty()) {
      if (this.adNative == null) {
        // Uses the application context, not the stored activity; if no instance comes back, load
        // returns before storing any ids.
        this.adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.context);
        if (this.adNative == null) {
          return;
        }
      }

      // Rebuilt only on the first load or when the ad id changes.
      if (this.adSlot == null || !this.adId.equals(adId)) {
        this.adSlot = (new AdSlot.Builder()).setCodeId(adId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920)
            .setOrientation(1).build();
      }

      Log.d("gamesdk_FullScreen", "loadAd mFullScreenAdID: " + adId);
      // Stored after the comparison so that it compares against the previous id, and so onAdClose
      // can reload with these ids.
      this.adId = adId;
      this.sceneId = sceneId;
      this.sceneName = sceneName;
      this.adNative.loadFullScreenVideoAd(this.adSlot, new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
          // Errors are only logged; unlike the express ads, nothing is reported.
          Log.d("gamesdk_FullScreen", "loadAd onError - code: " + code + " message: " + message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
          Log.d("gamesdk_FullScreen", "FullVideoAd loaded");
          // Each successful load replaces the previous ad.
          FullScreenAd.this.fullScreenAd = ad;
          FullScreenAd.this.fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
              Log.d("gamesdk_FullScreen", "FullVideoAd show");
              FullScreenAd.this.report((byte) 1);
              AppContextHolder.onAdEvent();
            }

            @Override
            public void onAdVideoBarClick() {
              Log.d("gamesdk_FullScreen", "FullVideoAd bar click");
              FullScreenAd.this.report((byte) 2);
              AppContextHolder.onAdEvent();
            }

            @Override
            public void onAdClose() {
              Log.d("gamesdk_FullScreen", "FullVideoAd close");
              FullScreenAd.this.report((byte) 20);
              AppContextHolder.onAdEvent();
              // preload the next ad once this one is closed
              FullScreenAd.this.load(
                  FullScreenAd.this.adId, FullScreenAd.this.sceneId, FullScreenAd.this.sceneName);
            }

            @Override
            public void onVideoComplete() {
              Log.d("gamesdk_FullScreen", "FullVideoAd complete");
              // Completion is reported without calling onAdEvent.
              FullScreenAd.this.report((byte) 22);
            }

            @Override
            public void onSkippedVideo() {
              Log.d("gamesdk_FullScreen", "FullVideoAd skipped");
              FullScreenAd.this.report((byte) 25);
              AppContextHolder.onAdEvent();
            }
          });
        }

        @Override
        public void onFullScreenVideoCached() {
          // Caching is only logged.
          Log.d("gamesdk_FullScreen", "FullVideoAd video cached");
        }
      });
    }
  }
}
