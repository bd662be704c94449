/*
 * Counts down a close label for an InteractionAdController and, when time runs out, hides and
 * detaches that controller's ad view. The owner's closeText, adView and container are used
 * directly by both callbacks, so they must be set before the timer starts.
 */
package app.ad.feed;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.cmcm.cmgame.R;

import app.core.AppContextHolder;

public class AdCountDownTimer extends CountDownTimer {

    public final InteractionAdController owner;

    public AdCountDownTimer(InteractionAdController owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    //计时过程显示
    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, rounded down. Adding one makes 2500 ms show as 3 rather than 2, so
        // the label never reads 0 while ticking.
        int count = (int) (millisUntilFinished / 1000);
        owner.closeText.setText(AppContextHolder.context.getString(R.string.business_interstitial_countdown_pattern, count+1));
    }

    //计时完毕的方法
    @Override
    public void onFinish() {
        printD("startCountDown onFinish");
        owner.adView.setVisibility(View.GONE);
        owner.container.setVisibility(View.GONE);
        owner.container.removeView(owner.adView);
    }

    private void printD(final String msg) {
        Log.d("gamesdk_ttNativeAd", msg);

    }
}
