/*
 * Click handler for the game page's close control. It flushes pending play statistics first, then
 * asks H5GameActivity to handle the close, and finally records the click with the analytics
 * tracker.
 */
package app.ad.feed;

import android.view.View;

import app.gamesdk.PlayStatManager;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CloseClickListener implements View.OnClickListener {

    public final H5GameActivity activity;

    public CloseClickListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        PlayStatManager.getInstance().flushReport();
        H5GameActivity.handleClose(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
