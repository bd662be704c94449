/*
 * Shows a game screen made of an SDK GameView and a grid of hot games. initViews registers this
 * fragment as the SDK's game-start callback, creates the empty games2 list behind the adapter and
 * requests hot games. HotGameCallback fills games2 later through the static accessors and
 * refreshes the adapter. Taps on a list row start the game by id. Games started through the SDK
 * arrive at onGameStart, which tracks them and opens a GameController view.
 */
package app.activity.pages;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.gamesdk.GameSdk;
import app.gamesdk.GameStartCallback;
import app.gamesdk.PrefsHelper;
import game.wheel.GameController;
import game.wheel.ImageLoader;
import app.remote.api.MiniGameApi;

import com.android.base.view.RecyclerView;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.fentedor.idiom.R;
import com.fentedor.idiom.model.Game;

import static game.wheel.GameConfig.getConfig;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends GameListBase implements GameStartCallback {
    public List<Game> games2;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        GameView gameView = (GameView) findViewById(R.id.game_view);
        gameView.a(getConfig());
        // Registers this fragment with GameSdk as its GameStartCallback.
        GameSdk.setGameStartCallback(this);
        GameSdk.initCmGameAccount();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The adapter holds the very list object stored in games2, so later additions to games2
        // show up once the adapter is notified; every view type gets a GameViewHolder.
        recyclerView.getListView().setAdapter(new RecyclerView.ItemAdapter(
                games2 = new ArrayList<>(),
                (v, type) -> new GameViewHolder(v, R.layout.list_item_game_square)
        ));
        // The list starts empty; HotGameCallback appends the fetched games and calls
        // notifyDataSetChanged.
        MiniGameApi.MiniGameApiHolder.INSTANCE.fetchHotGames().subscribe(new HotGameCallback(this, lifecycleOwner));
        PrefsHelper.trackPage("游戏");
    }

    /**
     * Static accessor that gives HotGameCallback the shared list; it is null until initViews has
     * run.
     */
    public static List<Game> getGameList(GameListFragment fragment) {
        return fragment.games2;
    }

    public static RecyclerView getRecyclerView(GameListFragment fragment) {
        return fragment.recyclerView;
    }

    @Override
    public void onGameStart(String gameId, String gameName) {
        PrefsHelper.trackEvent(PrefsHelper.encodeParam(gameName));
        PrefsHelper.trackEvent("游戏", "列表", gameId);

        new GameController(this, gameId).createView();
    }

    /**
     * Row holder for one Game: an icon and a name, with a click that launches the game.
     */
    private class GameViewHolder extends RecyclerView.BaseHolder {
        public ImageView icon;
        public TextView nameView;

        public GameViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void initViews() {
            icon = findView(R.id.image);
            nameView = findView(R.id.name);
        }

        @Override
        public void onItemClick(int position, int layoutPosition) {
            // The item is looked up by the adapter position given to the click, and the game is
            // started by its id.
            Game game = getItem(position);
            GameSdk.startGame(game.id);
            PrefsHelper.trackEvent("游戏", "推荐", game.name);
        }

        @Override
        public void bindData(int index) {
            Game homeGame = getItem(index);
            // The icon comes from the game's img URL.
            ImageLoader.load(GameListFragment.this, homeGame.img, icon, false);
            // The name comes from the SDK catalogue, or the game's own name for an unknown id.
            GameInfo gameInfo = GameSdk.findGameById(homeGame.id);
            nameView.setText(gameInfo != null ? gameInfo.getName() : homeGame.name);
        }
    }
}
