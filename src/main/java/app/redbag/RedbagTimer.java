/*
 * Countdown timer for a RedbagView. On each tick it redraws the view's red-bag list, but only when
 * the config list is not empty. Finishing does nothing.
 */
package app.redbag;

import android.os.CountDownTimer;

import app.util.SdkUtils;
import com.fentedor.idiom.view.RedbagView;

/**
 * The type Redbag timer.
 */
public class RedbagTimer extends CountDownTimer {

  public final RedbagView view;

  /**
   * Standard CountDownTimer timing. For example, 60000 and 1000 tick about once a second for a
   * minute.
   */
  public RedbagTimer(final RedbagView view, final long millisInFuture, final long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.view = view;
  }

  @Override
  public void onTick(final long millisUntilFinished) {
    if (SdkUtils.isNotEmpty(RedbagView.getRedBagConfs(this.view))) {
      // A full data-set refresh rebinds every visible row on each tick.
      RedbagView.getRecyclerView(this.view).getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void onFinish() {

  }

}
