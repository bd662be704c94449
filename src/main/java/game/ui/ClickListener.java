package game.ui;

import android.view.View;

import app.dialog.AppDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Dismisses the given dialog, then reports the click to Sensors auto-tracking.
 */
public final class ClickListener implements View.OnClickListener {

    public ClickListener(AppDialog action) {
        this.action = action;
    }

    private final AppDialog action;

    @Override
    public final void onClick(View view) {
        AppDialog.dismiss(action);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
