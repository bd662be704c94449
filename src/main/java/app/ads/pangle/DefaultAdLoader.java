/*
 * Shows an ad by opening a DrawAdFragment set up with this loader's adType and codeId. When a host
 * fragment exists the fragment is pushed from it; otherwise it goes through the activity's
 * fragment navigator into the activity's container. Both paths set errorCallback as the page's
 * close callback and extraParams as its close listener.
 */
package app.ads.pangle;

import com.android.base.controller.BaseActivity;

import app.ads.feed.DrawAdFragment;
import app.fragment.BaseFragment;
import app.controller.FragmentNavigator;

/**
 * 穿山甲默认广告加载器
 */
public class DefaultAdLoader extends BaseAdLoader {

    public DefaultAdLoader(BaseFragment launcher, String adId, String adType, String scene) {
        super(launcher, adId, adType, scene);
    }

    public DefaultAdLoader(BaseActivity activity, String adId, String adType, String scene) {
        super(activity, adId, adType, scene);
    }

    @Override
    public void loadAd() {
        try {
            // Only the fragment constructor sets hostFragment, so a loader built from an activity
            // always takes the navigator branch.
            if (hostFragment != null) {
                DrawAdFragment fragment = new DrawAdFragment();
                fragment.adType = adType;
                fragment.codeId = codeId;
                fragment.init();
                hostFragment.startFragment(fragment
                        .setCloseCallback(errorCallback)
                        .setCloseListener(extraParams));
            } else {
                FragmentNavigator navigator = activity.getFragmentNavigator();
                DrawAdFragment fragment = new DrawAdFragment();
                fragment.adType = adType;
                fragment.codeId = codeId;
                fragment.init();
                navigator.open(fragment
                        .setCloseCallback(errorCallback)
                        .setCloseListener(extraParams), activity.getContainerId());
            }
        } catch (Exception e) {
            // Any exception thrown while building or opening the page is printed and swallowed, so
            // no exception leaves loadAd and no callback runs.
            e.printStackTrace();
        }
    }
}
