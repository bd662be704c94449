/*
 * Binds one news feed item to its views: author, comment count, share button, a short video and an
 * upvote button. It keeps a weak reference to the owning NewsFragment, and most of the binding
 * runs only while that reference is alive. initViews must run before bindData, because bindData
 * writes into the views it looks up. The holder passes itself to the video's progress and
 * play-state listeners, and PlayStateListener reaches the fragment through getProvider. The holder
 * is also the click listener for the upvote, comment-count and share views.
 */
package app.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ref.WeakRef;
import app.ui.feed.NewsFragment;
import app.util.ViewUtils;
import com.android.base.view.RecyclerView;
import com.android.base.view.radius.RadiusTextView;
import com.meltezo.player.minivideo.MiniVideoView;
import com.fentedor.idiom.R;
import com.fentedor.idiom.model.BaseNews;
import com.fentedor.idiom.model.VmNews;
import game.entry.item.ListItem;
import game.entry.item.NewsItem;

/**
 * The type News view holder.
 */
public class NewsViewHolder extends RecyclerView.BaseHolder {

  /**
   * Weak handle to the owning fragment. hasVideo tests whether it is alive, and PlayStateListener
   * reads its value through getProvider.
   */
  public WeakRef<NewsFragment> provider;
  public int position = -1;

  public RelativeLayout    container;
  public ImageView         cover;
  public MiniVideoView     videoView;
  public RadiusTextView authorView;
  public TextView        upvoteView;
  public TextView        countView;
  public ImageView       shareView;

  /**
   * Instantiates a new News view holder.
   *
   * @param provider the fragment
   * @param parent   the parent
   * @param layoutId the layout
   */
  public NewsViewHolder(final WeakRef<NewsFragment> provider, final ViewGroup parent, final int layoutId) {
    super(parent, layoutId);
    this.provider = provider;
  }

  @Override
  public void initViews() {

    // Every lookup here has to happen before bindData runs, since bindData uses these fields
    // without null checks.
    this.container = findView(R.id.news_item_container);
    this.videoView = findView(R.id.news_item_short_video);
    this.authorView = findView(R.id.news_item_author_text);
    this.upvoteView = findView(R.id.news_item_upvote_text);
    this.countView = findView(R.id.news_item_discuss_text);
    this.shareView = findView(R.id.news_item_share_text);
    //----------------处理每个item都有个封面的情况----------------
    if (this.cover == null && this.hasVideo()) {
      //视频封面
      this.cover = new ImageView(this.provider.value.getContext());
      // The cover is built only when none exists yet and the provider is alive, using the
      // fragment's context. If the fragment is gone, cover stays null.
      this.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    // Tells the RecyclerView not to recycle this holder, so each holder keeps its own video view
    // and listeners.
    this.setIsRecyclable(false);
    // The upvote click goes to this holder. The comment-count and share views are wired the same
    // way in bindData, with the news object as their tag.
    this.upvoteView.setOnClickListener(this);
  }

  /**
   * True only while the provider's fragment is alive. This gates cover creation in initViews and
   * the whole video and count block in bindData.
   */
  public final boolean hasVideo() {
    return this.provider.isAlive(this.provider.value);
  }

  /**
   * Item taps need no handling here.
   */
  @Override
  public void onItemClick(final int position, final int layoutPosition) {
  }

  @Override
  public void bindData(final int pos) {
    // The item is cast to NewsItem, so any other ListItem type throws ClassCastException. Its data
    // may be null, which skips the video block below.
    ListItem           data  = this.getItem(pos);
    NewsItem           item  = (NewsItem) data;
    BaseNews news = item.data;
    //-----------------------------------创建新闻视频-------------------------------------
    if (this.hasVideo() && news != null) {
      // The container is made visible only in this branch. When the fragment is dead or the news
      // is null, it keeps whatever visibility it already had.
      this.container.setVisibility(View.VISIBLE);
      //设置文章作者昵称
      this.authorView.setText(String.format("作者: %s", item.data instanceof VmNews.NewsKH ? ((VmNews.NewsKH) item.data).uperName : ""));
      //--------------------------评论数------------------------
      String              text = ((NewsItem) data).getCommentNum() > 0 ? "" + ((NewsItem) data).getCommentNum() : "";
      // A comment count of 0 or less shows as blank, while 12 shows as "12".
      this.countView.setText(text);
      this.countView.setTag(news);
      this.countView.setOnClickListener(this);
      //--------------------------分享------------------------
      this.shareView.setTag(news);
      this.shareView.setOnClickListener(this);
      // The share view gets its tag and listener but stays hidden.
      ViewUtils.hide(this.shareView);
      //---------------------------视频--------------------------
        if (item.data instanceof VmNews.NewsKH) {
          // The URL is set only for NewsKH data. For other types the video keeps its previous URL.
          this.videoView.setUrl(item.data instanceof VmNews.NewsKH ? ((VmNews.NewsKH) item.data).url : "");
        }
      //视频进度监听
      this.videoView.getVideoController()
                    .setOnProgressChangeListener(new ProgressListener(this));
      //视频封面
      this.videoView.setThumb(item.getThumbImage());
      //视频播放状态监听;
      this.videoView.setOnPlayStateChangeListener(new PlayStateListener(this));
    }
    //----------------------------点赞--------------------------
    if (item.data instanceof VmNews.NewsKH) {
      // Upvote display depends only on the data type, not on whether the fragment is alive. A
      // count of 0 shows blank, 7 shows "7", and the selected state follows hasUpvoted.
      ViewUtils.show(this.upvoteView);
      if (data.getUpvoteNum() == 0) {
        this.upvoteView.setText("");
      }
      else {
        this.upvoteView.setText(String.valueOf(data.getUpvoteNum()));
      }
      this.upvoteView.setSelected(((NewsItem) data).data instanceof VmNews.NewsKH ? ((VmNews.NewsKH) ((NewsItem) data).data).hasUpvoted : false);
    }
    else {
      ViewUtils.hide(this.upvoteView);
    }
  }

  /**
   * Returns the given time unchanged and never reads the holder.
   */
  public static long timeOf(final NewsViewHolder holder, final long time) {
    return time;
  }

  /**
   * Hands out the holder's WeakRef itself, not its value.
   */
  public static WeakRef getProvider(final NewsViewHolder holder) {
    return holder.provider;
  }

}
