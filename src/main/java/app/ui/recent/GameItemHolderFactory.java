package app.ui.recent;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;

/**
 * Every view type gets a recent-game row. GameItemHolder is an inner class, so it needs the owning
 * fragment instance.
 */
public class GameItemHolderFactory implements RecyclerView.HolderFactory {

    public final RecentGamesFragment owner;

    public GameItemHolderFactory(RecentGamesFragment owner) {
        this.owner = owner;
    }

    @Override
    public RecyclerView.BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return owner.new GameItemHolder(parent, R.layout.item_recent_game);
    }
}
