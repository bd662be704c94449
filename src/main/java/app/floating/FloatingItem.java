/*
 * Holds one floating view with its layout params, visibility and enabled flags, an optional touch
 * listener and a callback; construction sets only the view and callback.
 */
package app.floating;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FloatingItem {

  public interface FloatingListener {

    void onTouch(MotionEvent event);
  }

  public interface FloatingCallback {

  }

  public boolean visible = true;

  public boolean enabled = true;

  public View view;

  public FrameLayout.LayoutParams layoutParams;

  public FloatingListener listener;

  public FloatingCallback callback;

  public FloatingItem(View view, FloatingCallback callback) {
    this.view = view;
    this.callback = callback;
  }
}
