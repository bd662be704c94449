/*
 * Loads and shows a template interstitial ad from the ad SDK. load builds an ad slot and requests
 * ads; the first returned ad becomes expressAd and is rendered. ExpressInteractionListener calls
 * show again when rendering succeeds while state is 2, that is, when a show was requested before
 * any ad had loaded. Each successful show immediately loads the next ad.
 */
package app.gamesdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.gamedata.GameAdConfig;

import java.util.ArrayList;
import java.util.List;

import app.gamesdk.report.AdReport;

public class ExpressInteractionAd {

  public Activity activity;
  // 1: shown, 2: show pending until the ad renders, 3: not shown yet
  public int state = 3;
  public TTAdNative adNative;
  public AdSlot adSlot;
  public String codeId;
  public List<TTNativeExpressAd> ads = new ArrayList<>();
  public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
  /**
   * Set on load success, before rendering finishes, and replaced by each later successful load.
   */
  public TTNativeExpressAd expressAd;
  public String sceneId;
  public String sceneName;

  public ExpressInteractionAd(Activity activity) {
    this.activity = activity;
  }

  /**
   * Same shape as the banner's binding, but its dislike callback only logs.
   */
  public final void bindDislike(List<TTNativeExpressAd> ads) {
    if (ads != null && !ads.isEmpty()) {
      if (this.interactionListener == null) {
        this.interactionListener = new ExpressInteractionListener(this);
      }

      TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int position, String value) {
          Log.d("gamesdk_ExpressInterac", "express banner dislike:" + value);
        }

        @Override
        public void onCancel() {
        }
      };

      for (TTNativeExpressAd ttNativeExpressAd : ads) {
        ttNativeExpressAd.setExpressInteractionListener(this.interactionListener);
        ttNativeExpressAd.setDislikeCallback(this.activity, dislikeInteractionCallback);
      }
    }

  }

  public final boolean show(Activity act) {
    Log.d("gamesdk_ExpressInterac", "bindAd");
    TTNativeExpressAd expressAd = this.expressAd;
    // Only a missing ad defers the show; an ad that has loaded but not yet rendered is shown at
    // once.
    if (expressAd == null) {
      this.state = 2;
      // With no earlier load codeId is null, so the load only logs and returns.
      this.load(codeId, sceneId, sceneName);
      return false;
    } else {
      try {
        this.state = 1;
        expressAd.showInteractionExpressAd(act);
        // Preloads the next ad; until it loads, expressAd still points to the ad just shown.
        this.load(codeId, sceneId, sceneName);
        return true;
      } catch (Exception e) {
        // On failure it returns false with state already set to 1.
        e.printStackTrace();
        return false;
      }
    }
  }

  public final void report(byte action) {
    AdReport reporter = new AdReport();
    reporter
        .report(this.sceneId, this.codeId, "", action, "模板插屏", this.sceneId, "模板插屏", "今日头条");
  }

  public void load(String codeId, String sceneId, String sceneName) {
    if (TextUtils.isEmpty(codeId)) {
      Log.d("gamesdk_ExpressInterac", "loadInteraction codeId is empty");
    } else {
      Log.d("gamesdk_ExpressInterac", "loadInteraction mNativeBannerId:" + codeId);
      float expressViewHeight = 0.0F;
      float expressViewWidth = 320.0F;
      if (GameAdConfig.getExpressInteractionConfig() != null) {
        expressViewHeight = GameAdConfig.getExpressInteractionConfig().getExpress_height();
        expressViewWidth = GameAdConfig.getExpressInteractionConfig().getExpress_width();
      }

      // The null check comes first, so the null codeId of a first load is never dereferenced; the
      // slot is rebuilt only when the code id changes.
      if (this.adSlot == null || !this.codeId.equals(codeId)) {
        this.adSlot = (new AdSlot.Builder()).setCodeId(codeId).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
            .setImageAcceptedSize(640, 320).setSupportDeepLink(true).setAdCount(1).build();
      }

      // Stored after the comparison so that the comparison still uses the previous id.
      this.codeId = codeId;
      this.sceneId = sceneId;
      this.sceneName = sceneName;
      if (this.adNative == null) {
        try {
          // A failed creation leaves adNative null, so this call loads nothing and a later call
          // retries.
          this.adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (this.adNative != null) {

        this.adNative.loadInteractionExpressAd(this.adSlot, new TTAdNative.NativeExpressAdListener() {
          @Override
          public void onError(int code, String message) {
            Log.d("gamesdk_ExpressInterac", "loadInteraction  onError - code: " + code + " message: " + message);
            // Load errors report action code 21; rendering outcomes arrive through
            // ExpressInteractionListener.
            ExpressInteractionAd.this.report((byte) 21);
          }

          @Override
          public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (!ads.isEmpty()) {
              ExpressInteractionAd.this.ads.addAll(ads);
              Log.d("gamesdk_ExpressInterac", "loadInteraction load success express banner : " + ads.size());
              ExpressInteractionAd.this.bindDislike(ads);
              ExpressInteractionAd.this.expressAd = ads.get(0);
              ExpressInteractionAd.this.expressAd.render();
              // Clears the SDK's list; every loaded ad remains in this.ads.
              ads.clear();
            }

          }
        });
      }
    }
  }
}
