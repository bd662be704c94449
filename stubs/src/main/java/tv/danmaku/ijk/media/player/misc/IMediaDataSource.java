// Stand-in for IjkPlayer's IMediaDataSource: a random-access source of media bytes handed to the player.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/**
 * Media bytes read by position.
 */
public interface IMediaDataSource {

    /**
     * Reads up to size bytes at position into buffer from offset; returns the count read, or -1 at the end.
     */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    /**
     * Size in bytes, or -1 when unknown.
     */
    long getSize() throws IOException;

    void close() throws IOException;
}
