/*
 * A click handler that dismisses the given dialog and then reports the click to Sensors Data
 * auto-tracking; AdDialogHelper uses it for the bonus dialog's close button.
 */
package game.ui;

import android.view.View;

import app.dialog.AppDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class ClickListener implements View.OnClickListener {

    public ClickListener(AppDialog dialog) {
        this.dialog = dialog;
    }

    private final AppDialog dialog;

    @Override
    public final void onClick(View view) {
        AppDialog.dismiss(dialog);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
