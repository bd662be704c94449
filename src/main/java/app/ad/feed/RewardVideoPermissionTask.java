/*
 * A Runnable behind the page's reward video request. Without all permissions, it opens the
 * permission request with a callback that calls onPermissionGranted. With them, it tries to show
 * the reward video and starts a load if showing returns false.
 */
package app.ad.feed;

import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.activity.RewardVideoJs;

import app.util.SdkUtils;

public class RewardVideoPermissionTask implements Runnable {

    public final RewardVideoJs.RewardVideoJsInterface jsInterface;

    public RewardVideoPermissionTask(RewardVideoJs.RewardVideoJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        if(!SdkUtils.hasAllPermissions()){
            PermissionRequestActivity.requestPermissions(jsInterface.outer.activity, new PermissionGrantedCallback(this), 1);
        } else if(!jsInterface.outer.activity.showRewardVideoAd()) {
            jsInterface.outer.activity.loadRewardVideoAd();
        }
    }

}
