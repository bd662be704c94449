/*
 * Turns download and install progress of a download-type ad into events sent through
 * AppHelper.report, each tagged with the owning loader's adType, adPosition and adScene. Each
 * BaseAdLoader builds one instance, and the loaders hand it to the SDK only when a loaded ad's
 * interaction type is download.
 */
package app.ads.pangle;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.helper.AppHelper;
import app.util.registry.ListenerRegistry;

/**
 * 下载广告监听
 */
public class AppDownloadListener implements TTAppDownloadListener {
    /**
     * The loader whose type, position and scene label every event reported here; it is fixed at
     * construction.
     */
    public final BaseAdLoader adLoader;

    public AppDownloadListener(BaseAdLoader loader) {
        adLoader = loader;
    }

    @Override
    public void onIdle() {
        // The idle state is reported as "download", while the progress updates in onDownloadActive
        // report nothing.
        AppHelper.report(adLoader.adType, adLoader.adPosition, adLoader.adScene, "download");
    }

    /**
     * 下载中
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    /**
     * 下载暂停
     */
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AppHelper.report(adLoader.adType, adLoader.adPosition, adLoader.adScene, "pause");
    }

    /**
     * 下载失败
     */
    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        AppHelper.report(adLoader.adType, adLoader.adPosition, adLoader.adScene, "download_failed");
    }

    /**
     * 下载完成
     *
     * @param totalBytes 下载的总大小
     * @param fileName 文件名
     * @param appName 应用名称
     */
    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AppHelper.report(adLoader.adType, adLoader.adPosition, adLoader.adScene, "download_finish");
        // A finished download is reported twice, first as "download_finish" and then as "install",
        // before any install callback arrives.
        AppHelper.report(adLoader.adType, adLoader.adPosition, adLoader.adScene, "install");
    }

    /**
     * 安装完成
     */
    @Override
    public void onInstalled(String fileName, String appName) {
        ListenerRegistry.INSTANCE.register(TTAppDownloadListener.class);
        AppHelper.report(adLoader.adType, adLoader.adPosition, adLoader.adScene, "install_finish");
    }
}
