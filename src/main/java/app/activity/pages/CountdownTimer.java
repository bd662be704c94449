/*
 * Shows a minutes:seconds countdown on the tabs host's action button. Each tick measures the time
 * left to a wall-clock end time held in the Countdown. Once that time has passed, the tick stops
 * the host's timer and hides the button.
 */
package app.activity.pages;

import android.os.CountDownTimer;

import game.wheel.Countdown;
import app.util.SdkUtils;
import app.util.ViewUtils;

public class CountdownTimer extends CountDownTimer {
    public final MainTabsFragment host;
    public final Countdown countdownInfo;

    public CountdownTimer(MainTabsFragment host, long millisInFuture, long countDownInterval, Countdown countdownInfo) {
        super(millisInFuture, countDownInterval);
        this.host = host;
        this.countdownInfo = countdownInfo;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // countdownInfo.millis is used as an absolute end time in epoch milliseconds, so the text
        // follows the wall clock and not millisUntilFinished.
        long remainMilliseconds = countdownInfo.millis - System.currentTimeMillis();
        // remaining time rounded down to whole seconds
        long remainSeconds = remainMilliseconds / 1000 * 1000;
        // For example, 125,700 ms left becomes 125,000. Minutes are 125,000 % 3,600,000 / 60,000 =
        // 2 and seconds are 125,000 % 60,000 / 1,000 = 5. Whole hours are dropped from the text.
        MainTabsFragment.getActionButton(host).setText(SdkUtils.padTwoDigits((int) ((remainSeconds % (60 * 60 * 1000)) / (60 * 1000))) + ":" + SdkUtils.padTwoDigits((int) ((remainSeconds % (60 * 1000)) / 1000)));
        ViewUtils.show(MainTabsFragment.getActionButton(host));
        // At zero or below, the host's timer is cancelled and cleared, and the button hidden.
        if (remainSeconds > 0) return;
        CountDownTimer timer = MainTabsFragment.getCountDownTimer(host);
        if (timer != null) timer.cancel();
        host.countDownTimer = null;
        ViewUtils.hide(MainTabsFragment.getActionButton(host));
    }

    /**
     * Nothing happens here; the stop is handled in onTick once the end time has passed.
     */
    @Override
    public void onFinish() {

    }
}
