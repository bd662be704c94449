/*
 * Maps device rotation readings to the video view's portrait, landscape and reverse landscape
 * handlers, but only for a video view whose controller allows orientation changes.
 */
package player.core;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

import app.gamesdk.helper.ContextUtils;

import com.meltezo.player.base.controller.BaseVideoController;
import com.meltezo.player.base.player.BaseIjkVideoView;

public class OrientationChangeListener extends OrientationEventListener {
    public final BaseIjkVideoView videoView;

    public OrientationChangeListener(BaseIjkVideoView videoView, Context context) {
        super(context);
        this.videoView = videoView;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        BaseVideoController controller = this.videoView.videoController;
        // Nothing happens unless a controller is attached with orientationEnabled set and its
        // context resolves to an Activity.
        if (controller != null && controller.orientationEnabled) {
            Activity activity = ContextUtils.getActivity(controller.getContext());
            if (activity != null) {
                // Angles are in degrees: 340 to 359 counts as portrait, 260 to 280 as landscape
                // and 70 to 90 as reverse landscape; any other reading, such as 10, 180 or 300,
                // changes nothing.
                if (orientation >= 340) {
                    videoView.onOrientationPortrait(activity);
                } else if (orientation >= 260 && orientation <= 280) {
                    videoView.onOrientationLandscape(activity);
                } else if (orientation >= 70 && orientation <= 90) {
                    videoView.onOrientationReverseLandscape(activity);
                }
            }
        }
    }
}
