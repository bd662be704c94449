package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen size and dp conversion, and taking views out of sight.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }

    /** Takes the view out of the layout (GONE). */
    public static void removeView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Hides the view and keeps its place (INVISIBLE). */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
