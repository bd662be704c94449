/*
 * Shows the opening-screen ad from the Pangle SDK and then moves on to the login page or the main
 * tabs. initViews starts the load with a SplashLoadListener. finishSplash is then called from that
 * listener on an error or timeout, and from the interaction listener on a skip or time-over.
 */
package app.ads;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.activity.pages.MainTabsFragment;
import app.ads.pangle.PangleAds;
import app.base.BaseApp;
import app.gamesdk.PrefsHelper;
import app.fragment.BaseFragment;
import app.page.CloseResult;
import app.ui.recent.LoginFragment;
import app.util.ScreenUtils;
import app.util.SdkUtils;
import game.wheel.GameConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;

public class SplashActivity extends BaseFragment
{
    public ViewGroup adContainer;
    public ImageView bgImage;
    public ImageView logoImage;

    @Override
    public int getLayoutId()
    {
        return R.layout.act_splash;
    }

    @Override
    public void initViews() {
        adContainer = findView(R.id.ac_splash_ad_container);
        bgImage = findView(R.id.ac_splash_bg);
        logoImage = findView(R.id.ac_splash_logo);

        String codeId = GameConfig.getConfig().openScreenPid();
        // Without an opening-screen code id no ad is requested, and the page moves on at once.
        if (SdkUtils.isEmpty(codeId)) {
            finishSplash();
            return;
        }
        String pid = GameConfig.getConfig().openScreenAd.adId;
        String adType = GameConfig.getConfig().openScreenAd.adType;
        PrefsHelper.reportEvent("splash", codeId, adType, "request");
        SplashLoadListener loader = new SplashLoadListener(this, pid, adType);
        PangleAds.initSdk(PangleAds.appContext);
        // The requested image height leaves 90 dp below the ad, and 3000 is the load timeout in
        // milliseconds passed to the SDK.
        PangleAds.adManager.createAdNative(BaseApp.context.getApplicationContext())
                .loadSplashAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(90)).setAdCount(1).build(), loader,
                3000);
    }

    /**
     * 结束启动页, 跳转到登录页或主页
     */
    public final void finishSplash() {
        BaseFragment nextPage;
        // An empty current user id means nobody is signed in, so the login page follows; otherwise
        // the main tabs do.
        if (SdkUtils.isEmpty(App.getCurrentUserId())) {
            nextPage = new LoginFragment();
        } else {
            nextPage = MainTabsFragment.create();
        }
        replaceWith(nextPage);
    }

}
