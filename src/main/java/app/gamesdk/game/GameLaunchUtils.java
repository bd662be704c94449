package app.gamesdk.game;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * Launching a game's page (H5GameActivity.launch / b).
 */
public class GameLaunchUtils {

    /** Told when the game's page was started. */
    public interface LaunchCallback {
        void onGameLaunched(GameInfo game);
    }
}
