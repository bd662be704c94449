/*
 * Sends the stats writer's messages to Android's log under one shared tag: plain messages at debug
 * level, throwables as warnings, failures as errors.
 */
package app.infoc.log;

import android.util.Log;

/**
 * Log of the stats records writer.
 */
public class InfocLogger {
    public static final String TAG = "gamesdk_infoc";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
