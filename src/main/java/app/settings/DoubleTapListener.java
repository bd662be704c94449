/*
 * Counts ACTION_DOWN events and compares the wall-clock times of consecutive downs. A pair under
 * 500 ms apart fires the callback and resets the count; otherwise the later down becomes the new
 * first tap. It consumes every touch event it receives.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls back when two touches go down within 500 ms of each other.
 */
public class DoubleTapListener implements View.OnTouchListener {

    public int tapCount = 0;

    public long firstTapTime = 0L;

    public long secondTapTime = 0L;

    public interface DoubleTapCallback {
        void onDoubleTap();
    }

    public DoubleTapCallback callback;

    public DoubleTapListener(DoubleTapCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            tapCount++;
            if (1 == tapCount) {
                firstTapTime = System.currentTimeMillis();
            } else if (2 == tapCount) {
                secondTapTime = System.currentTimeMillis();
                // Example: downs at 1 000 and 1 700 ms differ by 700, so 1 700 becomes the first
                // tap. A down at 1 900 then differs by 200 and fires.
                if (secondTapTime - firstTapTime < 500) {
                    if (null != callback) {
                        callback.onDoubleTap();
                    }
                    tapCount = 0;
                    firstTapTime = 0;
                } else {
                    firstTapTime = secondTapTime;
                    tapCount = 1;
                }

                secondTapTime = 0L;
            }
        }
        return true;
    }
}
