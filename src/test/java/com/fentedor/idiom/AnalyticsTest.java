package com.fentedor.idiom;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;

/** Tracked events reach the analytics service (the server setting points it at the stand-in). */
public class AnalyticsTest extends AppHarness {

    @Test
    public void pageViewsReachTheAnalyticsServer() {
        launch();
        // the login page tracks its page view through EventTracker on the background handler
        idle(500);
        SensorsDataAPI.sharedInstance().flush();
        waitFor(() -> server.statsCount() > 0);
    }
}
