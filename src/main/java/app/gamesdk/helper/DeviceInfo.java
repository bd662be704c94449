package app.gamesdk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.config.AppConfig;
import app.core.AppContextHolder;

import java.lang.reflect.Method;

/**
 * Device values the game SDK sends with its requests and stats, and dp conversion.
 */
public class DeviceInfo {
    public static String model;

    /** The SIM operators of the first and second slot; null where there is none. */
    public static class SimInfo {
        public String primary;
        public String secondary;
    }

    public static String getDeviceId(Context context) {
        return !TextUtils.isEmpty(AppConfig.deviceId) ? AppConfig.deviceId : getXaid(context);
    }

    /** The Android id. */
    @SuppressLint("HardwareIds")
    public static String getXaid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** A system property (android.os.SystemProperties), or def when it is unset or can't be read. */
    public static String getSystemProperty(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (Exception e) {
            return def;
        }
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static SimInfo getSimInfo() {
        SimInfo info = new SimInfo();
        Context context = AppContextHolder.context;
        TelephonyManager manager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            info.primary = manager.getSimOperator();
        }
        return info;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
