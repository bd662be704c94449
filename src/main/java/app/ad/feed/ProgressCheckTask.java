package app.ad.feed;

import com.cmcm.cmgame.activity.H5GameActivity;

public class ProgressCheckTask implements Runnable {

    public final H5GameActivity activity;

    public ProgressCheckTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // At 100 or more, the main ad is tried and backup is used only if it fails. At 0 or less,
        // backup is tried first, then main. Between those, main is tried and backup only if it
        // fails.
        if ((H5GameActivity.getAdRatio(activity) >= 100)) {
            if (H5GameActivity.showMainInterstitialAd(activity)) {
                return;
            }
        } else {
            if (H5GameActivity.getAdRatio(activity) <= 0) {
                if (!H5GameActivity.showBackupInterstitialAd(activity)) {
                    H5GameActivity.showMainInterstitialAd(activity);
                }
                return;
            }
            if (H5GameActivity.showMainInterstitialAd(activity)) return;
        }
        H5GameActivity.showBackupInterstitialAd(activity);
    }
}
