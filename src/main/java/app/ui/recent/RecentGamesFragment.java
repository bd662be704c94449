/*
 * Shows games in a RecyclerView whose adapter is built over a new, empty games list with two
 * holder factories. After initViews, a RecordsRefreshTask is posted to the list with this
 * fragment. That task can reach games and recyclerView through the static accessors. Each
 * GameHolder shows a cover, a name and a play button, and tapping an item launches that game and
 * records it as recent.
 */
package app.ui.recent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.gamesdk.GameSdk;
import app.gamesdk.helper.PrefsHelper;
import app.fragment.BaseFragment;
import game.wheel.GameController;
import game.wheel.ImageLoader;

import com.android.base.view.ColorfulButton;
import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;
import com.fentedor.idiom.model.Game;

import java.util.ArrayList;
import java.util.List;

public class RecentGamesFragment extends BaseFragment {

    public List<Game> games;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recent_games;
    }

    @Override
    public void initViews() {
        getTitleBar().titleView.setText("最近常玩");
        recyclerView = findView(R.id.recent_games_list);
        // games gets the new list inside the adapter call, so the field and the adapter share one
        // list. Anything added through getGames therefore reaches the adapter.
        recyclerView.setup().setAdapter(new RecyclerView.ItemAdapter(games = new ArrayList<>(),
                new ItemHolderFactory(this), null, new GameItemHolderFactory(this)));
        // The refresh runs from the list's message queue, after initViews has returned.
        recyclerView.post(new RecordsRefreshTask(this));
    }

    public static List<Game> getGames(RecentGamesFragment fragment) {
        return fragment.games;
    }

    public static RecyclerView getRecyclerView(RecentGamesFragment fragment) {
        return fragment.recyclerView;
    }

    /**
     * Row for one game, holding its cover, its name and a play button.
     */
    class GameHolder extends RecyclerView.BaseHolder {

        public ImageView cover;
        public ColorfulButton playButton;
        public TextView nameView;

        public GameHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void initViews() {
            cover = findView(R.id.image);
            nameView = findView(R.id.recent_game_name);
            playButton = findView(R.id.recent_game_play);
        }

        @Override
        public void bindData(int position) {
            Game game = getItem(position);
            ImageLoader.load(RecentGamesFragment.this, game.img, cover, false);
            nameView.setText(game.name);
            // The holder itself is the button's click listener.
            playButton.setOnClickListener(this);
        }

        @Override
        public void onItemClick(int position, int layoutPosition) {
            // The game is started by id first. Its id is then added to the recent list, which is
            // saved, and only after that is a GameController view created for it.
            Game game = getItem(position);
            GameSdk.startGame(game.id);
            app.game.sdk.helper.PrefsHelper.saveRecentGames(app.game.sdk.helper.PrefsHelper.addRecentGame(game.id));
            new GameController(RecentGamesFragment.this, game.id).createView();
        }
    }

    /**
     * Binds nothing, so its layout is shown unchanged.
     */
    class EmptyHolder extends RecyclerView.BaseHolder {

        public EmptyHolder(ViewGroup parent, int emptyView) {
            super(parent, emptyView);
        }

        @Override
        public void initViews() {

        }

        @Override
        public void bindData(int position) {

        }
    }
}
