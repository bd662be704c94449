/*
 * Handles a tap on the play button: the controller prepares for play, the shared player manager is
 * marked user-started, then the controller's media player starts and the click is passed to the
 * analytics helper.
 */
package player.controls;

import android.view.View;

import com.meltezo.player.base.controller.BaseVideoController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import player.core.VideoPlayerManager;

/**
 * 播放按钮点击事件
 */
public class PlayClickListener implements View.OnClickListener {

    public final BaseVideoController controller;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        controller.prepareForPlay();
        VideoPlayerManager.getInstance().userStarted = true;

        controller.mediaPlayer.start();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public PlayClickListener(BaseVideoController controller) {
        this.controller = controller;
    }
}
