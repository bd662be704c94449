/*
 * Forwards an interstitial's SDK events to its ExpressInteractionAd: clicks and shows are reported
 * and signalled to the app context holder, while render failures are only reported and logged.
 */
package app.gamesdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.core.AppContextHolder;
import android.util.Log;

public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

  public final ExpressInteractionAd ad;

  public ExpressInteractionListener(ExpressInteractionAd ad) {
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
    this.ad.report((byte) 40);
    Log
        .d("gamesdk_ExpressInterac", "express banner onRenderFail:" + code + ":" + msg);
  }

  @Override
  public void onRenderSuccess(View view, float width, float height) {
    // a show was requested before the ad had rendered
    if (this.ad.state == 2) {
      // Shows on the activity the ad was created with; show then sets state 1, so later renders do
      // not trigger another show.
      this.ad.show(this.ad.activity);
    }
  }
}
