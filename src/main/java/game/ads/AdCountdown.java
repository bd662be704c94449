package game.ads;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * A close label that counts down ("3s", "2s", "1s"), then shows "关闭" and runs the listener when
 * clicked.
 */
public class AdCountdown {

    public static final int SECONDS = 3;

    public final View.OnClickListener listener;
    public TextView textView;
    public CountDownTimer timer;

    public AdCountdown(View.OnClickListener listener) {
        this.listener = listener;
    }

    /** Starts the countdown on textView; the label is not clickable until it ends. */
    public void start() {
        release();
        final TextView label = textView;
        label.setVisibility(View.VISIBLE);
        label.setOnClickListener(null);
        label.setEnabled(false);
        label.setText(SECONDS + "s");
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                label.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                label.setText("关闭");
                label.setEnabled(true);
                label.setOnClickListener(listener);
            }
        }.start();
    }

    /** Stops the countdown. */
    public void release() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
