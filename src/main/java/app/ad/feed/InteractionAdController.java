/*
 * Loads native ads for one code ID through the ad SDK, queues them in adList, and shows one at a
 * time inside a caller-supplied container with a countdown timer. loadAndShowAd stores the
 * container and report settings, then requests an ad with autoShow set. showAd inflates the ad
 * layout once, takes the first queued ad, and binds its image, title, description and logo into
 * the layout. It registers the image and title areas for interaction and requests the next ad in
 * advance. With an empty queue, showAd hides the container, starts a load and returns false.
 * reportEvent reports with the configName and the title of the last bound ad.
 */
package app.ad.feed;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppContextHolder;
import app.core.PrefsHelper;
import app.gamesdk.report.AdReport;
import app.util.SdkUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

public class InteractionAdController {
    /**
     * Created on first use in loadNativeAd and reused after that; it stays null if creation fails.
     */
    public TTAdNative mAdNative;
    public AdSlot mAdSlot;
    /**
     * showAd takes ads from the front of this queue, one per successful call.
     */
    public List<TTNativeAd> adList = new ArrayList<>();
    public ViewGroup container;
    public View adView;
    public FrameLayout adImageLayout;
    public LinearLayout adTitleLayout;
    public ImageView adImageView;
    public TextView adTitle;
    public TextView adDesc;
    public TextView closeText;
    public ImageView adLogoView;
    /**
     * Created on the first show that finds a queued ad. Its duration is read once from the
     * configName in force then, and later shows restart the same timer.
     */
    public CountDownTimer countDownTimer;
    public String mCodeId;
    public String configName;
    /**
     * adTitleText is null until an ad has been bound, and reportEvent passes it on as it is.
     */
    public String extraInfo;
    public String adTitleText;

    public InteractionAdController(String codeId) {
        mCodeId = codeId;
    }

    public void loadAndShowAd(ViewGroup viewGroup, String configName, String extraInfo) {
        Log.d("gamesdk_ttNativeAd","loadAndShowAd mCodeId:"+mCodeId);
        container = viewGroup;
        this.configName = configName;
        this.extraInfo = extraInfo;
        // The slot and ad client are built lazily inside loadNativeAd, so this works even on a
        // fresh controller.
        loadNativeAd(true);
    }

    public void loadNativeAd(boolean autoShow) {
        Log.d("gamesdk_ttNativeAd","loadNativeAd mCodeId:"+mCodeId);
        // The slot is built once and reused. It asks for one ad per request, with an accepted
        // image size of 720 by 380.
        if (mAdSlot == null) {
            int imageWidth = 720;
            int imageHeight = 380;
            mAdSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId) //广告ID
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imageWidth, imageHeight)
                    .setNativeAdType(2)
                    .setAdCount(1)
                    .setUserID("user123")
                    .build();
        }
        if (mAdNative == null) {
            // A failure here is only printed. The null check below then skips the load, and the
            // next call tries creating the client again.
            try {
                mAdNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mAdNative == null) {
            return;
        }
        mAdNative.loadNativeAd(mAdSlot, new NativeAdLoadListener(this, autoShow));
    }

    public boolean showAd(ViewGroup container, String configName, String extraInfo) {
        boolean bindSucceed = false;
        this.container = container;
        this.configName = configName;
        this.extraInfo = extraInfo;

        // The views are inflated once, using the first container's context, and are cached for
        // later calls. They are inflated without a parent and attached further down.
        if (adView == null) {
            adView = LayoutInflater.from(this.container.getContext())
                    .inflate(R.layout.cmgame_sdk_loading_interaction_ad_layout, null, false);
            adImageLayout = adView.findViewById(R.id.ad_image_lay);
            adTitleLayout = adView.findViewById(R.id.ad_title_lay);
            adImageView = adView.findViewById(R.id.image_view_ad);
            adTitle = adView.findViewById(R.id.ad_title);
            adDesc = adView.findViewById(R.id.ad_desc);
            closeText = adView.findViewById(R.id.auto_close_tip);
            adLogoView = adView.findViewById(R.id.ad_logo);
        }
        // Nothing to show: a background load is requested with autoShow false, both views are
        // hidden, and false is returned, so the caller has to call showAd again later.
        if (adList.isEmpty()) {
            Log.d("gamesdk_ttNativeAd","bindAd ad is empty");
            loadNativeAd(false);
            adView.setVisibility(View.GONE);
            this.container.setVisibility(View.GONE);
        } else {
            try {
                Log.d("gamesdk_ttNativeAd","bindAd showAd");
                if (countDownTimer == null) {
                    // With the default of 5 seconds, the timer runs 5000 ms and ticks every 500
                    // ms.
                    int countTime = PrefsHelper.getInt(this.configName,
                            "loading_ad_countdown_time",
                            5);
                    countDownTimer = new AdCountDownTimer(this,countTime * 1000, 500);
                }
                countDownTimer.start();
                // The ad leaves the queue as it is taken, so one that fails to bind is not tried
                // again. This assumes the ad has at least one image. Any exception in this block is
                // caught, requests a replacement and makes showAd return false.
                TTNativeAd ttNativeAd = adList.remove(0);
                SdkUtils.loadImage(AppContextHolder.context,ttNativeAd.getImageList().get(0).getImageUrl(),adImageView);
                adTitleText = ttNativeAd.getTitle();
                adTitle.setText("[" + adTitleText + "]");
                adDesc.setText(ttNativeAd.getDescription());
                adLogoView.setImageBitmap(ttNativeAd.getAdLogo());

                // The same two areas are passed both as click views and as creative-click views.
                List<View> registList = new ArrayList<>();
                registList.add(adImageLayout);
                registList.add(adTitleLayout);
                adView.setVisibility(View.VISIBLE);
                // Removing the view before adding it lets repeated calls on the same container
                // re-add it without it already having a parent there.
                this.container.removeView(adView);
                this.container.addView(adView);
                this.container.setVisibility(View.VISIBLE);
                ttNativeAd.registerViewForInteraction(this.container,registList,registList,new NativeAdInteractionListener(this));
                // Prefetches the next ad so a later showAd can find one queued.
                loadNativeAd(false);

                bindSucceed = true;
            } catch (Exception e) {
                e.printStackTrace();
                loadNativeAd(false);
            }
        }

        return bindSucceed;
    }

    public final void reportEvent(byte eventType) {
        // A new reporter is made for each event. Every call sends the same fixed placement labels
        // along with the current configName, code ID and ad title.
        AdReport reporter = new AdReport();
        reporter.report(configName, mCodeId, adTitleText, eventType, "开屏大卡", "开屏大卡", "大卡", "今日头条");
    }
}
