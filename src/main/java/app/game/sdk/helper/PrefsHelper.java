/*
 * Keeps the recent-game list as Gson JSON under the recentGames preference. addRecentGame builds
 * an updated list from getRecentGames, and the caller must pass that list to saveRecentGames,
 * because adding alone stores nothing.
 */
package app.game.sdk.helper;

import app.util.SdkUtils;

import com.fentedor.idiom.model.Game;
import com.google.gson.reflect.TypeToken;

import lib.base.core.util.GsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Recently started games, newest first, kept in the app's preferences.
 */
public class PrefsHelper {

    public static final String KEY = "recentGames";

    public static List<Game> getRecentGames() {
        String json = SdkUtils.prefs.getString(KEY, null);
        List<Game> games = json == null ? null : GsonHolder.GSON.fromJson(json, new TypeToken<List<Game>>() {
        }.getType());
        // No saved value, or saved JSON that parses to null, gives a new empty list that callers
        // may change.
        return games != null ? games : new ArrayList<>();
    }

    /**
     * The list with the game moved or added to the front, stamped with the current time.
     */
    public static List<Game> addRecentGame(String id) {
        List<Game> games = getRecentGames();
        // Drops every earlier entry with this id so the game appears once; id must not be null.
        for (Iterator<Game> it = games.iterator(); it.hasNext(); ) {
            if (id.equals(it.next().id)) {
                it.remove();
            }
        }
        Game game = new Game();
        game.id = id;
        game.time = System.currentTimeMillis();
        com.cmcm.cmgame.gamedata.bean.GameInfo info = app.gamesdk.GameSdk.findGameById(id);
        // An id the SDK can't find still gets an entry, holding only its id and time.
        if (info != null) {
            game.name = info.getName();
            game.img = info.getIconUrlSquare();
        }
        games.add(game);
        // The order comes from Game's own compareTo.
        Collections.sort(games);
        return games;
    }

    public static void saveRecentGames(List<Game> games) {
        SdkUtils.getPrefsEditor().putString(KEY, GsonHolder.GSON.toJson(games)).apply();
    }
}
