/*
 * Click listener for the exchange dialog's reject button. It dismisses the dialog through
 * AppDialog.dismiss and records the click, with no exchange request.
 */
package app.ui.recent;

import android.view.View;

import app.dialog.AppDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DismissClickListener implements View.OnClickListener {

    public final AppDialog dialog;

    public DismissClickListener(ExchangeDialogCallback callbackOwner, AppDialog dialog) {
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AppDialog.dismiss(dialog);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
