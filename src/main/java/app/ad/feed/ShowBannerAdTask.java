/*
 * Shows a banner on the game page. It prefers the activity's express banner, then its native
 * BannerAd, and otherwise asks the activity to set a banner up. For the native banner it inflates
 * the layout on first use and makes it visible. It then takes the next queued ad to fill the
 * image, logo, title and description, attaches the view at 320 dp wide and registers it for
 * clicks. Every path through the native branch ends by requesting another ad.
 */
package app.ad.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5GameActivity;

import java.util.ArrayList;
import java.util.List;

import app.gamesdk.ExpressBannerAd;
import app.core.AppContextHolder;
import app.gamesdk.helper.DeviceInfo;
import app.util.SdkUtils;

public class ShowBannerAdTask implements Runnable {

    public final H5GameActivity activity;

    public ShowBannerAdTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (H5GameActivity.getExpressBannerAd(activity) != null) {
            ExpressBannerAd nativeBanner = H5GameActivity.getExpressBannerAd(activity);
            // The express banner is shown only if it has a container. Otherwise this run does
            // nothing.
            if (nativeBanner.container != null) {
                nativeBanner.show();
            }
        } else if (H5GameActivity.getBannerAd(activity) != null) {
            BannerAd ad = H5GameActivity.getBannerAd(activity);
            ViewGroup container = ad.container;
            if (container == null) {
                return;
            }
            if (ad.bannerView == null) {
                // Inflated once and kept on the BannerAd, so later showings reuse the same views.
                ad.bannerView = LayoutInflater.from(container.getContext()).inflate(R.layout.native_banner_layout, null, false);
                ad.imageView = ad.bannerView.findViewById(R.id.image);
                ad.titleView = ad.bannerView.findViewById(R.id.desc_tx);
                ad.descView = ad.bannerView.findViewById(R.id.desc_tx2);
                ad.logoView = ad.bannerView.findViewById(R.id.ad_logo);
            }
            // Made visible before the queue is checked. With an empty queue, only a load is
            // requested and the view keeps whatever content it already had.
            ad.bannerView.setVisibility(View.VISIBLE);
            ad.container.setVisibility(View.VISIBLE);
            if (ad.adList.isEmpty()) {
                ad.reloadBannerAd();
            } else {
                try {
                    ad.needReload = false;
                    // Taken off the queue at once, so each queued ad is tried at most once.
                    TTNativeAd feedAd = ad.adList.remove(0);

                    int imageMode = feedAd.getImageMode();
                    // Image mode 3 takes the large width and any other mode the small one.
                    ad.updateWidth(
                            imageMode != 3
                                    ? ad.smallWidth
                                    : ad.largeWidth);
                    // Needs at least one image. If this throws, a replacement is requested.
                    SdkUtils.loadImage(AppContextHolder.context, feedAd.getImageList().get(0).getImageUrl(), ad.imageView);
                    ad.logoView.setImageBitmap(feedAd.getAdLogo());
                    ad.title = feedAd.getTitle();
                    ad.titleView.setText(ad.title);
                    ad.descView.setText(feedAd.getDescription());
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ad.bannerView);
                    // Emptying the container detaches bannerView if an earlier showing added it.
                    // Without this, addView would throw, because a view cannot have two parents.
                    ad.container.removeAllViews();
                    RelativeLayout.LayoutParams bannerViewLayoutParams =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerViewLayoutParams.width = (int) DeviceInfo.dp2px(
                            ad.container.getContext(), 320.0F);
                    ad.container.addView(ad.bannerView, bannerViewLayoutParams);
                    // The container is registered with the banner view as both the click view and
                    // the creative click view. Events go to a BannerInteractionListener for this
                    // ad.
                    feedAd.registerViewForInteraction(ad.container, clickViews, clickViews,
                            new BannerInteractionListener(ad));
                    // Requests the next ad right after this one is shown.
                    ad.reloadBannerAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    ad.reloadBannerAd();
                }
            }
        } else {
            // Neither banner exists yet, so the activity is asked to set one up and nothing is
            // shown this run.
            H5GameActivity.initBannerAd(activity);
        }
    }
}
