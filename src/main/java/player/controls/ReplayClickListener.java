/*
 * Handles a tap on the replay button: the controller prepares for play, its media player is told
 * to replay, and the click is passed to the analytics helper; unlike play, this leaves the
 * manager's userStarted flag unchanged.
 */
package player.controls;

import android.view.View;

import com.meltezo.player.base.controller.BaseVideoController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 重新播放按钮点击事件
 */
public class ReplayClickListener implements View.OnClickListener {

    public final BaseVideoController controller;
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        controller.prepareForPlay();
        controller.mediaPlayer.replay();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ReplayClickListener(BaseVideoController controller) {
        this.controller = controller;
    }
}
