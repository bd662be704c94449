/*
 * A linear layout manager that makes a RecyclerView page one item at a time for NewsFragment. On
 * window attach it binds a PagerSnapHelper and registers a PagerAttachListener. When scrolling
 * goes idle with a single page laid out, it finds the snapped page and works through the
 * PageChangeListener's fragment: it stores the new position, fires page selection and flags
 * load-more at the second-to-last item. Both scroll methods store the last requested delta, which
 * getScrollDelta exposes.
 */
package com.fentedor.idiom.view;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.SdkUtils;
import app.ui.feed.NewsFragment;
import app.ui.feed.PageChangeListener;
import app.redbag.PagerAttachListener;

import com.android.base.view.CHLinearLayoutManager;

public class ViewPagerLayoutManager extends CHLinearLayoutManager {
    /**
     * Must be a PageChangeListener at runtime, because the idle handler casts it.
     */
    public OnPageSelectedListener listener;
    public PagerSnapHelper snapHelper;

    /**
     * Set in onAttachedToWindow, so it stays null before the first attach.
     */
    public RecyclerView mRecyclerView;
    /**
     * The last dx or dy passed to a scroll method. Its sign gives the direction, with positive
     * meaning toward later items.
     */
    public int scrollDelta;
    /**
     * Created together with this manager and re-registered on every attach.
     */
    public RecyclerView.OnChildAttachStateChangeListener attachListener = new PagerAttachListener(this);

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        // The snap helper is only created here; onAttachedToWindow binds it to a RecyclerView.
        snapHelper = new PagerSnapHelper();
    }


    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                View snapView = snapHelper.findSnapView(this);
                // NO_POSITION (-1) when no view is snapped.
                int position = snapView == null ? RecyclerView.NO_POSITION : getPosition(snapView);
                // Acts only when exactly one child is laid out and a listener is set.
                if (listener != null && getChildCount() == 1) {
                    int lastIndex = getItemCount() - 1;
                    PageChangeListener pageListener = (PageChangeListener) listener;
                    // Skips a repeat of the current page. It also requires the stored position to
                    // lie inside the item list before moving it.
                    if (NewsFragment.getCurrentPosition(pageListener.fragment) != position
                            && NewsFragment.getCurrentPosition(pageListener.fragment) < NewsFragment.getItems(pageListener.fragment).size()) {
                        // Stores the snapped index, then notifies the fragment with that index and
                        // the snapped view.
                        NewsFragment.setCurrentPosition(pageListener.fragment, position);
                        NewsFragment.onPageSelected(pageListener.fragment, position, snapView);
                        // 倒数第二页时加载更多
                        if (position == SdkUtils.sizeOf(NewsFragment.getItems(pageListener.fragment)) - 2) {
                            // With 10 items, settling on index 8 sets the load-more flag.
                            NewsFragment.setLoadMore(pageListener.fragment, true);
                        }
                    }
                }
                break;
            }

            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING: {
                View snapView = snapHelper.findSnapView(this);
                int position = snapView == null ? RecyclerView.NO_POSITION : getPosition(snapView);
                break;
            }
            default:
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before the orientation check, so a horizontal manager still keeps the latest
        // dy.
        scrollDelta = dy;
        // In horizontal mode, no vertical distance is consumed.
        if (mOrientation == HORIZONTAL) return 0;
        return scrollBy(dy, recycler, state);
    }

    /**
     * Static accessor for the listener field; it returns null until setOnPageSelectedListener is
     * called.
     */
    public static OnPageSelectedListener getOnPageSelectedListener(ViewPagerLayoutManager manager) {
        return manager.listener;
    }

    public static int getScrollDelta(ViewPagerLayoutManager manager) {
        return manager.scrollDelta;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Binding the snap helper here makes flings on this RecyclerView settle on a single item.
        snapHelper.attachToRecyclerView(view);
        this.mRecyclerView = view;
        // Removing before adding leaves exactly one registration, even across repeated attaches.
        mRecyclerView.removeOnChildAttachStateChangeListener(attachListener);
        mRecyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPageSelectedListener {
        /**
         * The first page is laid out (the list's only child attached).
         */
        void onPageChanged();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same bookkeeping as the vertical path; the horizontal distance is passed on unchanged.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
