package base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import player.core.VideoPlayerManager;

/**
 * Pauses the video that is playing (VideoPlayerManager.current) when the screen goes off. The
 * page that registers it for Intent.ACTION_SCREEN_OFF resumes the video when it shows again.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            return;
        }
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        if (manager.current != null) {
            manager.current.pause();
        }
    }
}
