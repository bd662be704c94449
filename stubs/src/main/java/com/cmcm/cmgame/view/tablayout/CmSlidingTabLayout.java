// Stand-in for the cmgame mini-game SDK's tab strip (not served anywhere): one title per page of a ViewPager; the
// project's SlidingTabClickListener turns a tap into a page change; the current page's title stands out.
package com.cmcm.cmgame.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.floating.tabs.SlidingTabClickListener;

import java.util.List;

public class CmSlidingTabLayout extends HorizontalScrollView {
    public static final int COLOR_SELECTED = Color.parseColor("#FF5722");
    public static final int COLOR_NORMAL = Color.parseColor("#666666");

    public final LinearLayout tabsContainer;
    public ViewPager viewPager;
    /** Tapping a tab jumps to its page without the scroll animation. */
    public boolean snapOnTabClick;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
        }
    };

    public CmSlidingTabLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, List<String> titles) {
        if (viewPager != pager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(pageListener);
            }
            viewPager = pager;
            pager.addOnPageChangeListener(pageListener);
        }
        tabsContainer.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new SlidingTabClickListener(this));
            tabsContainer.addView(tab);
        }
        updateTabs(pager.getCurrentItem());
    }

    public void updateTabs(int current) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
        }
        View selected = tabsContainer.getChildAt(current);
        if (selected != null) {
            smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
        }
    }

    public static LinearLayout getTabsContainer(CmSlidingTabLayout layout) {
        return layout.tabsContainer;
    }

    public static ViewPager getViewPager(CmSlidingTabLayout layout) {
        return layout.viewPager;
    }

    public static boolean isSnapOnTabClick(CmSlidingTabLayout layout) {
        return layout.snapOnTabClick;
    }

    /** After a tap: the tapped (now current) page's title stands out. */
    public static void onTabClicked(CmSlidingTabLayout layout) {
        layout.updateTabs(layout.viewPager.getCurrentItem());
    }
}
