package app.ad.util;

/**
 * The game page's bridge to its game.
 */
public class GameBridge {

    /** A listener of the bridge bound to a game page (GameBridgeListener); it declares no calls. */
    public interface Listener {
    }
}
