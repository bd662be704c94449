/*
 * Drives one in-game interstitial built from a native ad. The constructor finds the ad views in
 * the container, resizes the image and logo, and wires the close area. loadAd requests one ad at a
 * time and retries failures; each loaded batch joins pendingAds, and showAd binds the first queued
 * ad into the views, registers its click and show tracking, then drops it from the queue. When the
 * queue is empty, showAd requests more, and close spends the current ad by calling showAd again.
 * hasAds, retryCount and shownReported are shared by these steps and the SDK callbacks, and show,
 * click and failure events go out through reportAction.
 */
package app.gamesdk;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gamesdk.report.AdReport;
import app.core.AppContextHolder;
import app.gamesdk.helper.DeviceInfo;
import app.util.SdkUtils;
import app.util2.StringUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏内插屏广告
 */
public class NativeInterstitialAd {
    /**
     * 容器view
     */
    public ViewGroup container;

    /**
     * adNative and adSlot are built together by loadAd when either is missing, then reused, so
     * codeId is read into the slot only at that first build.
     */
    public TTAdNative adNative;
    public AdSlot adSlot;
    /**
     * This listener is replaced on every loadAd call; its own retries and showAd's re-request both
     * use whichever instance is current.
     */
    public TTAdNative.NativeAdListener nativeAdListener;
    public TTAdNative.InteractionAdListener interactionAdListener;

    /**
     * 代码位id
     */
    public String codeId;
    /**
     * 游戏名称
     */
    public String gameName;

    /**
     * 游戏标题
     */
    public String gameTitle;

    /**
     * 展示位广告图
     */
    public ImageView adImage;
    /**
     * 广告icon
     */
    public ImageView iconView;
    /**
     * 广告标题
     */
    public TextView titleView;
    /**
     * 描述文本
     */
    public TextView descriptionView;
    /**
     * 下载按钮
     */
    public Button downloadButton;
    /**
     * 详情按钮
     */
    public Button detailButton;
    /**
     * Logo
     */
    public ImageView logoView;

    /**
     * 是否有广告可用
     */
    public boolean hasAds = false;

    /**
     * 待优先加载的广告列表
     */
    public List<String> adPriority = new ArrayList<>();
    /**
     * 请求错误重试次数
     */
    public int retryCount = 0;

    /**
     * 是否上报过广告展示
     */
    public boolean shownReported = false;

    /**
     * 待展示的广告
     */
    public List<TTNativeAd> pendingAds = new ArrayList<>();

    public NativeInterstitialAd(ViewGroup container){
        this.container = container;
        Log.d("gamesdk_InterAD", StringUtils.newBuilder("mGameName - ").append(gameName).toString());

        // adPriority is a fresh list at this point, so it always ends up holding the single
        // default entry.
        if (adPriority.isEmpty()) {
            adPriority.add("key_ad_tt");
            Log.d("gamesdk_InterAD", "initAdPriority default ad：key_ad_tt");
        }

        // Every view id must exist in the container's layout, and the layout-param casts below
        // need adImage and logoView to be children of a RelativeLayout.
        adImage = container.findViewById(R.id.image_view_ad);
        iconView = container.findViewById(R.id.icon_ad);
        titleView = container.findViewById(R.id.ad_title);
        descriptionView = container.findViewById(R.id.text_ad);
        downloadButton = container.findViewById(R.id.button_ad_download);
        detailButton = container.findViewById(R.id.button_ad_detail);
        logoView = container.findViewById(R.id.old_interaction_ad_logo);

        RelativeLayout closeButtonArea = container.findViewById(R.id.close_button_area);
        closeButtonArea.setOnClickListener(new InteractionCloseListener(this));

        //重新设置展示位高度
        int imgNewHeight = (int)(DeviceInfo.getScreenWidth(AppContextHolder.context) * 0.527);
        // The height is 0.527 of the screen width: a 1080 px wide screen gives (int) 569.16 = 569
        // px, about the 720x380 ratio requested in adSlot.
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
        imgLayoutParams.height = imgNewHeight;
        adImage.setLayoutParams(imgLayoutParams);
        //重新设置logo距顶部距离
        int marginTop = (int)(imgNewHeight - DeviceInfo.dp2px(AppContextHolder.context, 30.0F));
        // The logo's top margin is the new image height minus 30 dp, so it moves with the image;
        // if 30 dp were 90 px, the margin would be 569 - 90 = 479.
        RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        logoLayoutParams.topMargin = marginTop;
        logoView.setLayoutParams(logoLayoutParams);
    }

    /**
     * 加载广告
     */
    public final void loadAd() {
        // Without a code id, nothing is requested and no listener is created.
        if(codeId.isEmpty()) return;
        //创建TTAdNative对象
        if (adNative == null || adSlot == null) {
            // If createAdNative throws, adNative stays null; the slot is still built, but no
            // request goes out until a later call creates the native object.
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.context);
            } catch (Exception ec) {
                ec.printStackTrace();
            }

            // The slot asks for a single native ad of type 2 with a 720x380 image and deep-link
            // support; the reward fields are passed as given.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setNativeAdType(2)
                    .setImageAcceptedSize(720, 380)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setAdCount(1) //请求广告数量
                    .setUserID("user123")//用户id
                    .build();
            Log.d("gamesdk_InterAD", StringUtils.newBuilder("initAd mTTPosId: ").append(this.codeId).toString());
        }

        nativeAdListener = new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_InterAD", "loadH5Interaction onError - code: " + code + " message: " +message);
                // Starting from 0, errors one to four each send the same request again and raise
                // the count to 4; the fifth error clears hasAds and reports action 21.
                if (retryCount < 4) {
                    retryCount++;
                    if (adNative != null) {
                        adNative.loadNativeAd(adSlot, nativeAdListener);
                    }
                }
                else {
                    hasAds = false;
                    //上报广告请求错误信息
                    reportAction((byte) 21, "");
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // A null or empty list only clears hasAds and requests nothing more.
                if (ads !=null && ads.size() > 0) {
                    //添加所有广告
                    pendingAds.addAll(ads);
                    // The loop logs every pending ad, including ads still queued from earlier
                    // loads; the log label says size, but the title is what is printed.
                    for (TTNativeAd ad: pendingAds) {
                        Log.d("gamesdk_InterAD", StringUtils.newBuilder("loadH5Interaction onNativeAdLoad mTTPosId: ")
                                .append(codeId).append(" size: ").append(ad.getTitle()).toString());
                    }
                    //展示第一条广告
                    showAd();
                }
                else {
                    hasAds = false;
                }
            }
        };

        // The request is skipped when adNative could not be created.
        if (adNative != null) {
            adNative.loadNativeAd(adSlot, nativeAdListener);
        }
        retryCount = 0;
    }

    /**
     * 绑定广告数据
     */
    public final void bindAd(TTNativeAd ad) {
        // A null ad leaves the views showing whatever they held before.
        if (null == ad) {
            return;
        }

        // Any exception stops binding part way and is only printed, so later views may keep the
        // previous ad's content.
        try {
            Log.d("gamesdk_InterAD", "bindTouTiaoAd mTTPosId: " + codeId);

            //加载ICON
            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                SdkUtils.loadImage(AppContextHolder.context, ad.getIcon().getImageUrl(), iconView);
            }

            //加载推广图片
            if (ad.getImageList() != null && ad.getImageList().size() > 0) {
                // Only the first image of the list is shown.
                TTImage image = ad.getImageList().get(0);
                if (!TextUtils.isEmpty(image.getImageUrl())) {
                    SdkUtils.loadImage(AppContextHolder.context, ad.getImageList().get(0).getImageUrl(), adImage);
                }
            }

            descriptionView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            logoView.setImageBitmap(ad.getAdLogo());

            //根据广告的交互类型重新调整按钮
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                //如果有下载按钮，其它两个都不显示
                downloadButton.setVisibility(View.VISIBLE);
                detailButton.setVisibility(View.GONE);
            }
            else{
                //没有下载按钮只显示详情按钮
                downloadButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    /**
     * 上报广行为
     * @param action 广告行为常量
     */
    public final void reportAction(byte action) {
        reportAction(action, "");
    }

    /**
     * Each call sends one report through a fresh AdReport; gameName fills two of its fields and
     * the slot labels are fixed. In this class, action 1 marks a show, 2 a click and 21 a request
     * that failed after its retries.
     */
    public final void reportAction(byte action, String adName) {
        AdReport reporter = new AdReport();
        reporter.report(gameName, codeId, adName, action, "游戏内插屏"
                , gameName, "插屏", "今日头条");
    }

    /**
     * 注册交互处理逻辑
     * @param ad 广告数据
     */
    public final void registerInteraction(TTNativeAd ad) {
        // The flag is cleared for each newly registered ad, so every ad reports its first show
        // exactly once.
        shownReported = false;

        // The same six views are passed both as click views and as creative views.
        List<View> clickViews = new ArrayList<>();

        clickViews.add(adImage);
        clickViews.add(downloadButton);
        clickViews.add(detailButton);
        clickViews.add(iconView);
        clickViews.add(titleView);
        clickViews.add(descriptionView);

        /*  creativeViews添加后，对应view响应creative事件
         */
        ad.registerViewForInteraction(container, clickViews, clickViews
                , new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        Log.d("gamesdk_InterAD", "onAdClicked");
                        String adName = "";
                        if (ad != null) {
                            adName = ad.getTitle();
                        }
                        // Both click callbacks send action 2 with the ad title, or an empty name
                        // when no ad is given, and then notify AppContextHolder.
                        reportAction((byte) 2, adName);

                        //通知游戏广告下载事件
                        AppContextHolder.onAdEvent();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        Log.d("gamesdk_InterAD", "onAdCreativeClick");
                        String adName = "";
                        if (ad != null) {
                            adName = ad.getTitle();
                        }
                        reportAction((byte) 2, adName);

                        //通知游戏广告下载事件
                        AppContextHolder.onAdEvent();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        String adName = "";
                        if (ad != null) {
                            adName = ad.getTitle();
                        }

                        //展示只上报一次
                        if (!shownReported) {
                            shownReported = true;
                            Log.d("gamesdk_InterAD", StringUtils.newBuilder("onAdShow mTTPosId: ").append(codeId).toString());
                            reportAction((byte) 1, adName);

                            //通知游戏广告展示事件
                            AppContextHolder.onAdEvent();
                        } else {
                            Log.d("gamesdk_InterAD", "onAdShow and not report");
                        }
                    }
                });
    }

    /**
     * 展示广告
     */
    public final void showAd()
    {
        try {
            //没有可展示的广告可用
            if (null == pendingAds || pendingAds.size() <= 0) {
                // An empty queue clears hasAds before more ads are requested.
                hasAds = false;

                //重新请求广告
                if (adNative != null && adSlot != null && nativeAdListener != null) {
                    // The existing SDK objects are reused when all three exist; otherwise loadAd
                    // builds them and sends the request.
                    adNative.loadNativeAd(adSlot, nativeAdListener);
                    retryCount = 0;
                }
                else {
                    loadAd();
                }
               
                return;
            }

            // From here the first queued ad is bound, registered for tracking and then removed, so
            // each showAd or close moves on to the next ad; with three ads queued, three calls
            // show them in load order.
            hasAds = true;

            //取第一条广告显示
            TTNativeAd ad = pendingAds.get(0);
            //绑定广告数据
            bindAd(ad);
            //注册异动处理
            registerInteraction(ad);

            //展示完广告后移除该广告
            pendingAds.remove(ad);
            retryCount = 0;
        }
        catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    /**
     * The shown ad was closed: it is spent, and the next one is bound (or requested) for the next show.
     */
    public final void close() {
        // hasAds is cleared first; showAd sets it true again only if another ad is queued, and
        // otherwise starts a new request.
        hasAds = false;
        showAd();
    }
}
