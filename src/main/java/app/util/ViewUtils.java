package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseApp;

/**
 * Showing, hiding and inflating views; dp and screen size.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        show(view);
    }

    public static void showViews(View... views) {
        for (View view : views) {
            show(view);
        }
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            hide(view);
        }
    }

    /**
     * Inflates the layout with the parent's layout params and returns the inflated view; with
     * attach it is also added to the parent. Without a parent the app context is used.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(int layoutId, ViewGroup parent, boolean attach) {
        Context context = parent != null ? parent.getContext() : BaseApp.context;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        if (attach && parent != null) {
            parent.addView(view);
        }
        return (T) view;
    }

    public static <T extends View> T inflate(int layoutId, ViewGroup parent) {
        return inflate(layoutId, parent, false);
    }

    /** Inflates the layout into the parent and returns the inflated view. */
    public static <T extends View> T inflateInto(int layoutId, ViewGroup parent) {
        return inflate(layoutId, parent, true);
    }

    public static int dp(float dp) {
        return ScreenUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return ScreenUtils.dp2px(dp);
    }

    public static int screenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int screenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    /** Readies a text view to be a countdown label: shown, with no text yet. */
    public static void prepare(TextView view) {
        view.setText("");
        show(view);
    }
}
