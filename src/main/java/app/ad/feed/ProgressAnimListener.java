/*
 * Drives the loading display from a ValueAnimator. Each update stores the animated integer as the
 * activity's loading progress, shows it on the progress bar and as a percent label, then posts
 * ProgressPostTask. The animator must produce Integer values, or the cast fails.
 */
package app.ad.feed;

import android.animation.ValueAnimator;

import com.cmcm.cmgame.activity.H5GameActivity;

public class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final H5GameActivity activity;

    public ProgressAnimListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        H5GameActivity.setLoadingProgress(activity, (int) valueAnimator.getAnimatedValue());
        H5GameActivity.getProgressBar(activity).setProgress(H5GameActivity.getLoadingProgress(activity));
        H5GameActivity.getProgressTextView(activity).setText(H5GameActivity.getLoadingProgress(activity)
                + "%");
        // Posting runs updateLoadingState later on the label's message queue, after this update
        // has finished.
        H5GameActivity.getProgressTextView(activity).post(new ProgressPostTask(this));
    }
}
