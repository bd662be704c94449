/*
 * Shows a two-column news grid inside the main tabs, filled page by page from NewsRepository.
 * requestNews hands the repository a ReloadCallback carrying the refresh and loadMore flags. The
 * static helpers buildListOf, applyNewsResult and onNewsLoadFailed take those flags and choose
 * which indicator to stop and whether to replace the items. Tapping an item opens a NewsFragment
 * over the same items list. When that page closes with an index, the grid scrolls there and
 * rebinds nearby rows.
 */
package app.activity.pages;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.feed.NewsFragment;
import game.wheel.ImageLoader;
import game.wheel.NewsRepository;
import game.entry.item.ListItem;
import game.entry.item.NewsItem;
import com.bumptech.glide.request.RequestOptions;
import app.util.SdkUtils;
import framework.util.SpanBuilder;
import app.util.ViewUtils;

import com.android.base.view.CHGridLayoutManager;
import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.model.BaseNews;
import com.fentedor.idiom.model.VmNews;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsListFragment extends GameListBase implements NewsFragment.NewsListener {


    @Override
    public boolean onBackPressed() {
        // Back is first offered to the tabs host. Only if the host does not consume it does the
        // activity handle it; true is returned in both cases.
        if (!tabFragment.handleBack()) {
            ((MainActivity) getHostActivity()).handleBackPress();
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    /**
     * Nothing is reloaded when the host calls refreshData.
     */
    @Override
    public void refreshData() {

    }

    @Override
    public void onRefresh() {
        refreshPage();
    }


    /**
     * This is an inner class, so it reads the fragment's items, recyclerView and holder directly.
     */
    public class NewsViewHolder extends RecyclerView.BaseHolder {

        public ImageView thumbView;
        public TextView titleView;
        public TextView viewsCountView;
        public TextView commentCountView;

        public NewsViewHolder(ViewGroup vg, int layout) {
            super(vg, layout);
        }

        @Override
        public void initViews() {
            thumbView = findView(R.id.image);
            titleView = findView(R.id.title);
            viewsCountView = findView(R.id.views_count);
            commentCountView = findView(R.id.comment_count);
        }

        @Override
        public void bindData(int position) {
            ListItem item = getItem(position);
            if (null != item && null == item.data) return;
            // Only the first bound holder is remembered, until scrollToTopAndRefresh clears it.
            if (getHolder(NewsListFragment.this) == null) setHolder(NewsListFragment.this, this);

            Fragment fragment = NewsListFragment.this;
            Object data = ((NewsItem) item).data;
            // Other news types pass an empty URL, so only NewsKH items request a real thumbnail.
            String thumbUrl = data instanceof VmNews.NewsKH ? ((VmNews.NewsKH) data).thumbImage : "";
            // load the thumbnail only while the fragment is attached
            if (fragment != null && !fragment.isDetached() && fragment.getActivity() != null) {
                ImageLoader.load(fragment, thumbUrl)
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_news_placeholder).error(R.mipmap.ic_news_placeholder))
                        .into(thumbView);
            }

            titleView.setText(((BaseNews) ((NewsItem) item).data).title());
            // Counts above 10,000 use the 万 unit with one decimal: 12,345 gives "1.2万". Exactly
            // 10,000 is not above the limit, so it stays "10000".
            String viewsCountText = item.getViewCount() > 10000 ? String.format(Locale.CHINA, "%.1f万", item.getViewCount() / 10000.0) : "" + item.getViewCount();
            viewsCountView.setText(viewsCountText);
            // Only NewsKH items have their comment text updated; a comment count of 0 gives empty
            // text.
            if (((NewsItem) item).data instanceof VmNews.NewsKH) {
                if (((NewsItem) item).getCommentNum() == 0) {
                    commentCountView.setText("");
                } else {
                    commentCountView.setText(String.valueOf(((NewsItem) item).getCommentNum()));
                }
            }
            ViewUtils.hide(commentCountView);
        }

        @Override
        public void onItemClick(int position, int index) {
            ListItem item = getItem(position);
            if (null != item && null == item.data) return;
            if (item.data instanceof BaseNews) {
                NewsListFragment listFragment = NewsListFragment.this;
                // The pager receives this fragment's own items list and the tapped index, and this
                // fragment as its NewsListener.
                List<ListItem> list = getItems(listFragment);
                NewsFragment dialog = new NewsFragment();
                dialog.items = list;
                dialog.currentIndex = index;
                dialog.listener = listFragment;
                dialog.prepare();
                listFragment.startFragment(dialog.setCloseListener(result -> {
                    // Only resultCode 1 carries an index back, and data is then cast to Integer;
                    // any other close does nothing.
                    if (1 != result.resultCode) return;
                    final int currentIndex = (Integer) result.data;
                    // This runs 200 ms later and re-checks the index against the list size at that
                    // time, so an index of -1 or past the end is skipped.
                    recyclerView.postDelayed(() -> {
                        if (currentIndex == -1 || currentIndex >= SdkUtils.sizeOf(getItems(NewsListFragment.this))) {
                            return;
                        }
                        recyclerView.smoothScrollToPosition(currentIndex);

                        // Neighbours outside 0..size-1 are skipped. For example, index 0 in a list
                        // of 5 notifies only 1 and 0.
                        final int prev = currentIndex - 1;
                        if (prev >= 0) recyclerView.getAdapter().notifyItemChanged(prev);

                        final int next = currentIndex + 1;
                        if (next < SdkUtils.sizeOf(getItems(NewsListFragment.this))) recyclerView.getAdapter().notifyItemChanged(next);

                        recyclerView.getAdapter().notifyItemChanged(currentIndex);
                    }, 200L);
                }));
            }
        }
    }

    /**
     * The first holder bound, set in bindData when empty and cleared in scrollToTopAndRefresh.
     */
    public NewsViewHolder holder;

    /**
     * Clears the remembered holder, jumps to the top and requests news with refresh true and
     * loadMore false, so results replace the list. The recycler view is looked up if initViews has not
     * set it.
     */
    public void scrollToTopAndRefresh() {
        holder = null;
        if (recyclerView != null) recyclerView.scrollToPosition(0);
        // The lookup comes after the scroll attempt, so when recyclerView was still null the list
        // is not scrolled to the top on this call.
        if (recyclerView == null) recyclerView = findView(R.id.game_list_recycler_view);
        if (recyclerView != null) recyclerView.setRefreshing(true);
        requestNews(true, false);
    }

    public RecyclerView recyclerView;
    public List<ListItem> items;
    /**
     * The number of items buildList takes from the repository per page.
     */
    public int pageSize = 10;
    public RelativeLayout emptyLayout;
    public View loadingView;
    public TextView errorText;

    public int getRecyclerViewId() {
        return R.id.game_list_recycler_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The swipe-back gesture is turned off for this page.
        getSwipeBackLayout().setEnableGesture(false);
        recyclerView = findView(getRecyclerViewId());
        emptyLayout = findView(R.id.empty_layout);
        loadingView = findView(R.id.loading_layout);
        errorText = findView(R.id.error_text);
        // The retry text gets its own click listener here; onNewsLoadFailed shows it when a first
        // load fails.
        errorText.setOnClickListener(new ToggleClickListener(this));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2));
        // Two columns; SingleSpanLookup decides how many columns each item spans.
        GridLayoutManager layoutManager = new CHGridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new SingleSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // items is later cleared and appended in place, then notified, rather than replaced; the
        // adapter and the news pager get this same list.
        items = new ArrayList<>();
        recyclerView.setOnRefreshListener(new RefreshListener(this)).setOnLoadMoreListener(new RetryCallback(this))
                .setAdapter(new NewsAdapter(this, items, new FirstViewHolderFactory(this)));
        // This first load has both flags false, so a failure shows the inline retry text and not a
        // toast.
        requestNews(false, false);
    }

    /**
     * The open NewsFragment appends its pages to this list, which it shares: the grid is redrawn.
     */
    @Override
    public void onNewsLoaded(List<ListItem> newItems) {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * refresh and loadMore decide which indicator is stopped and whether existing items are
     * replaced.
     */
    public final void requestNews(boolean refresh, boolean loadMore) {
        NewsRepository.getInstance().loadNews(new ReloadCallback(this, loadMore, refresh), loadMore);
    }

    /**
     * These static accessors expose the fragment's state to the inner holder and to helper
     * classes.
     */
    public static NewsViewHolder setHolder(NewsListFragment listFragment, NewsViewHolder holder) {
        listFragment.holder = holder;
        return holder;
    }

    public static NewsViewHolder getHolder(NewsListFragment listFragment) {
        return listFragment.holder;
    }

    public static List<ListItem> getItems(NewsListFragment listFragment) {
        return listFragment.items;
    }

    public static List<ListItem> buildListOf(NewsListFragment listFragment, boolean isLoadMore) {
        return listFragment.buildList(isLoadMore);
    }

    public static void requestNewsOf(NewsListFragment listFragment, boolean refresh, boolean loadMore) {
        listFragment.requestNews(refresh, loadMore);
    }

    /**
     * The flags are checked in order. loadMore stops the loading layout with a toast. Otherwise
     * refresh stops pull-to-refresh with a toast. Otherwise the inline retry text is shown.
     */
    public static void onNewsLoadFailed(NewsListFragment listFragment, boolean loadMore, boolean refresh) {
        if (loadMore) {
            listFragment.getLoadingLayout().finishLoading();
            SdkUtils.showToast("加载失败", 0, 0);
        } else if (refresh) {
            listFragment.recyclerView.setRefreshing(false);
            SdkUtils.showToast("刷新失败", 0, 0);
        } else {
            if (listFragment.loadingView != null) {
                listFragment.errorText.setVisibility(View.VISIBLE);
                // Characters 11 to 20 are the second line (ten characters and the newline precede
                // it), which is coloured grey and sized 14.
                listFragment.errorText.setText(SpanBuilder.of("您的网络不给力请检查\n点击屏幕刷新试试～")
                        .color(Color.parseColor("#8E8E8E"), 11, 20)
                        .size(14, 11, 20)
                        .spannable);
                listFragment.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Success path for a load: it stops the indicator matching the flags, then merges the page
     * into items.
     */
    public static void applyNewsResult(NewsListFragment listFragment, List<ListItem> newItems, boolean loadMore, boolean refresh) {
        // The empty layout is hidden even when the page turns out to be empty.
        if (listFragment.emptyLayout != null) listFragment.emptyLayout.setVisibility(View.GONE);
        // loadMore stops the footer loader; any other load stops pull-to-refresh.
        if (loadMore) {
            listFragment.getLoadingLayout().finishLoading();
        } else {
            listFragment.recyclerView.setRefreshing(false);
        }
        // A page that isNotEmpty rejects leaves the current items untouched, even on refresh, and
        // only a toast is shown.
        if (!SdkUtils.isNotEmpty(newItems)) {
            SdkUtils.showToast("没有最新内容", 0, 0);
            return;
        }
        final int size = listFragment.items.size();
        // Only refresh replaces the list. The first load from initViews appends, but items is
        // still empty at that point.
        if (refresh) {
            listFragment.items.clear();
        }
        listFragment.items.addAll(newItems);
        listFragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * A call that is not load-more clears the current items first. The page returned always has
     * exactly pageSize entries while the repository has news; it ends at the first missing one.
     */
    public final List<ListItem> buildList(boolean isLoadMore) {
        // Clearing happens before fetching, so a non-load-more call empties the list even if the
        // repository then returns nothing.
        if (!isLoadMore) {
            if (null != items) items.clear();
        }
        List<ListItem> out = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            BaseNews news = NewsRepository.getInstance().nextNews();
            // The repository has no news left: an empty page tells the caller there is none.
            if (news == null) break;
            out.add(new NewsItem(news));
        }
        return out;
    }

    /**
     * The same padding applies to every cell, whatever its column.
     */
    public static class GridSpacingDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {

        public int spacing;

        public GridSpacingDecoration(int space) {
            this.spacing = ViewUtils.dpToPx(space);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull android.support.v7.widget.RecyclerView parent,
                @NonNull android.support.v7.widget.RecyclerView.State state) {
            // With space 2, each cell gets dpToPx(2) left and right, none on top and twice that
            // below, so neighbouring columns sit 4 dp apart.
            outRect.set(spacing, 0, spacing, spacing * 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
