/*
 * A full-screen vertical pager of news videos, one per page. initViews wires the RecyclerView to a
 * ViewPagerLayoutManager and to a NewsAdapter over items. It also jumps to currentIndex, schedules
 * a play attempt two seconds later and registers a screen-off receiver. loadNews fills items a
 * page at a time, run through NewsRepository by LoadNewsTask. currentIndex and forward are shared
 * state that the static page callbacks write and that playAt and its retry runnables read.
 * Playback goes through the VideoPlayerManager's current player, which is paused and resumed with
 * the page and released in onDestroy.
 */
package app.ui.feed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import app.gamesdk.helper.PrefsHelper;
import base.receiver.ScreenOffReceiver;
import app.fragment.BaseFragment;
import app.page.CloseResult;
import app.util.SdkUtils;
import game.entry.item.ListItem;
import game.entry.item.NewsItem;
import app.ref.WeakRef;
import game.wheel.NewsRepository;
import player.core.VideoPlayerManager;

import com.android.base.view.RecyclerView;
import com.meltezo.player.minivideo.MiniVideoView;
import com.fentedor.idiom.R;
import com.fentedor.idiom.model.BaseNews;
import com.fentedor.idiom.view.ViewPagerLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Handed to every NewsViewHolder. It is set in initViews and cleared in onDestroy, so holders
     * that read it after destruction get null.
     */
    public WeakRef<NewsFragment> holderRef = new WeakRef<>();

    /**
     * Index of the page treated as current. It can point past the end of items, so every reader
     * checks its bounds.
     */
    public int currentIndex;
    /**
     * Most news pulled per loadNews call. The count is lower when the repository runs out.
     */
    public int pageSize = 10;

    /**
     * Direction of the last page change. When playAt skips an empty page it moves to currentIndex
     * + 1 if this is true and to currentIndex - 1 if it is false.
     */
    public boolean forward = true;
    public RecyclerView recyclerView;
    public ScreenOffReceiver screenOffReceiver;
    public ViewPagerLayoutManager layoutManager;
    public List<ListItem> items;

    /**
     * LoadNewsTask calls it with each new page, after the adapter has been notified.
     */
    public NewsListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initViews() {
        // Set before any holder exists, so holders created by the adapter see this fragment
        // through the shared reference.
        holderRef.value = this;

        getSwipeBackLayout().setEnableGesture(true);
        findView(R.id.news_close).setOnClickListener(this);
        recyclerView = findView(R.id.news_pager);
        recyclerView.setItemViewCacheSize(3);
        layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new NewsAdapter(this, items, new RecentGamesHolderFactory(this)));
        recyclerView.addOnScrollListener(new FeedScrollListener(this));
        layoutManager.setOnPageSelectedListener(new PageChangeListener(this));

        // Applies an index that was set before the views existed, for example through
        // setCurrentPosition.
        scrollToPosition(currentIndex);

        // Two seconds later, on the main thread, PositionConsumer tries to play the page at
        // currentIndex, which should be laid out by then. The subscription is kept in disposables.
        disposables.add(PrefsHelper.schedule(Observable.just(1)).delay(2L, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new PositionConsumer(NewsFragment.this))
        );

        screenOffReceiver = new ScreenOffReceiver();
        // onDestroy unregisters this same receiver instance from the host context.
        getHostContext().registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onPageResume() {
        if (VideoPlayerManager.getInstance().current != null) {
            VideoPlayerManager.getInstance().current.resumePlay();
        }

    }

    @Override
    public void onPagePause() {
        if (VideoPlayerManager.getInstance().current != null) {
            VideoPlayerManager.getInstance().current.pause();
        }
        pauseTasks();
    }

    @Override
    public CloseResult onClose() {
        // If a close callback exists, it gets closeData, or a fresh CloseData with code 0 when
        // none was set. The fragment itself is returned as the CloseResult.
        CloseResult.CloseListener callback = closeCallback;
        if (callback != null) {
            CloseResult.CloseData data = closeData;
            if (data == null) {
                data = new CloseResult.CloseData();
                data.setCode(0);
            }
            callback.onResult(data);
        }
        return this;
    }

    @Override
    public boolean onBackPressed() {
        onCloseClick();
        // Back is consumed here and closes the page the same way the close button does.
        return true;
    }

    /**
     * A position at or before the first visible page, or after the last visible one, is jumped to
     * directly. A visible position is scrolled into place by its child's top offset. Any failure,
     * such as layoutManager being null before initViews, is only printed.
     */
    public void scrollToPosition(int position) {
        try {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (position <= first) {
                recyclerView.scrollToPosition(position);
            } else if (position <= last) {
                // Child indexes count from the first visible page. For example, with first 3 and
                // position 4, child 1's top is the distance scrolled.
                int top = recyclerView.getChildAt(position - first).getTop();
                recyclerView.scrollBy(0, top);
            } else {
                recyclerView.scrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in initViews.
        getHostContext().unregisterReceiver(screenOffReceiver);
        holderRef.value = null;
        System.gc();

        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        if (manager.current != null) {
            // A failure in releasePlayer is printed, and detach and destroy still run.
            try {
                manager.current.releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.current.detach();
            manager.current.destroy();
        }
        // Cleared even when no player existed, so no later screen finds this player as current.
        manager.current = null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.news_close) {
            // 返回
            onCloseClick();
        }
        // Every click is tracked, after any close handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void onCloseClick() {
        // The result is currentIndex, except that it becomes 0 when items is non-empty and the
        // index is past its end. For example, with 12 items, index 12 gives 0. With a null or
        // empty list, currentIndex is returned unchanged.
        setResult(Integer.valueOf(SdkUtils.isNotEmpty(items) && currentIndex >= items.size() ? 0 : currentIndex)).close();
    }

    public interface NewsListener {
        void onNewsLoaded(List<ListItem> items);
    }

    /**
     * Returns null when items is empty, when currentIndex is out of range or when the item is not
     * a NewsItem. Otherwise it returns the news that item wraps.
     */
    public BaseNews getCurrentNews() {
        ListItem item = null;
        if (SdkUtils.isNotEmpty(items)) {
            item = currentIndex >= SdkUtils.sizeOf(items) ? null : items.get(currentIndex);
        }
        return item instanceof NewsItem ? ((NewsItem) item).data : null;
    }

    public final void pauseVideo(View view) {
        if (view == null) {
            return;
        }
        // A page without a short-video view is left as it is.
        MiniVideoView videoView = view.findViewById(R.id.news_item_short_video);
        if (videoView != null) {
            videoView.stopPlay();
        }
    }

    /**
     * The page is picked by currentIndex, not by position. If there is current news and the view
     * holds a video, that video starts. If the current item is missing or has no data, the index
     * steps one page in the forward direction, the pager scrolls there and playAt runs again after
     * one second. Any other case ends without playing.
     */
    public final void playAt(int position, View view) {
        if (view == null) {
            return;
        }
        MiniVideoView videoView = view.findViewById(R.id.news_item_short_video);
        if (getCurrentNews() != null && videoView != null) {
            videoView.startPlay();
            return;
        }

        ListItem item = null;
        if (SdkUtils.isNotEmpty(items)) {
            item = currentIndex >= SdkUtils.sizeOf(items) ? null : items.get(currentIndex);
        }
        if (item == null || item.data == null) {
            // move on to the neighbouring page in the current direction and retry later
            boolean valid = false;
            int newIndex = forward ? currentIndex + 1 : currentIndex - 1;
            // The step is kept only inside the list. For example, with 6 items and forward, index
            // 4 moves to 5, while index 5 stays at 5 and is retried.
            if (newIndex >= 0 && SdkUtils.sizeOf(items) > newIndex) {
                valid = true;
            }
            currentIndex = valid ? newIndex : currentIndex;
            scrollToPosition(currentIndex);
            new Handler().postDelayed(new ScrollToCurrentRunnable(this), 1000L);
        } else {
            boolean isNews = item instanceof NewsItem;
        }
    }

    public final void loadNewsAsync(boolean loadMore) {
        // The repository runs a LoadNewsTask, which calls loadNews and then notifies the adapter.
        // When loadMore is false, the new page replaces the existing items.
        NewsRepository.getInstance().loadNews(new LoadNewsTask(this, loadMore), loadMore);
    }

    /**
     * With loadMore true the page is appended, otherwise items are replaced. Only the new page is
     * returned, as separate NewsItem objects wrapping the same news.
     */
    List<ListItem> loadNews(boolean loadMore) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // On a refresh, old pages are dropped before the new page is added. items cannot be null
        // at this point.
        if (!loadMore && items != null) {
            items.clear();
        }
        List<ListItem> realItems = new ArrayList<>();
        // For example, with pageSize 10 and only 4 news left, the page holds 4 items.
        for (int index = 0; index < pageSize; index++) {
            BaseNews news = NewsRepository.getInstance().nextNews();
            // The repository has no news left: the page ends here.
            if (news == null) break;
            if (items != null) {
                items.add(new NewsItem(news));
            }
            realItems.add(new NewsItem(news));
        }
        return realItems;
    }

    /*
     * Page callbacks of the pager's layout manager (ViewPagerLayoutManager, PagerAttachListener).
     */

    public static int getCurrentPosition(NewsFragment fragment) {
        return fragment.currentIndex;
    }

    public static void setCurrentPosition(NewsFragment fragment, int position) {
        // Nothing scrolls or plays here. playAt, PositionConsumer and ScrollToCurrentRunnable read
        // the new index later.
        fragment.currentIndex = position;
    }

    public static List<ListItem> getItems(NewsFragment fragment) {
        return fragment.items;
    }

    /**
     * A page has settled on screen: its video plays.
     */
    public static void onPageSelected(NewsFragment fragment, int position, View view) {
        // playAt works from currentIndex, so that index decides which page plays.
        fragment.playAt(position, view);
    }

    /**
     * The pager is near the end of the list: the next page of news is fetched and appended.
     */
    public static void setLoadMore(NewsFragment fragment, boolean loadMore) {
        // False is ignored: nothing is cleared or reloaded.
        if (loadMore) {
            fragment.loadNewsAsync(true);
        }
    }

    public static void setForward(NewsFragment fragment, boolean forward) {
        // playAt reads this when it skips a page that has no data.
        fragment.forward = forward;
    }

    /**
     * A page has left the screen: a play the user started there no longer counts for the pages
     * that follow.
     */
    public void onChildDetached() {
        // The flag lives on the VideoPlayerManager singleton, so it is shared by every player.
        VideoPlayerManager.getInstance().userStarted = false;
    }

    /**
     * The page that left the screen stops its video.
     */
    public static void handleDetachedView(NewsFragment fragment, View view) {
        // The detached page's video is stopped, not paused.
        fragment.pauseVideo(view);
    }
}
