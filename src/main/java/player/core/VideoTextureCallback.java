/*
 * Connects a TextureView to the video view's IjkPlayer and keeps the first SurfaceTexture in the
 * video view, so the same texture is reused when the TextureView becomes available again.
 */
package player.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.meltezo.player.base.player.IjkVideoView;

public class VideoTextureCallback implements TextureView.SurfaceTextureListener {

    public final IjkVideoView videoView;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // On later availability, the saved texture is put back into the TextureView, so the player
        // keeps drawing into its original Surface; only the first texture creates a Surface for
        // the player.
        if (videoView.surfaceTexture != null) {
            videoView.textureView.setSurfaceTexture(videoView.surfaceTexture);
        } else {
            videoView.surfaceTexture = surfaceTexture;
            Surface surface = new Surface(surfaceTexture);
            ((IjkPlayer)videoView.player).mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false while a texture is saved tells TextureView not to release it; the result
        // is true only when none was kept.
        return videoView.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public VideoTextureCallback(IjkVideoView videoView) {
        this.videoView = videoView;
    }

}
