/*
 * Hands a SurfaceView's holder to the video view's player each time the surface changes; surface
 * creation and destruction are ignored.
 */
package player.core;

import android.view.SurfaceHolder;

import com.meltezo.player.base.player.IjkVideoView;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {

    public final IjkVideoView videoView;

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // TextureView不会调用到这里
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Skipped while no player exists; the cast requires the player to be an IjkPlayer.
        if (videoView.player != null) {
            ((IjkPlayer)videoView.player).mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // TextureView不会调用到这里
    }

    public VideoSurfaceCallback(IjkVideoView videoView) {
        this.videoView = videoView;
    }
}
