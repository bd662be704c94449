/*
 * Play-state listener installed on a holder's video in bindData. On each state update it fetches
 * the fragment through the holder's provider and stops early if the fragment is not active.
 * Otherwise state 1 passes the current time to NewsViewHolder.timeOf, and every other state does
 * nothing. The finish callback is empty.
 */
package app.news;

import app.ui.feed.NewsFragment;
import app.util.SdkUtils;
import player.listeners.OnPlayStateChangeListener;

/**
 * The type Play state listener.
 */
public class PlayStateListener implements OnPlayStateChangeListener {

  /**
   * Overwritten on every updateState call, so it holds the fragment seen at the latest update.
   */
  public       NewsFragment   fragment;
  public final NewsViewHolder holder;

  /**
   * Instantiates a new Play state listener.
   *
   * @param holder the holder
   */
  public PlayStateListener(final NewsViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void updateState(final int playState) {

    // ----------------------------------检查fragment绑定状态是否存在---------------------------------------
    this.fragment = (NewsFragment) NewsViewHolder.getProvider(holder).value;
    if (!SdkUtils.isFragmentActive(this.fragment)) {
      return;
    }
    switch (playState) {
      case 1:
        //记录视频开始播放时间
        NewsViewHolder.timeOf(holder, System.currentTimeMillis());
        break;
      case 3:
      case 4:
      case 5:
        break;
    }
  }

  @Override
  public void onPlayFinished(final int state) {
  }

}
