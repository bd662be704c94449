/*
 * On a click, requests news for the fragment with both boolean flags false. The request is issued
 * first, and then the click is reported to Sensors Data auto-tracking.
 */
package app.activity.pages;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ToggleClickListener implements View.OnClickListener {
    public final NewsListFragment fragment;

    public ToggleClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NewsListFragment.requestNewsOf(fragment, false, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
