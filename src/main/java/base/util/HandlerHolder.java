package base.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on a background thread for short jobs such as sending analytics events.
 */
public class HandlerHolder {
    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("background");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
