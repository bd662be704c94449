package app.ads;

import com.android.base.controller.BaseActivity;

import app.callback.Callback;
import app.fragment.BaseFragment;
import app.gamesdk.PrefsHelper;
import game.ads.AdCountdown;
import game.wheel.GameConfig;

/**
 * 广告加载器基类
 * <p>
 * The app's config names an ad by its own id (adId); the Pangle code id is looked up from it in
 * the config's ad list. Every event of the ad is reported with its type, position (the config
 * id) and scene.
 */
public abstract class AdLoader {

    /**
     * The activity the ad is shown on (and pages are opened from).
     */
    public BaseActivity activity;

    /**
     * The page that opened the ad, if it was opened from a page.
     */
    public BaseFragment hostFragment;

    /**
     * 穿山甲广告位id, from the config's adId
     */
    public String codeId;

    /**
     * 广告类型 (26, 18)
     */
    public String adType;

    /**
     * 前台广告id
     */
    public String adPosition;

    /**
     * 广告场景
     */
    public String adScene;

    /**
     * 广告展示回调
     */
    public Callback showCallback;

    /**
     * The close countdown shown with this ad, if any; its owner cancels it.
     */
    public AdCountdown countdown;

    public AdLoader(BaseActivity activity, String adId, String adType, String scene) {
        this.activity = activity;
        this.adPosition = adId;
        this.adType = adType;
        this.adScene = scene;
        this.codeId = GameConfig.getConfig().findPid(adId);
    }

    /**
     * 加载广告; subclasses request the ad after this.
     */
    public void loadAd() {
        report("request");
    }

    /**
     * 广告加载成功
     */
    public void onLoaded() {
        report("loaded");
    }

    /**
     * 广告加载失败
     */
    public void onLoadFailed() {
        report("error");
    }

    /**
     * 上报广告展示
     */
    public void reportShow() {
        report("exposure");
    }

    /**
     * 上报广告点击
     */
    public void reportClick() {
        report("click");
    }

    public void report(String event) {
        PrefsHelper.reportEvent(adScene, adPosition, adType, event);
    }
}
