package app.ui.recent;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;

/**
 * Every view type gets a recent-game row. GameHolder is an inner class, so it needs the owning
 * fragment instance.
 */
public class GameItemHolderFactory implements RecyclerView.HolderFactory {

    public final RecentGamesFragment owner;

    public GameItemHolderFactory(RecentGamesFragment owner) {
        this.owner = owner;
    }

    @Override
    public RecyclerView.BaseHolder create(ViewGroup parent, int viewType) {
        return owner.new GameHolder(parent, R.layout.item_recent_game);
    }
}
