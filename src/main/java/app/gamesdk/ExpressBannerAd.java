/*
 * Loads, renders and shows one template banner ad from the ad SDK inside a container the caller
 * supplies. load builds an ad slot and requests ads; the first returned ad is rendered, and
 * BannerInteractionListener stores its view in adView and calls show when state is 2. show places
 * adView in the container and at once loads the next ad, so a later show finds a fresh view.
 * report sends each ad event with the current code and scene ids.
 */
package app.gamesdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.gamedata.GameAdConfig;

import java.util.ArrayList;
import java.util.List;

import app.gamesdk.report.AdReport;
import app.gamesdk.helper.DeviceInfo;

public class ExpressBannerAd {

  public Activity activity;
  // 1: shown, 2: show pending until the ad renders, 3: no container to show in
  public int state = 3;
  public ViewGroup container;
  public TTAdNative adNative;
  public AdSlot adSlot;
  public String codeId;
  /**
   * Every ad from each successful load is added here and none is removed in this class.
   */
  public List<TTNativeExpressAd> ads = new ArrayList<>();
  public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
  public View adView;
  public String sceneId;
  public String sceneName;

  public ExpressBannerAd(Activity activity) {
    DeviceInfo.dp2px(activity, 142.0F);
    DeviceInfo.dp2px(activity, 121.0F);
    this.activity = activity;
  }

  /**
   * A null or empty list is ignored; otherwise every ad gets the same lazily created interaction
   * listener and a dislike callback that empties the container.
   */
  public final void bindDislike(List<TTNativeExpressAd> ads) {
    if (ads != null && !ads.isEmpty()) {
      if (this.interactionListener == null) {
        this.interactionListener = new BannerInteractionListener(this);
      }

      TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int position, String value) {
          Log.d("gamesdk_ExpressBanner", "express banner dislike:" + value);
          container.removeAllViews();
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

  public final boolean show() {
    // Nothing in this class sets container, so the caller must assign it before show can do
    // anything else.
    if (this.container == null) {
      this.state = 3;
      return false;
    } else if (this.adView == null) {
      this.state = 2;
      // Before any load codeId is null, so this load only logs and returns.
      this.load(this.codeId, this.sceneId, this.sceneName);
      return false;
    } else {
      try {
        this.state = 1;
        // Clears any earlier banner so only the current view is shown.
        this.container.removeAllViews();
        this.container.addView(this.adView);
        this.container.setVisibility(View.VISIBLE);
        // Preloads the next banner; when it renders it replaces adView, but because state is now 1
        // it is not shown automatically.
        this.load(this.codeId, this.sceneId, this.sceneName);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
  }

  public final void report(byte action) {
    AdReport reporter = new AdReport();
    reporter
        .report(this.sceneId, this.codeId, "", action, "模板banner", this.sceneId, "模板banner",
            "今日头条");
  }

  public void load(String codeId, String sceneId, String sceneName) {
    if (TextUtils.isEmpty(codeId)) {
      Log.d("gamesdk_ExpressBanner", "loadBannerAd codeId is empty");
    } else {
      Log.d("gamesdk_ExpressBanner", "loadBannerAd mNativeBannerId:" + codeId);
      int expressViewWidth;
      int expressViewHeight;
      if (GameAdConfig.getExpressBannerConfig() != null) {
        expressViewWidth = GameAdConfig.getExpressBannerConfig().getExpress_width();
        expressViewHeight = GameAdConfig.getExpressBannerConfig().getExpress_height();
      } else {
        expressViewWidth = 320;
        expressViewHeight = 0;
      }

      // The null check comes first, so this.codeId, which is null before the first load, is not
      // dereferenced; the slot is rebuilt only for a new code id.
      if (this.adSlot == null || !this.codeId.equals(codeId)) {
        this.adSlot = (new AdSlot.Builder()).setCodeId(codeId).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
            .setImageAcceptedSize(640, 320).setSupportDeepLink(true).setAdCount(1).build();
      }

      // Stored after the comparison above so that the comparison sees the previous code id.
      this.codeId = codeId;
      this.sceneId = sceneId;
      this.sceneName = sceneName;
      if (this.adNative == null) {
        try {
          // If creation throws, adNative stays null and this load is skipped; the next call tries
          // again.
          this.adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (this.adNative != null) {

        this.adNative.loadBannerExpressAd(this.adSlot, new TTAdNative.NativeExpressAdListener() {
          @Override
          public void onError(int code, String message) {
            Log.d("gamesdk_ExpressBanner", "loadExpressBannerAd  onError - code: " + code + " message: " + message);
            ExpressBannerAd.this.report((byte) 21);
          }

          @Override
          public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (!ads.isEmpty()) {
              ExpressBannerAd.this.ads.addAll(ads);
              Log.d("gamesdk_ExpressBanner", "load success express banner : " + ads.size());
              ExpressBannerAd.this.bindDislike(ads);
              // Only the first ad is rendered and removed from the SDK's list; all of them stay in
              // this.ads.
              ads.get(0).render();
              ads.remove(0);
            }

          }
        });
      }
    }
  }
}
