// Stand-in for the cmgame mini-game SDK's tabbed game list (not served anywhere): a tab strip (CmSlidingTabLayout)
// over pages, one GameInfoClassifyView per classify tab of GameSdk.getClassifyTabs(); rebuilt when newer tabs come
// from the server. Page changes are reported by the project's TabPageListener.
package com.cmcm.cmgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.gamesdk.GameSdk;
import app.gamesdk.TabPageListener;

import com.cmcm.cmgame.gamedata.GameDataLoader;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.view.tablayout.CmSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GameTabsClassifyView extends LinearLayout {
    public final CmSlidingTabLayout tabLayout;
    public final ViewPager viewPager;
    public List<CmGameClassifyTabInfo> tabInfos = new ArrayList<>();

    private final BroadcastReceiver tabsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public GameTabsClassifyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tabLayout = new CmSlidingTabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        viewPager.setAdapter(new TabsAdapter());
        refresh();
    }

    public static List getTabInfos(GameTabsClassifyView view) {
        return view.tabInfos;
    }

    /** Takes the current classify tabs: new pages and tab titles. */
    public void refresh() {
        List<CmGameClassifyTabInfo> tabs = GameSdk.getClassifyTabs();
        tabInfos = tabs == null ? new ArrayList<>() : new ArrayList<>(tabs);
        viewPager.getAdapter().notifyDataSetChanged();
        List<String> titles = new ArrayList<>();
        for (CmGameClassifyTabInfo tab : tabInfos) {
            titles.add(tab.getName());
        }
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tabsReceiver, new IntentFilter(GameDataLoader.ACTION_TABS_REMOTE));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tabsReceiver);
        super.onDetachedFromWindow();
    }

    private class TabsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabInfos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GameInfoClassifyView page = new GameInfoClassifyView(container.getContext(), tabInfos.get(position).getId());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
