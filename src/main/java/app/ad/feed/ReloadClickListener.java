/*
 * Click handler for the game page's reload control. It shows the loading view, reloads the game
 * WebView if there is one, hides the refresh notice if present, and records the click with the
 * analytics tracker.
 */
package app.ad.feed;

import android.view.View;
import android.webkit.WebView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReloadClickListener implements View.OnClickListener {

    public final H5GameActivity activity;

    public ReloadClickListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        H5GameActivity.showLoadingView(activity, true, true);
        // If the holder's webView is null, only the refresh view is hidden.
        WebView webView = H5GameActivity.getWebViewHolder(activity).webView;
        if (webView != null) {
            webView.reload();
        }
        if (H5GameActivity.getRefreshNotifyView(activity) != null) {
            H5GameActivity.getRefreshNotifyView(activity).setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
