/*
 * Common base for the pangle loaders. It holds the optional callbacks that the SDK listeners run,
 * plus a download listener bound to this loader. The fragment constructor also records
 * hostFragment, and DefaultAdLoader uses that field to choose how it opens its page.
 */
package app.ads.pangle;

import com.android.base.controller.BaseActivity;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.ads.AdLoader;
import app.callback.Callback;
import app.fragment.BaseFragment;
import app.page.CloseResult;

/**
 * 穿山甲广告基类
 */
public abstract class BaseAdLoader extends AdLoader {

    /**
     * 穿山甲下载监听
     */
    public TTAppDownloadListener downloadListener;

    /**
     * 视频播放完成回调
     */
    public Callback completeCallback;

    /**
     * 广告点击回调
     */
    public Callback clickCallback;

    /**
     * 广告关闭回调
     */
    public Callback closeCallback;

    /**
     * 广告拉取失败后，的回调
     */
    public Callback errorCallback;

    /**
     * Close listener that DefaultAdLoader passes on to the page it opens.
     */
    public CloseResult.CloseListener extraParams;

    public BaseAdLoader(BaseActivity activity, String adId, String adType, String scene) {
        super(activity, adId, adType, scene);
        // Each loader gets its own listener, so its download events carry this loader's type,
        // position and scene.
        downloadListener = new AppDownloadListener(this);
    }

    public BaseAdLoader(BaseFragment launcher, String adId, String adType, String scene) {
        super(launcher.getHostActivity(), adId, adType, scene);
        hostFragment = launcher;
        downloadListener = new AppDownloadListener(this);
    }

}
