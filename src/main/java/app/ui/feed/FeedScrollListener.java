/*
 * Scroll listener added to the news pager. It keeps no reference to the fragment, and its
 * scroll-state callback has an empty body.
 */
package app.ui.feed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class FeedScrollListener extends RecyclerView.OnScrollListener {

    public FeedScrollListener(NewsFragment fragment) {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    }
}
