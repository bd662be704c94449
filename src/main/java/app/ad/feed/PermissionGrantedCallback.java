/*
 * Callback given to the permission request. When g() is invoked, it calls onPermissionGranted on
 * the activity reached through the task's JS interface.
 */
package app.ad.feed;

import com.cmcm.cmgame.activity.PermissionRequestActivity;

public class PermissionGrantedCallback implements PermissionRequestActivity.a_2 {

    public final RewardVideoPermissionTask task;

    public PermissionGrantedCallback(RewardVideoPermissionTask task) {
        this.task = task;
    }

    @Override
    public void g() {
        task.jsInterface.outer.activity.onPermissionGranted();
    }
}
