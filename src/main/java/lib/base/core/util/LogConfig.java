package lib.base.core.util;

import android.util.Log;

/**
 * The app's log tag and the lowest level that is logged (android.util.Log levels).
 */
public class LogConfig {
    public static String tag = "idiom";
    public static int level = Log.DEBUG;
}
