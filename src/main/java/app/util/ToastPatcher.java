package app.util;

import android.widget.Toast;

/**
 * Hook applied to every toast before it is shown; toasts need no change on the supported
 * Android versions.
 */
public class ToastPatcher {
    public static void patch(Toast toast) {
    }
}
