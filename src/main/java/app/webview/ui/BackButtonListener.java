/*
 * Handles the title bar back button: through goBackOrClose, the WebFragment steps back in page
 * history, or closes when there is none. The click is then reported to Sensors Data.
 */
package app.webview.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BackButtonListener implements View.OnClickListener {
    public final WebFragment fragment;

    public BackButtonListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        WebFragment.goBackOrClose(fragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
