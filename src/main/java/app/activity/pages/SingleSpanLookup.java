/*
 * Gives every grid position a span size of 1; the fragment passed to the constructor is ignored.
 */
package app.activity.pages;

import android.support.v7.widget.GridLayoutManager;

public class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public SingleSpanLookup(NewsListFragment fragment) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
