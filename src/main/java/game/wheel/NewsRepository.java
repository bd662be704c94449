package game.wheel;

import android.util.Log;

import app.remote.api.NewsApi;
import base.task.Task;

import com.fentedor.idiom.model.BaseNews;
import com.fentedor.idiom.model.VmNews;

import java.util.LinkedList;
import java.util.List;

/**
 * The news feed shared by the news grid and the short-video pager. loadNews fetches the next page
 * of news from the server (NewsApi.fetchNews, about 10 items a page); the caller then takes the
 * items one by one with nextNews.
 */
public class NewsRepository {

    private static final NewsRepository INSTANCE = new NewsRepository();

    /**
     * News fetched and not handed out yet, in server order. Touched on the main thread only.
     */
    private final LinkedList<BaseNews> pending = new LinkedList<>();

    public static NewsRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the next page of short videos. Unless loadMore, news left over from an earlier page is
     * dropped when the page arrives, so the caller starts from the page fetched now. Then, on the
     * main thread, the task's execute() runs (an empty page included: nextNews then gives null), or
     * its onPreExecute() when the request failed.
     */
    public void loadNews(final Task task, final boolean loadMore) {
        NewsApi.NewsApiHolder.INSTANCE.fetchNews(String.valueOf(VmNews.NewsKH.TYPE_VIDEO))
                .subscribe(news -> onPage(news, task, loadMore), error -> {
                    Log.w("NewsRepository", "news request failed", error);
                    task.onPreExecute();
                });
    }

    private void onPage(List<VmNews.NewsKH> news, Task task, boolean loadMore) {
        if (!loadMore) {
            pending.clear();
        }
        pending.addAll(news);
        task.execute();
    }

    /**
     * The next news item not handed out yet, or null when every fetched item has been.
     */
    public BaseNews nextNews() {
        return pending.poll();
    }
}
