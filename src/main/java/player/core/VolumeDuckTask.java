/*
 * Applies one audio focus change to a video view through its AudioFocusHelper. It records the
 * change, pauses on loss and remembers that pause, and lowers the volume on a duckable loss. On
 * gain, it resumes playback if a start was requested or a loss pause is pending, then restores
 * full volume. Volume changes are skipped while the view is muted or has no player.
 */
package player.core;

import android.media.AudioManager;

import com.meltezo.player.base.player.BaseIjkVideoView;

public class VolumeDuckTask implements Runnable {
    public final BaseIjkVideoView.AudioFocusHelper focusListener;
    public final int focusChange;

    public VolumeDuckTask(BaseIjkVideoView.AudioFocusHelper focusListener, int focusChange) {
        this.focusListener = focusListener;
        this.focusChange = focusChange;
    }

    @Override
    public void run() {
        // The change is stored before handling, even for codes the switch ignores.
        BaseIjkVideoView.AudioFocusHelper.setFocusChange(focusListener, focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Playback pauses only if it is running, and the flag set here lets a later gain
                // resume it.
                if (focusListener.videoView.isPlaying()) {
                    BaseIjkVideoView.AudioFocusHelper.setPausedForLoss(focusListener, true);
                    focusListener.videoView.pause();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (focusListener.videoView.player == null ||
                        !focusListener.videoView.isPlaying()) {
                    return;
                }

                // Only the duck code reaches this line, so the volume here is always 0.1, a tenth
                // of full.
                float volume = (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) ? 0.1f : 1.0f;
                // A muted view keeps its current volume untouched.
                if (!focusListener.videoView.muted) {
                    ((IjkPlayer) focusListener.videoView.player).mediaPlayer.setVolume(volume, volume);
                }
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                // Either flag restarts playback, and both are cleared so that one gain resumes
                // playback only once.
                if (BaseIjkVideoView.AudioFocusHelper.isStartRequested(focusListener) || BaseIjkVideoView.AudioFocusHelper.isPausedForLoss(focusListener)) {
                    focusListener.videoView.start();
                    BaseIjkVideoView.AudioFocusHelper.setStartRequested(focusListener, false);
                    BaseIjkVideoView.AudioFocusHelper.setPausedForLoss(focusListener, false);
                }

                // Full volume of 1.0 is restored only when a player exists and the view is not
                // muted.
                if (focusListener.videoView.player == null ||
                        focusListener.videoView.muted) {
                    return;
                }
                ((IjkPlayer) focusListener.videoView.player).mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            default:
                // Other focus codes are recorded above but change nothing else.
                return;
        }
    }
}
