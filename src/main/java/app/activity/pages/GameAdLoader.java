/*
 * Uses the inner-ad configuration result to set up ads and the mini-game SDK, then switches tabs.
 * handleResult casts the result to VmInnerAd and initialises TTAdSdk with its sid as app id. It
 * then builds a CmGameAppInfo carrying the mini-game id, host and ad slot ids, hands it to
 * GameSdk.initSdk, and finally shows the IDIOM tab on the fragment's tabFragment. The owning
 * CompositeDisposable goes to BaseObserver's constructor.
 */
package app.activity.pages;

import app.base.BaseApp;
import app.gamesdk.GameSdk;
import app.idiom.main.helper.SdkInitCallback;
import game.entry.EntryType;
import app.params.BaseObserver;
import io.reactivex.disposables.CompositeDisposable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.fentedor.idiom.remote.model.VmInnerAd;
import com.fentedor.idiom.R;

public class GameAdLoader extends BaseObserver {
    public final TurntableFragment fragment;

    @Override
    public void handleResult(Object o) {
        // The cast assumes the observed stream emits a VmInnerAd; any other type throws
        // ClassCastException here, before any SDK is touched.
        VmInnerAd data = (VmInnerAd) o;
        TTAdSdk.init(BaseApp.context,
                new TTAdConfig.Builder()
                        .appId(data.sid)
                        .useTextureView(true)//使用TextureView控件播放视频
                        .appName(fragment.getString(R.string.app_name))
                        .titleBarTheme(0)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false)
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build());
        CmGameAppInfo gameAppInfo = new CmGameAppInfo();
        gameAppInfo.setQuitGameConfirmFlag(true);
        gameAppInfo.setAppId(data.miniGameAppId);
        gameAppInfo.setAppHost(data.miniGameUrl);

        CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
        ttInfo.setRewardVideoId(data.verticalScreen);
        ttInfo.setFullVideoId(data.fullScreen);
        ttInfo.setBannerId(data.banner);
        // The same tableScreen id fills both the inter slot and the inter-end slot.
        ttInfo.setInterId(data.tableScreen);
        ttInfo.setInterEndId(data.tableScreen);
        gameAppInfo.setTtInfo(ttInfo);
        // 游戏配置初始化
        GameSdk.initSdk(BaseApp.context, gameAppInfo, new SdkInitCallback(), false);
        // The tab switch comes last, after both SDK initialisation calls have been issued, and it
        // runs only inside this result handler.
        this.fragment.tabFragment.showTab(EntryType.IDIOM);
    }

    public GameAdLoader(TurntableFragment fragment, CompositeDisposable owner) {
        super(owner);
        this.fragment = fragment;
    }
}
