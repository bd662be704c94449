/*
 * Wraps a news model as a list row of type 101. Only VmNews.NewsKH instances carry view, upvote
 * and comment counts and a thumbnail. Any other BaseNews, or null data, yields 0 or an empty
 * string.
 */
package game.entry.item;

import com.fentedor.idiom.model.BaseNews;
import com.fentedor.idiom.model.VmNews;

/**
 * 新闻
 */
public class NewsItem extends ListItem<BaseNews> {

    public NewsItem(BaseNews item) {
        data = item;
    }

    @Override
    public int getItemType() {
        return 101;
    }

    @Override
    public int getViewCount() {
        return data instanceof VmNews.NewsKH ? ((VmNews.NewsKH) data).views : 0;
    }

    @Override
    public int getUpvoteNum() {
        return data instanceof VmNews.NewsKH ? ((VmNews.NewsKH) data).upvoteNum : 0;
    }

    public int getCommentNum() {
        return data instanceof VmNews.NewsKH ? ((VmNews.NewsKH) data).commentNum : 0;
    }

    public String getThumbImage() {
        return data instanceof VmNews.NewsKH ? ((VmNews.NewsKH) data).thumbImage : "";
    }

}
