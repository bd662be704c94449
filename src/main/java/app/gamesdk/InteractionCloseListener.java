package app.gamesdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InteractionCloseListener implements View.OnClickListener {

  public final NativeInterstitialAd ad;

  public InteractionCloseListener(NativeInterstitialAd ad) {
    this.ad = ad;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    ViewGroup container = this.ad.container;
    if (container != null) {
      // 4 is View.INVISIBLE, so the container keeps its layout space. With a null container the
      // click is only tracked.
      container.setVisibility(4);
      this.ad.close();
      TTAdNative.InteractionAdListener listener = this.ad.interactionAdListener;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
