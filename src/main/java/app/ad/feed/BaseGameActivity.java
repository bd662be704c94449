/*
 * A base activity that builds a log tag from the runtime subclass name. In onCreate it runs a
 * fixed setup order: an optional layout, then initViews, bindListeners, initData and onPostInit,
 * each an empty hook for subclasses. Clicks go to onViewClicked first and then to the analytics
 * tracker.
 */
package app.ad.feed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.StringUtils;

public class BaseGameActivity extends FragmentActivity implements View.OnClickListener {

    public final String TAG;


    public BaseGameActivity() {
        // getClass() returns the subclass, so a subclass named X logs under gamesdk_X.
        TAG = StringUtils.newBuilder("gamesdk_")
                .append(getClass().getSimpleName()).toString();
    }

    public void initViews() {
    }

    public void bindListeners() {
    }

    public void initData() {
    }

    public void onPostInit() {
    }

    /**
     * The default of -1 makes onCreate skip setContentView. Subclasses return a positive layout
     * resource id to have it set.
     */
    public int getLayoutId() {
        return -1;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        onViewClicked(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onViewClicked(View v) {
    }

    public void logDebug(String log) {
        // Null or empty messages are dropped.
        if (!TextUtils.isEmpty(log)) {
            Log.d(TAG, log);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logDebug(
                StringUtils.newBuilder("===================")
                        .append(getClass().getSimpleName()).toString());
        // The layout is set before the hooks so that initViews can look up its views.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initViews();
        bindListeners();
        initData();
        onPostInit();
    }
}
