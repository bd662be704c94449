/*
 * Click listener for the exchange dialog's accept button. It dismisses the dialog, then has the
 * owning IncomeFragment request the gold-to-credit exchange, whose response updates the balance
 * through ExchangeResponseHandler.
 */
package app.ui.recent;

import android.view.View;

import app.dialog.AppDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExchangeClickListener implements View.OnClickListener {

    public final AppDialog dialog;
    public final ExchangeDialogCallback callbackOwner;

    public ExchangeClickListener(ExchangeDialogCallback callbackOwner, AppDialog dialog) {
        this.callbackOwner = callbackOwner;
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AppDialog.dismiss(dialog);
        // The fragment comes from the callback's owner field, so this listener needs the
        // ExchangeDialogCallback and not just the dialog.
        IncomeFragment.requestExchange(callbackOwner.owner);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
