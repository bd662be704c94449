package com.android.base.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callback.Callback;

import java.util.List;

/**
 * A support RecyclerView with pull-to-refresh (a SwipeRefreshLayout put around it on demand),
 * load-more near the end of the list, and an adapter that builds its holders through a factory.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    /** Load-more fires when the last visible item is this close to the end. */
    public static final int LOAD_MORE_THRESHOLD = 2;

    public SwipeRefreshLayout refreshLayout;
    public Callback loadMoreListener;
    public boolean loading;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A vertical list. */
    public RecyclerView setup() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        return this;
    }

    /** A grid of spanCount columns. */
    public RecyclerView asGrid(int spanCount) {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        return this;
    }

    public RecyclerView getListView() {
        return this;
    }

    /**
     * Pull-to-refresh: the list is put inside a SwipeRefreshLayout (in its place in the parent)
     * unless its parent already is one.
     */
    public RecyclerView setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        if (refreshLayout == null) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent instanceof SwipeRefreshLayout) {
                refreshLayout = (SwipeRefreshLayout) parent;
            } else if (parent != null) {
                int index = parent.indexOfChild(this);
                ViewGroup.LayoutParams params = getLayoutParams();
                parent.removeViewAt(index);
                refreshLayout = new SwipeRefreshLayout(getContext());
                refreshLayout.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                parent.addView(refreshLayout, index, params);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(listener);
        }
        return this;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Called once the list is scrolled down to near its end; the list counts as loading from then
     * until setLoading(false).
     */
    public RecyclerView setOnLoadMoreListener(Callback listener) {
        if (loadMoreListener == null) {
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(@NonNull android.support.v7.widget.RecyclerView view, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
            });
        }
        this.loadMoreListener = listener;
        return this;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void checkLoadMore() {
        if (loading || loadMoreListener == null || getAdapter() == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last != NO_POSITION && last >= getAdapter().getItemCount() - LOAD_MORE_THRESHOLD) {
            loading = true;
            loadMoreListener.call();
        }
    }

    /** Makes the holder for a view type. */
    public interface HolderFactory {
        BaseHolder create(ViewGroup parent, int viewType);
    }

    /**
     * Adapter over a list: holders come from the factory, are attached to this adapter, find
     * their views and take their item view's clicks. With an empty factory an empty list shows one
     * empty row; with a footer factory a row follows the items.
     */
    public static class ItemAdapter extends Adapter<ViewHolder> {
        public static final int TYPE_EMPTY = -1;
        public static final int TYPE_FOOTER = -2;

        public final List items;
        public final HolderFactory factory;
        public final HolderFactory emptyFactory;
        public final HolderFactory footerFactory;

        public ItemAdapter(List items, HolderFactory factory) {
            this(items, null, null, factory);
        }

        public ItemAdapter(List items, HolderFactory emptyFactory, HolderFactory footerFactory, HolderFactory factory) {
            this.items = items;
            this.emptyFactory = emptyFactory;
            this.footerFactory = footerFactory;
            this.factory = factory;
        }

        private boolean showsEmpty() {
            return emptyFactory != null && (items == null || items.isEmpty());
        }

        @Override
        public int getItemCount() {
            int count = showsEmpty() ? 1 : (items == null ? 0 : items.size());
            return footerFactory != null ? count + 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            if (footerFactory != null && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return showsEmpty() ? TYPE_EMPTY : 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                return createHolder(emptyFactory, parent, viewType);
            }
            if (viewType == TYPE_FOOTER) {
                return createHolder(footerFactory, parent, viewType);
            }
            return createHolder(factory, parent, viewType);
        }

        public BaseHolder createHolder(HolderFactory factory, ViewGroup parent, int viewType) {
            BaseHolder holder = factory.create(parent, viewType);
            BaseHolder.setAdapter(holder, this);
            holder.initViews();
            holder.itemView.setOnClickListener(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((BaseHolder) holder).bindData(position);
        }
    }

    /**
     * Holder of one row, made from a layout. It is its item view's click listener and reports
     * clicks as onItemClick(adapter position, layout position).
     */
    public static class BaseHolder extends ViewHolder implements View.OnClickListener {
        public ItemAdapter adapter;

        public BaseHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        public static void setAdapter(BaseHolder holder, ItemAdapter adapter) {
            holder.adapter = adapter;
        }

        /** Looks up the row's views, once, when the holder is made. */
        public void initViews() {
        }

        /** Shows the item at the position. */
        public void bindData(int position) {
        }

        public void onItemClick(int position, int layoutPosition) {
        }

        @SuppressWarnings("unchecked")
        public <T> T getItem(int position) {
            return (T) adapter.items.get(position);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(int id) {
            return (V) itemView.findViewById(id);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != NO_POSITION) {
                onItemClick(position, getLayoutPosition());
            }
        }
    }
}
