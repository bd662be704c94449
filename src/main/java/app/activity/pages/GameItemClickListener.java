/*
 * Handles taps on the recent-games strip. It reads the item position from the view tag, looks up
 * that game in the owner's list, starts it, records it as recently played and opens a
 * GameController view for it.
 */
package app.activity.pages;

import android.view.View;

import app.gamesdk.GameSdk;
import app.game.sdk.helper.PrefsHelper;
import game.wheel.GameController;

import com.fentedor.idiom.model.Game;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GameItemClickListener implements View.OnClickListener {

    public final GameListBase owner;

    public GameItemClickListener(GameListBase owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // loadGames tags each item with its list index, so a view without an Integer tag would
        // throw here.
        int index = (int) v.getTag();
        List<Game> games = GameListBase.getGames(owner);
        Game game = games.get(index);

        GameSdk.startGame(game.id);

        PrefsHelper.saveRecentGames(PrefsHelper.addRecentGame(game.id));

        new GameController(owner, game.id).createView();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
