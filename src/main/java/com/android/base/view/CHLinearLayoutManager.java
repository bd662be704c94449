package com.android.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that gives subclasses its orientation (mOrientation) and its scroll step
 * (scrollBy), which LinearLayoutManager keeps to its own package.
 */
public class CHLinearLayoutManager extends LinearLayoutManager {

    /** Set by setOrientation, which the constructor calls. */
    protected int mOrientation;

    public CHLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        mOrientation = orientation;
    }

    /** Scrolls by delta along the orientation and returns the distance scrolled. */
    protected int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL
                ? super.scrollVerticallyBy(delta, recycler, state)
                : super.scrollHorizontallyBy(delta, recycler, state);
    }
}
