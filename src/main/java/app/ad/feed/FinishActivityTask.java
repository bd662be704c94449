/*
 * A Runnable that finishes the given H5GameActivity, so that the finish can be posted or delayed.
 */
package app.ad.feed;

import com.cmcm.cmgame.activity.H5GameActivity;

public class FinishActivityTask implements Runnable {

    public final H5GameActivity activity;

    public FinishActivityTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
