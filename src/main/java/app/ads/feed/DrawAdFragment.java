/*
 * Shows one Pangle draw-feed video ad full screen. The ad is either handed in through drawAd or
 * taken from the shared PangleAds cache, which is refilled in the background. DrawFeedListener
 * binds a loaded ad, and the video, native and download listeners feed their events back into
 * these fields. checkExposure alone marks the ad as seen, shows the close button and fires
 * shownCallback; it is run by a 20-second timer, by a 15-second timer after playback starts and by
 * 20-second timers after clicks.
 */
package app.ads.feed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.pangle.DrawFeedLoadListener;
import app.ads.pangle.PangleAds;
import app.base.BaseApp;
import app.callback.Callback;
import app.gamesdk.PrefsHelper;
import app.fragment.BaseFragment;
import app.util.ScreenUtils;
import app.util.ViewUtils;
import app.util.SdkUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.fentedor.idiom.R;
import com.fentedor.idiom.controller.ad.VideoADButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Pangle 沉浸式视频广告页
 */
public class DrawAdFragment extends BaseFragment {
    /**
     * Set by the caller before the page starts or by DrawFeedListener once an ad arrives; null
     * means one must be loaded.
     */
    public TTDrawFeedAd drawAd;
    public Callback closeCallback;
    public FrameLayout adFrame;
    public TextView sourceText;
    public TextView descText;
    public VideoADButton actionButton;
    public ImageView bgImage;
    public ImageView bgImageRight;
    public ImageView closeButton;
    public RelativeLayout infoLayout;

    /**
     * Called at most once, the first time checkExposure passes its guard, since exposed then stays
     * true.
     */
    public Callback shownCallback;
    public boolean exposed = false;

    /**
     * Cleared once the advertised app finishes downloading or installs, so the delayed button
     * update in bindAd is skipped.
     */
    public boolean visible = true;

    /**
     * Set by a video error. The next checkExposure call only clears it and returns, and playback
     * start clears it too.
     */
    public boolean loading = false;

    public boolean downloadActive = false;
    public boolean downloadFinished = false;
    public boolean installFinished = false;

    public String codeId;
    public String adType;
    public String scene;
    public String position = "2-18";

    @Override
    public int getLayoutId() {
        return R.layout.dlg_fullscreen_ad;
    }

    @Override
    public boolean keepAlive() {
        return true;
    }

    public DrawAdFragment setCloseCallback(Callback listener) {
        this.closeCallback = listener;
        return this;
    }

    @Override
    public void initViews() {
        adFrame = findView(R.id.ad_frame);
        sourceText = findView(R.id.ad_source);
        descText = findView(R.id.ad_desc);
        actionButton = findView(R.id.ad_action);
        bgImage = findView(R.id.ad_bg_image);
        bgImageRight = findView(R.id.ad_bg_image2);
        closeButton = findView(R.id.dlg_close);
        infoLayout = findView(R.id.ad_info_layout);
        infoLayout.setVisibility(View.GONE);

        closeButton.setOnClickListener(v -> {
            close();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        getSwipeBackLayout().setEnableGesture(false);

        // An ad handed in before start is bound at once; otherwise one is loaded and then bound by
        // DrawFeedListener.
        if (drawAd == null) {
            loadAd();
        } else {
            randomizeBackground();
            bindAd();
        }
        // As a fallback, the exposure check runs after 20 seconds even with no video or click
        // events, if the fragment is still active.
        new Handler().postDelayed(() -> {
            if (SdkUtils.isFragmentActive(this)) {
                checkExposure();
            }
        }, 20_000L);
    }

    public final void randomizeBackground() {
        bgImage.setImageResource(R.mipmap.ic_full_screen_bg);
        Random random = new Random();
        // nextInt(5) yields 0 to 4, so each of the five right-side images is equally likely.
        switch (random.nextInt(5)) {
            case 0 :
                bgImageRight.setImageResource(R.mipmap.ic_bg_fullscreen_earn);
                break;
            case 1 :
                bgImageRight.setImageResource(R.mipmap.ic_bg_fullscreen_fan);
                break;
            case 2 :
                bgImageRight.setImageResource(R.mipmap.ic_bg_fullscreen_game);
                break;
            case 3 :
                bgImageRight.setImageResource(R.mipmap.ic_bg_fullscreen_gift);
                break;
            case 4 :
                bgImageRight.setImageResource(R.mipmap.ic_bg_fullscreen_tasks);
                break;
        }
    }

    /**
     * 结束展示等待并触发展示回调
     */
    public final void checkExposure() {
        // An inactive page, an earlier exposure or a pending video error each skip the exposure.
        // The error case is used up here, so the following call can succeed.
        if (!SdkUtils.isFragmentActive(this) || exposed || loading) {
            if (loading) loading = false;
            return;
        }
        exposed = true;
        ViewUtils.show(closeButton);
        if (shownCallback != null) {
            shownCallback.call();
        }
    }

    /**
     * 加载广告内容, 优先使用缓存的广告
     */
    public void loadAd() {
        getLoader().show();

        PrefsHelper.reportEvent(scene, codeId, position, "request");

        String adCodeId = codeId;
        DrawFeedListener callback = new DrawFeedListener(this);
        PangleAds.initSdk(PangleAds.appContext);
        // Cached ads are kept per code id. The first one is taken and bound right away; if there
        // is none, this listener waits in drawFeedCallbacks.
        Vector<TTDrawFeedAd> cached = PangleAds.drawFeedCache.get(adCodeId);
        if (SdkUtils.isNotEmpty(cached)) {
            callback.onDrawFeedLoaded(cached.remove(0));
        } else {
            PangleAds.drawFeedCallbacks.put(adCodeId, callback);
            if (cached == null) {
                PangleAds.drawFeedCache.put(adCodeId, new Vector<>());
            }
        }
        // 缓存不足两个时预加载
        if (SdkUtils.sizeOf(cached) < 2 && !PangleAds.isLoading(adCodeId) && !SdkUtils.isEmpty(adCodeId)) {
            // The loading flag keeps a second request for the same code id from starting. sizeOf
            // is read after any ad was taken, so a single cached ad left over still triggers a
            // refill.
            PangleAds.setLoading(adCodeId, true);
            TTAdNative adNative = PangleAds.adNatives.get(adCodeId);
            if (adNative == null) {
                TTAdManager adManager = PangleAds.adManager;
                // Without an SDK manager no ad can load. A waiting listener gets null, which runs
                // closeCallback, and the loading flag is cleared.
                if (adManager == null) {
                    PangleAds.DrawFeedCallback waiting = PangleAds.drawFeedCallbacks.get(adCodeId);
                    if (waiting != null) {
                        PangleAds.drawFeedCallbacks.remove(adCodeId);
                        ((DrawFeedListener) waiting).onDrawFeedLoaded(null);
                    }
                    PangleAds.setLoading(adCodeId, false);
                    return;
                }
                // The native loader and the slot are each created once per code id and then reused
                // from the PangleAds maps.
                adNative = adManager.createAdNative(BaseApp.context.getApplicationContext());
                PangleAds.adNatives.put(adCodeId, adNative);
            }
            AdSlot slot = PangleAds.adSlots.get(adCodeId);
            if (slot == null) {
                slot = new AdSlot.Builder().setCodeId(adCodeId).setSupportDeepLink(true)
                        .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                        .setAdCount(1).build();
                PangleAds.adSlots.put(adCodeId, slot);
            }
            adNative.loadDrawFeedAd(slot, new DrawFeedLoadListener(adCodeId));
        }
    }

    /**
     * 显示广告内容
     */
    public final void bindAd() {
        getLoader().hide();
        infoLayout.setVisibility(View.VISIBLE);
        // Without an ad or an attached activity, the page closes through resultFor(1).
        if (drawAd == null || getActivity() == null) {
            resultFor(1).close();
            return;
        }

        sourceText.setText(SdkUtils.isEmpty(drawAd.getSource()) ? "精选" : drawAd.getSource());
        descText.setText(drawAd.getDescription());

        actionButton.setVisibility(View.VISIBLE);
        // Status 1 marks download ads and 8 marks all others; only download ads get the download
        // listener.
        actionButton.setStatus(drawAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? 1 : 8);
        drawAd.setVideoAdListener(new VideoAdListener(this));
        if (drawAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            drawAd.setDownloadListener(new DrawAdDownloadListener(this)); // 注册下载监听器
        }
        drawAd.setActivityForDownloadApp(getActivity());
        drawAd.setCanInterruptVideoPlay(false);

        // The ad view may still sit in a parent from an earlier binding, and Android rejects
        // adding a view that already has one.
        ViewGroup parent = (ViewGroup) drawAd.getAdView().getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        adFrame.removeAllViews();
        adFrame.addView(drawAd.getAdView());

        // Taps on the action button arrive as onAdClicked, and taps on the info layout arrive as
        // onAdCreativeClick.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(actionButton);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(infoLayout);

        drawAd.registerViewForInteraction(adFrame, clickViews, creativeViews, new NativeAdListener(this));

        // 延迟更新按钮状态
        new Handler().postDelayed(() -> {
            // The update is skipped once a finished download or install has cleared visible, so
            // their status is not overwritten.
            if (!visible) {
                return;
            }
            switch (drawAd.getInteractionType()) {
                case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                    actionButton.setStatus(3);
                    break;
                case TTAdConstant.INTERACTION_TYPE_DIAL:
                    actionButton.setStatus(7);
                    break;
                default:
                    actionButton.setStatus(2);
                    break;
            }
            actionButton.showProgress();
        }, 3000L);
    }

}
