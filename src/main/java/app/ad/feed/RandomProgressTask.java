/*
 * Picks which full-screen ad source to try first, using the activity's ad ratio as a percent
 * chance for the main source. It falls back to the other source when the first reports failure. A
 * ratio of 100 or more always starts with main and 0 or less always starts with backup. Values in
 * between are decided by a fresh random draw.
 */
package app.ad.feed;

import com.cmcm.cmgame.activity.H5GameActivity;

import java.util.Random;

public class RandomProgressTask implements Runnable {

    public final H5GameActivity activity;

    public RandomProgressTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (H5GameActivity.getAdRatio(activity) >= 100) {
            if (!H5GameActivity.showMainFullScreenAd(activity)) {
                H5GameActivity.showBackupFullScreenAd(activity);
                return;
            }
            return;
        }

        if (H5GameActivity.getAdRatio(activity) <= 0) {
            if (!H5GameActivity.showBackupFullScreenAd(activity)) {
                H5GameActivity.showMainFullScreenAd(activity);
                return;
            }
            return;
        }

        // Main is tried first when the draw is below the ratio. For example, with a ratio of 30,
        // draws 0 to 29 favor main.
        if (new Random().nextInt(100) < H5GameActivity.getAdRatio(activity)) {
            if (!H5GameActivity.showMainFullScreenAd(activity)) {
                H5GameActivity.showBackupFullScreenAd(activity);
                return;
            }
            return;
        }

        // A draw at or above the ratio lands here: backup is tried first, with main as the
        // fallback.
        if (!H5GameActivity.showBackupFullScreenAd(activity)){
            H5GameActivity.showMainFullScreenAd(activity);
        }
    }
}
