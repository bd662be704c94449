/*
 * Keeps the settings of a layout-based dialog in fields until show. Each call to show builds a new
 * Dialog, inflates the layout, applies the settings and stores the Dialog and view in public
 * fields. The setters return this so calls can be chained.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import app.callback.Callback;

/**
 * Builds and shows a dialog whose content is a layout: create(layout), bind the inflated view,
 * then show(activity).
 */
public class AppDialog {

    public final int layoutId;
    public ContentBinder binder;
    /**
     * Governs both the back key and a touch outside the window.
     */
    public boolean cancelable = true;
    public Callback onDismiss;

    public Dialog dialog;
    public View view;

    public AppDialog(int layoutId) {
        this.layoutId = layoutId;
    }

    public static AppDialog create(int layoutId) {
        return new AppDialog(layoutId);
    }

    /** Fills the inflated layout when the dialog is shown. */
    public AppDialog setViewBinder(ContentBinder binder) {
        this.binder = binder;
        return this;
    }

    public AppDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Runs when the dialog is dismissed. */
    public AppDialog setOnDismiss(Callback onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public AppDialog show(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated without a parent, so the layout params of its root view are not
        // applied here.
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // onDismiss is read when the dialog closes, so a listener set after show still runs.
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.call();
            }
        });
        // The binder runs after the content is set and before the dialog appears, so the views it
        // fills are ready on first display.
        if (binder != null) {
            binder.bind(this, view);
        }
        dialog.show();
        return this;
    }

    /**
     * Does nothing when the dialog was never shown or is already closed.
     */
    public static void dismiss(AppDialog appDialog) {
        if (appDialog != null && appDialog.dialog != null && appDialog.dialog.isShowing()) {
            appDialog.dialog.dismiss();
        }
    }

    public interface ContentBinder {
        void bind(AppDialog dialog, View view);
    }
}
