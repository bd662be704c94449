/*
 * Builds a GridLayoutManager with spanCount columns in the default vertical orientation and adds
 * nothing else.
 */
package com.android.base.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical grid layout manager.
 */
public class CHGridLayoutManager extends GridLayoutManager {

    public CHGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
