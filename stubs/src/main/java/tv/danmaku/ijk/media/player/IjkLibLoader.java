// Stand-in for IjkPlayer's IjkLibLoader: the loader type the player is built with; the stand-in has no native library to load.
package tv.danmaku.ijk.media.player;

/**
 * Loads a native library of the player by name.
 */
public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
