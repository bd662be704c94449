/*
 * Logs request-queue errors under the adnet tag, formatting messages with US locale rules.
 */
package app.adnet.core;

import android.util.Log;

import java.util.Locale;

public class NetLog {
    public static final String TAG = "adnet";

    public static void error(Throwable e, String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args), e);
    }
}
