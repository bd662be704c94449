/*
 * Hides whichever banner the activity has, checking the express banner first. For the express
 * banner it hides the container and sets state to 3. Otherwise it hides the native banner's view.
 * Nothing happens when neither banner exists or the needed view is null.
 */
package app.ad.feed;

import android.view.View;
import android.view.ViewGroup;

import com.cmcm.cmgame.activity.H5GameActivity;

import app.gamesdk.ExpressBannerAd;

public class HideBannerAdTask implements Runnable {

    public final H5GameActivity activity;

    public HideBannerAdTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (H5GameActivity.getExpressBannerAd(activity) != null) {
            ExpressBannerAd nativeBanner = H5GameActivity.getExpressBannerAd(activity);
            final ViewGroup container = nativeBanner.container;
            if (container == null) {
                return;
            }
            container.setVisibility(View.GONE);
            nativeBanner.state = 3;
        } else if (H5GameActivity.getBannerAd(activity) != null) {
            View bannerView = H5GameActivity.getBannerAd(activity).bannerView;
            if (bannerView == null) return;
            bannerView.setVisibility(View.GONE);
        }
    }
}
