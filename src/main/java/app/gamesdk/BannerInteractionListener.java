/*
 * Forwards an express banner's SDK events to its ExpressBannerAd: clicks and shows are reported
 * and signalled to the app context holder, and render failures are reported and logged.
 */
package app.gamesdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.core.AppContextHolder;
import android.util.Log;

public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

  public final ExpressBannerAd ad;

  public BannerInteractionListener(ExpressBannerAd ad) {
    this.ad = ad;
  }

  @Override
  public void onAdClicked(View view, int type) {
    this.ad.report((byte) 2);
    AppContextHolder.onAdEvent();
  }

  @Override
  public void onAdShow(View view, int type) {
    this.ad.report((byte) 1);
    AppContextHolder.onAdEvent();
  }

  @Override
  public void onRenderFail(View view, String msg, int code) {
    // Unlike clicks and shows, a render failure does not call onAdEvent.
    this.ad.report((byte) 40);
    Log.d("gamesdk_ExpressBanner", "express banner onRenderFail:" + code + ":" + msg);
  }

  @Override
  public void onRenderSuccess(View view, float width, float height) {
    ExpressBannerAd ad = this.ad;
    // Kept so a later show() can add the rendered view to the container.
    ad.adView = view;
    // a show was requested before the ad had rendered
    if (ad.state == 2) {
      ad.show();
    }
  }
}
