package app.util;

import android.util.Log;

import lib.base.core.util.LogConfig;

/**
 * Logging under the app's tag.
 */
public class LogUtils {
    public static String defaultTag = LogConfig.tag;

    /**
     * Logs the arguments joined by spaces; the first is usually what happened.
     */
    public static void log(String tag, Object[] args) {
        if (LogConfig.level <= Log.ERROR) {
            Log.e(tag, SdkUtils.joinWithSpaces(args));
        }
    }

    public static void error(String message) {
        log(defaultTag, new Object[]{message});
    }
}
