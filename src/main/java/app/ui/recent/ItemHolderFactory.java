package app.ui.recent;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;

/**
 * Every view type gets an area grid cell. EmptyHolder is an inner class, so it needs the owning
 * fragment instance.
 */
public class ItemHolderFactory implements RecyclerView.HolderFactory {

    public final RecentGamesFragment owner;

    public ItemHolderFactory(RecentGamesFragment owner) {
        this.owner = owner;
    }

    @Override
    public RecyclerView.BaseHolder create(ViewGroup parent, int viewType) {
        return owner.new EmptyHolder(parent, R.layout.item_area_grid);
    }
}
