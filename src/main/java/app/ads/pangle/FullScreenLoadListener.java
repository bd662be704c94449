/*
 * Handles the result of a full-screen video request. On error it runs errorCallback if set and
 * then onLoadFailed. A loaded video marks the loader loaded, gets an interaction listener and, for
 * download-type ads, the loader's download listener, and is then shown at once in the loader's
 * activity.
 */
package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.util.registry.ListenerRegistry;

/**
 * 全屏视频广告加载监听
 */
public class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final FullScreenVideoAd fullScreenAd;

    public FullScreenLoadListener(FullScreenVideoAd ad) {
        fullScreenAd = ad;
    }

    @Override
    public void onError(int code, String message) {
        if (fullScreenAd.errorCallback != null) fullScreenAd.errorCallback.call();
        fullScreenAd.onLoadFailed();
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd video) {
        fullScreenAd.onLoaded();

        // 设置广告交互
        video.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
        if (video.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // 下载广告
            ListenerRegistry.INSTANCE.register(fullScreenAd.downloadListener);
            video.setDownloadListener(fullScreenAd.downloadListener);
        }

        // 弹出全屏视频广告
        video.showFullScreenVideoAd(fullScreenAd.activity);
    }

    @Override
    public void onFullScreenVideoCached() {
        // 视频广告缓存完成
    }

}
