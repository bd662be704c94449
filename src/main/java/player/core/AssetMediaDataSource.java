/*
 * Serves the player a video that sits inside a larger file, as the asset descriptor marks it out.
 * Reads are clipped to the descriptor's length and shifted by its start offset. The stream over
 * the descriptor opens on the first read, and close releases both the stream and the descriptor.
 */
package player.core;

import android.content.res.AssetFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Serves the bytes of an asset file descriptor (an android.resource video) to the player.
 */
public class AssetMediaDataSource implements IMediaDataSource {

    public final AssetFileDescriptor assetFd;
    public FileInputStream stream;

    public AssetMediaDataSource(AssetFileDescriptor assetFd) {
        this.assetFd = assetFd;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // A negative length means the length is unknown, so reads are not clipped; e.g. length
        // 1000, position 990, size 64 reads 10 bytes, and position 1000 gives -1.
        long length = getSize();
        if (length >= 0 && position >= length) {
            return -1;
        }
        if (length >= 0) {
            size = (int) Math.min(size, length - position);
        }
        if (stream == null) {
            stream = new FileInputStream(assetFd.getFileDescriptor());
        }
        // Positional read: the asset starts at the descriptor's start offset within the file.
        return stream.getChannel().read(ByteBuffer.wrap(buffer, offset, size), assetFd.getStartOffset() + position);
    }

    @Override
    public long getSize() throws IOException {
        return assetFd.getLength();
    }

    @Override
    public void close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
        }
        assetFd.close();
    }
}
