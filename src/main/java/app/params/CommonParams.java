/*
 * Builds the common key-value set sent with requests, kept in one static map that is filled lazily
 * and returned by reference.
 */
package app.params;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import app.config.AppConfig;
import app.util.SdkUtils;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.application.User;

import java.util.Map;

public class CommonParams {

    /**
     * Shared by all callers and never cleared; every buildParams call returns this same instance.
     */
    public static Map<String, Object> params = new ArrayMap<>();

    public static Map<String, Object> buildParams() {
        // Each fixed key is set only when absent, so the values from the first call stay for the
        // life of the process.
        if (!params.containsKey("deviceId")) {
            params.put("deviceId", AppConfig.deviceId);
        }
        if (!params.containsKey("brand")) {
            params.put("brand", Build.MANUFACTURER);
        }
        if (!params.containsKey("gps")) {
            params.put("gps", "default");
        }
        if (!params.containsKey("bs")) {
            params.put("bs", "default");
        }
        if (!params.containsKey("appVersion")) {
            params.put("appVersion", "1.0.0.5");
        }
        if (!params.containsKey("os")) {
            params.put("os", "android");
        }
        if (!params.containsKey("channel")) {
            params.put("channel", AppConfig.channel);
        }
        if (!params.containsKey("romVersion")) {
            params.put("romVersion", "default");
        }
        if (!params.containsKey("osVersion")) {
            params.put("osVersion", Build.VERSION.RELEASE);
        }
        if (!params.containsKey("pkg")) {
            params.put("pkg", "com.fentedor.idiom");
        }
        User user = App.user;
        // The access key is rewritten on every call once a user with a non-empty key exists; a
        // null user or empty key leaves any earlier value in place.
        if (user != null) {
            String accessKey = user.getAccessKey();
            if (SdkUtils.isNotEmpty(accessKey)) {
                params.put("accessKey", accessKey);
            }
        }
        return params;
    }

}
