package app.config;

import android.provider.Settings;

import app.base.BaseApplication;
import app.util.SdkUtils;

import java.util.UUID;

/**
 * Device and channel values sent with every request and analytics event.
 */
public class AppConfig {
    public static String deviceId;
    public static String channel;
    /** The device IMEI is not read; it stays empty. */
    public static String imei = "";

    public static void init(BaseApplication app) {
        channel = app.getChannel();
        deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (SdkUtils.isEmpty(deviceId)) {
            // A generated id is stored once so that it stays the same across starts.
            deviceId = SdkUtils.prefs.getString("deviceId", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                SdkUtils.getPrefsEditor().putString("deviceId", deviceId).apply();
            }
        }
    }
}
