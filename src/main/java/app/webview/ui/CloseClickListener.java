/*
 * Closes the WebFragment outright when the title bar close view is clicked, skipping any page
 * history, and then reports the click to Sensors Data. goBack installs it on the first step back.
 */
package app.webview.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CloseClickListener implements View.OnClickListener {
    public final WebFragment fragment;

    public CloseClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.close();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
