/*
 * Tests the LOOK tab's news grid, the short-video pager a grid cell opens, and the video player,
 * all fed by the harness server's news feed. openLook() takes the user's path: mock login, wait
 * for the idiom tab to be cached, select the LOOK tab by its tag, and return its NewsListFragment.
 * The grid and the pager share one item list, so a page loaded from the pager shows up in the grid
 * too. VideoPlayerManager is a singleton whose current player and userStarted flag carry over
 * between tests, and the feed state lives on the shared server, so both are reset after each test.
 */
package com.fentedor.idiom;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import app.activity.pages.MainTabsFragment;
import app.activity.pages.NewsListFragment;
import app.ui.feed.NewsFragment;
import app.ui.recent.LoginFragment;
import player.core.VideoPlayerManager;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.model.VmNews;
import com.fentedor.idiom.view.ViewPagerLayoutManager;
import com.meltezo.player.base.controller.BaseVideoController;
import com.meltezo.player.base.player.BaseIjkVideoView;
import com.meltezo.player.minivideo.MiniVideoView;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import game.entry.EntryType;
import game.entry.item.ListItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news grid (LOOK tab), the short-video pager it opens, and the video player. */
public class NewsTest extends AppHarness {

    /**
     * Set by openLook() and read by page() to search this activity's fragments.
     */
    private MainActivity activity;
    /**
     * One shared instance; the tests read its current player to see which video plays.
     */
    private final VideoPlayerManager players = VideoPlayerManager.getInstance();

    @After
    public void resetShared() {
        // the server serves the whole class; the player manager is a static
        server.resumeNewsFeed();
        players.current = null;
        players.userStarted = false;
    }

    /** Show-game off, launch, mock login, then the LOOK tab, as a user gets there. */
    private NewsListFragment openLook() {
        server.setShowGame(false);
        activity = launch();
        waitFor(() -> topPage(activity) instanceof LoginFragment);
        activity.findViewById(R.id.btn_mock_wechat).performClick();
        waitFor(() -> page(MainTabsFragment.class) != null);
        MainTabsFragment tabs = page(MainTabsFragment.class);
        // the first tab's start-up calls end by showing the idiom tab (a delayed post)
        waitFor(() -> {
            // Each poll moves the clock so the delayed post can run.
            advance(100);
            return tabs.fragmentCache.containsKey(EntryType.IDIOM);
        });
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        // The LOOK tab is found by its tag rather than by a fixed position.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getTag() == EntryType.LOOK) tabLayout.getTabAt(i).select();
        }
        waitFor(() -> tabs.fragmentCache.get(EntryType.LOOK) != null && tabs.fragmentCache.get(EntryType.LOOK).isVisible());
        return (NewsListFragment) tabs.fragmentCache.get(EntryType.LOOK);
    }

    /** The added page of that class (Glide's manager fragment may sit above it). */
    private <F extends Fragment> F page(Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only an added fragment counts, so a page that has been removed gives null.
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    /** What a pull on the list calls. */
    private static void pull(NewsListFragment grid) throws Exception {
        // setRefreshing(true) alone doesn't call the refresh listener, so SwipeRefreshLayout's
        // private mListener is read by reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        grid.recyclerView.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(grid.recyclerView.refreshLayout)).onRefresh();
    }

    /** Two scroll steps down near the end of the grid, with no answer coming back in between. */
    private static void scrollNearEnd(NewsListFragment grid) {
        RecyclerView list = grid.recyclerView;
        // The pixels still below the visible part: e.g. a range of 3000, an extent of 800 and an
        // offset of 0 leave 2200, so the first scroll moves 2190 and the second the last 10.
        int left = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent() - list.computeVerticalScrollOffset();
        // Two scrolls, each of which can ask for the next page while the first answer is still on
        // its way; the tests then check that only one page was added.
        list.scrollBy(0, left - 10);
        list.scrollBy(0, 10);
    }

    private NewsFragment openPager(NewsListFragment grid, int index) {
        // Scrolling first gives the cell a view holder to click, as
        // findViewHolderForAdapterPosition gives null for a position that isn't laid out.
        grid.recyclerView.scrollToPosition(index);
        idle(100);
        grid.recyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();
        waitFor(() -> page(NewsFragment.class) != null);
        NewsFragment pager = page(NewsFragment.class);
        // the page shown first starts playing two seconds after the pager opens
        waitFor(() -> players.current != null && players.current.isPlaying());
        return pager;
    }

    /** A swipe up to the next page, which then settles. */
    private static void swipeUp(NewsFragment pager) {
        // The fling is followed by 30 steps of 100 so the snap finishes and the settled page
        // starts playing.
        pager.recyclerView.fling(0, 4000);
        for (int i = 0; i < 30; i++) {
            advance(100);
            idle(10);
        }
    }

    private static MiniVideoView videoAt(NewsFragment pager, int position) {
        // The position must be laid out, as findViewByPosition gives null otherwise.
        return pager.layoutManager.findViewByPosition(position).findViewById(R.id.news_item_short_video);
    }

    @Test
    public void gridShowsServerPagesRefreshesAndLoadsOneMorePage() throws Exception {
        NewsListFragment grid = openLook();
        // The first answer of the feed holds 10 items.
        waitFor(() -> grid.items.size() == 10);
        idle(100);
        assertEquals(View.GONE, grid.emptyLayout.getVisibility());
        // Each cell gives its title and then a number text, so the first four texts cover two
        // cells.
        assertEquals(Arrays.asList("清晨湖边的一段散步", "1137", "三分钟学会折纸鹤", "1274"), texts(grid.recyclerView).subList(0, 4));

        // near the end the next page loads, once while it is on its way
        scrollNearEnd(grid);
        waitFor(() -> grid.items.size() == 20);
        settle();
        // After settle() the count is still 20, so the second scroll didn't add another page.
        assertEquals(20, grid.items.size());
        assertEquals(20, grid.recyclerView.getAdapter().getItemCount());

        // a pull replaces the list with the next page
        pull(grid);
        waitFor(() -> !grid.recyclerView.refreshLayout.isRefreshing());
        assertEquals(10, grid.items.size());
        // The first item changed, so the pull replaced the list rather than loading the first page
        // again.
        assertNotEquals("清晨湖边的一段散步", ((VmNews.NewsKH) grid.items.get(0).data).title);

        // an empty answer keeps what is shown
        server.endNewsFeed();
        pull(grid);
        waitFor(() -> "没有最新内容".equals(latestToast()));
        assertFalse(grid.recyclerView.refreshLayout.isRefreshing());
        assertEquals(10, grid.items.size());
    }

    @Test
    public void failedLoadsShowRetryTextOrToastsAndLoadAgain() throws Exception {
        // The first feed call fails, so the grid opens on its retry text with the loading view
        // hidden.
        server.failNext("api/news", 1000, "busy");
        NewsListFragment grid = openLook();
        waitFor(() -> grid.errorText.getVisibility() == View.VISIBLE);
        assertEquals("您的网络不给力请检查\n点击屏幕刷新试试～", grid.errorText.getText().toString());
        assertEquals(View.GONE, grid.loadingView.getVisibility());

        grid.errorText.performClick();
        waitFor(() -> grid.items.size() == 10);
        assertEquals(View.GONE, grid.emptyLayout.getVisibility());

        // A failed pull keeps the 10 items and ends the refresh; the failed load-more below keeps
        // them too.
        server.failNext("api/news", 1000, "busy");
        pull(grid);
        waitFor(() -> "刷新失败".equals(latestToast()));
        assertFalse(grid.recyclerView.refreshLayout.isRefreshing());
        assertEquals(10, grid.items.size());

        server.failNext("api/news", 1000, "busy");
        scrollNearEnd(grid);
        waitFor(() -> "加载失败".equals(latestToast()));
        assertEquals(10, grid.items.size());
        // after a failed load the list asks again on the next scroll down
        grid.recyclerView.scrollBy(0, -20);
        grid.recyclerView.scrollBy(0, 20);
        waitFor(() -> grid.items.size() == 20);
    }

    @Test
    public void cellOpensPagerThatPlaysSettledPagesLoadsMoreOnceAndReturnsIndex() {
        NewsListFragment grid = openLook();
        waitFor(() -> grid.items.size() == 10);
        // Cell 7 opens the pager on page 7, holding the very list object the grid holds.
        NewsFragment pager = openPager(grid, 7);
        assertEquals(7, pager.currentIndex);
        assertSame(grid.items, pager.items);
        VmNews.NewsKH news = (VmNews.NewsKH) grid.items.get(7).data;
        assertTrue(texts(pager.getView()).contains("作者: " + news.uperName));
        MiniVideoView first = players.current;
        assertSame(videoAt(pager, 7), first);

        // the next page settles: its video plays and the one left stops
        swipeUp(pager);
        assertEquals(8, pager.currentIndex);
        assertSame(videoAt(pager, 8), players.current);
        assertTrue(players.current.isPlaying());
        assertFalse(first.isPlaying());

        // the next-to-last page loads the next page, added once to the shared list
        waitFor(() -> grid.items.size() == 20);
        settle();
        assertEquals(20, grid.items.size());
        assertEquals(20, pager.recyclerView.getAdapter().getItemCount());
        // Twenty distinct ids means no item was added twice.
        Set<String> ids = new HashSet<>();
        for (ListItem item : grid.items) ids.add(((VmNews.NewsKH) item.data).id);
        assertEquals(20, ids.size());

        // Two more swipes move from page 8 to page 10, past the 10 items first loaded.
        swipeUp(pager);
        swipeUp(pager);
        assertEquals(10, pager.currentIndex);

        // back closes the pager with its index; the grid scrolls to that cell
        activity.onBackPressed();
        // 20 steps of 50 let the pager close and the grid scroll before the checks.
        for (int i = 0; i < 20; i++) {
            advance(50);
            idle(10);
        }
        assertNull(page(NewsFragment.class));
        assertNull(players.current);
        LinearLayoutManager layout = (LinearLayoutManager) grid.recyclerView.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() <= 10 && 10 <= layout.findLastVisibleItemPosition());
    }

    @Test
    public void aPagerWithNoPageLaidOutTakesADrag() {
        // A bare list with the pager layout manager and no adapter, so no page is ever laid out.
        android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(app);
        list.setLayoutManager(new ViewPagerLayoutManager(app, LinearLayoutManager.VERTICAL));
        long now = SystemClock.uptimeMillis();
        // Down at y 400, then a move to y 100, 300 pixels up within 20 ms, which must start a
        // drag.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        assertEquals(android.support.v7.widget.RecyclerView.SCROLL_STATE_DRAGGING, list.getScrollState());
        list.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10, 100, 0));
        // stopScroll ends any fling the lift may have started, leaving the list idle.
        list.stopScroll();
        assertEquals(android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
    }

    @Test
    public void screenOffAudioFocusAndControlsDriveTheVideo() {
        NewsListFragment grid = openLook();
        waitFor(() -> grid.items.size() == 10);
        NewsFragment pager = openPager(grid, 0);
        MiniVideoView video = players.current;
        BaseVideoController controls = video.getVideoController();
        // The thumbnail is hidden while the video plays.
        assertEquals(View.GONE, video.thumbView.getVisibility());
        advance(3000);
        // After 3000 of clock the progress bar has moved at least that far, out of a maximum of
        // 15000.
        assertEquals(15000, controls.progressBar.getMax());
        assertTrue(controls.progressBar.getProgress() >= 3000);

        // A screen-off broadcast pauses the video and shows the play button; tapping it resumes
        // and marks the start as the user's.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(50);
        assertEquals(BaseIjkVideoView.STATE_PAUSED, video.currentState);
        assertEquals(View.VISIBLE, controls.playButton.getVisibility());
        controls.playButton.performClick();
        assertTrue(video.isPlaying());
        assertTrue(players.userStarted);

        // another app takes the audio focus for a while
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener the player gave when it asked for audio focus, called here as the system
        // would.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle(50);
        assertFalse(video.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(50);
        assertTrue(video.isPlaying());

        // Another 15000 takes playback past its 15000 end, so it completes and the replay button
        // shows; replay restarts it within its first second.
        advance(15000);
        assertEquals(BaseIjkVideoView.STATE_PLAYBACK_COMPLETED, video.currentState);
        assertEquals(View.VISIBLE, controls.replayButton.getVisibility());
        controls.replayButton.performClick();
        assertTrue(video.isPlaying());
        assertTrue(video.getCurrentPosition() < 1000);

        pager.findView(2131230973).performClick();
        idle(50);
        assertNull(page(NewsFragment.class));
        assertNull(players.current);
    }
}
