/*
 * Turns the hot-game response into Game entries for a GameListFragment: each HotGame gives a Game
 * with its id and image URL, the batch is appended to the fragment's list, and the adapter is told
 * that the whole data set changed.
 */
package app.activity.pages;

import app.params.BaseObserver;
import io.reactivex.disposables.CompositeDisposable;

import com.fentedor.idiom.model.Game;
import com.fentedor.idiom.remote.model.VmHotGame;

import java.util.ArrayList;
import java.util.List;

public class HotGameCallback extends BaseObserver {
    public final GameListFragment fragment;

    @Override
    public void handleResult(Object o) {
        List<VmHotGame.HotGame> data = (List<VmHotGame.HotGame>) o;
        List<Game> games = GameListFragment.getGameList(fragment);

        List<Game> list = new ArrayList<>();
        // Only id and img are copied and name stays unset, so the list row takes its label from
        // the SDK catalogue lookup.
        for (VmHotGame.HotGame item : data) {
            Game game = new Game();
            game.id = item.gameId;
            game.img = item.imgUrl;
            list.add(game);
        }

        // Appending rather than replacing means a second delivery adds to the entries already
        // shown.
        games.addAll(list);
        GameListFragment.getRecyclerView(fragment).getAdapter().notifyDataSetChanged();
    }

    public HotGameCallback(GameListFragment fragment, CompositeDisposable owner) {
        super(owner);
        this.fragment = fragment;
    }
}
