/*
 * Builds and sends one Sensors Data analytics event. Properties are chained through addProperty.
 * submit then adds shared user and device fields and tracks the event, while trackAsync instead
 * posts submit(false) to the shared handler.
 */
package game.wheel.track;

import app.base.BaseApp;
import app.config.AppConfig;
import base.util.HandlerHolder;

import com.fentedor.idiom.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    public String eventName;
    public JSONObject properties;

    public EventTracker(String name) {
        this.eventName = name;
        properties = new JSONObject();
    }

    public EventTracker addProperty(String key, String value) {
        // A JSONException is printed and swallowed, so the chain goes on without that property.
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void trackAsync() {
        final TrackTask task = new TrackTask(this);
        HandlerHolder.handler.post(task);
    }

    public void submit(boolean flush) {
        // These common fields are written last and overwrite any property of the same name added
        // earlier; charging and battery are always sent as 0.
        try {
            properties.put("userId", App.getCurrentUserId());
            properties.put("channel", AppConfig.channel);
            properties.put("imei", AppConfig.imei);
            properties.put("is_charging", 0);
            properties.put("battery_level", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final SensorsDataAPI sa = SensorsDataAPI.sharedInstance(BaseApp.context);
        if (sa == null) {
            return;
        }

        sa.track(eventName, properties);
        // flush sends the queued events right away.
        if (flush) {
            sa.flush();
        }
    }
}
