package app.gamesdk;

import android.view.View;
import android.view.ViewGroup;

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
      // Invisible, so the container keeps its layout space. With a null container the
      // click is only tracked.
      container.setVisibility(View.INVISIBLE);
      this.ad.close();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
