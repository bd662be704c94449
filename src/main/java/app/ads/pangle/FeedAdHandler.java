/*
 * Binds one feed ad into a FeedAdLoader's container. A null ad fails the loader; otherwise the
 * method shows the container, marks the loader loaded, attaches a new NativeAdView and fills in
 * its title, description and first image. Download-type ads get the loader's download listener,
 * and the container is registered with the SDK so that clicks and shows reach
 * NativeAdInteractionListener. The handler is also the FeedCallback parked in
 * PangleAds.feedCallbacks while a slot is loading.
 */
package app.ads.pangle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.ads.NativeAdImageTarget;
import app.ads.NativeAdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.helper.AppHelper;
import app.util.SdkUtils;
import app.util.ViewUtils;
import app.util.registry.ListenerRegistry;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * 信息流广告处理
 */
public class FeedAdHandler implements PangleAds.FeedCallback {
    public final FeedAdLoader feedLoader;
    public FeedAdHandler(FeedAdLoader loader) {
        feedLoader = loader;
    }

    /**
     * 绑定信息流广告数据
     */
    public final void bindFeedAd(TTFeedAd ad) {
        // Null is passed in by FeedLoadListener on a load error, and by FeedAdLoader when no ad
        // manager exists.
        if (ad == null) {
            feedLoader.onLoadFailed();
        } else {
            // 下载广告
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ListenerRegistry.INSTANCE.register(feedLoader.downloadListener);
                ad.setDownloadListener(feedLoader.downloadListener);
            }

            // 准备展示广告
            ViewUtils.show(feedLoader.container);
            // onLoaded runs as soon as the container is shown, before the view is filled.
            feedLoader.onLoaded();

            feedLoader.feedView = new NativeAdView();
            // Every bind attaches a new NativeAdView, which replaces the previous feedView.
            feedLoader.feedView.attach(feedLoader.container);

            // 设置原生信息
            String desc = ad.getDescription();
            String title = ad.getTitle();
            // Only the first image of the ad is used; an ad without images (a video) loads none.
            String img = SdkUtils.isNotEmpty(ad.getImageList()) ? ad.getImageList().get(0).getImageUrl() : null;
            feedLoader.feedView.descView.setText(desc);
            feedLoader.feedView.titleView.setText(title);
            Context context = feedLoader.feedView.imageView.getContext();
            NativeAdImageTarget target = new NativeAdImageTarget(feedLoader.feedView);
            // Without a context the image request is skipped, but the title and description stay
            // set.
            if (context != null) {
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
                request.load(img);
                request.into(target);
            }

            // 设置广告交互器
            ViewGroup container = feedLoader.container;
            // The same container is passed for both view arguments of registerViewForInteraction.
            ad.registerViewForInteraction(container, container,
                    new NativeAdInteractionListener(this));
        }
    }

}
