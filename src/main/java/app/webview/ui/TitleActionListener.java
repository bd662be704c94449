package app.webview.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Sends clicks on the title bar's right button to WebFragment.onRightAction, which does nothing
 * unless overridden, and then reports the click to Sensors Data.
 */
public class TitleActionListener implements View.OnClickListener {
    public final WebFragment fragment;

    public TitleActionListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.onRightAction();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
