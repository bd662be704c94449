/*
 * Holds the state of one native banner slot: the request settings, a queue of loaded ads, the
 * views they are drawn into and the labels used in reports. loadBannerAd builds or reuses the slot
 * request and asks the ad SDK for one ad, passing results to a BannerLoadListener. reloadBannerAd
 * repeats the last request with the stored ids. Other code fills the view fields and container,
 * and updateWidth and reportBannerEvent act on them.
 */
package app.ad.feed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

import app.gamesdk.report.AdReport;
import app.core.AppContextHolder;
import app.gamesdk.helper.DeviceInfo;

public class BannerAd {

    public ViewGroup container;

    public View bannerView;
    public ImageView imageView;
    public TextView titleView;
    public TextView descView;
    public ImageView logoView;

    /**
     * Loaded ads waiting to be shown. ShowBannerAdTask removes them from the front.
     */
    public List<TTNativeAd> adList = new ArrayList<>();
    public String title;

    public TTAdNative adNative;
    public AdSlot adSlot;
    public boolean needReload = false;

    /**
     * Image widths in pixels. Image mode 3 uses the large width and any other mode uses the small
     * one.
     */
    public int largeWidth = (int) DeviceInfo.dp2px(AppContextHolder.context, 142.0F);
    public int smallWidth = (int) DeviceInfo.dp2px(AppContextHolder.context, 121.0F);

    public String gameName;
    public String codeId;
    public String scene;

    public void loadBannerAd(final String nativeBannerID, final String gameName, String scene) {
        // A null or empty id makes the call return before any state is stored or any request is
        // made.
        if (TextUtils.isEmpty(nativeBannerID)) {
            printD("loadBannerAd codeId is empty");
            return;
        }

        printD("loadBannerAd mNativeBannerId:"+ nativeBannerID);
        // The slot is rebuilt only on first use or when the id changes. On the first call codeId
        // is still null, but adSlot is null as well, so the short-circuit keeps equals from
        // running on null.
        if(adSlot == null || !this.codeId.equals( nativeBannerID)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(nativeBannerID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(228, 150)
                    .setNativeAdType(1)
                    .setAdCount(1)
                    .build();
        }
        // This is stored after the check so that the comparison above sees the previous id.
        this.codeId = nativeBannerID;
        this.gameName = gameName;
        this.scene = scene;
        //请求广告
        if (adNative == null) {
            // If creating the native loader throws, the error is only printed. adNative stays
            // null, the load is skipped below, and the next call tries to create it again.
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (adNative == null) {
            return;
        }
        adNative.loadNativeAd(adSlot, new BannerLoadListener(this));
    }

    /**
     * Uses the values saved by the last loadBannerAd. If there was none, codeId is null and the
     * empty check returns early.
     */
    public final void reloadBannerAd() {
        loadBannerAd(codeId, gameName, scene);
    }

    private void printD(final String msg) {
        Log.d("gamesdk_ttBannerAd",msg);

    }

    public final void reportBannerEvent(byte action) {
        AdReport report = new AdReport();
        report.report(gameName, codeId, title, action, "原生banner", gameName, "原生banner", "今日头条");
    }

    /**
     * Sets the image width and puts the logo's left margin 15 dp short of that width, so the logo
     * sits near the image's right edge. For example, a 121 dp image puts the logo at 106 dp. Both
     * views must have RelativeLayout params, or the casts fail.
     */
    public final void updateWidth(int width) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 =
                (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        layoutParams2.leftMargin = (int) (width - DeviceInfo.dp2px(
                logoView.getContext(), 15.0F));
        logoView.setLayoutParams(layoutParams2);
    }
}
