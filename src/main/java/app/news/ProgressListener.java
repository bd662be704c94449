/*
 * Progress listener for a holder's video controller. It keeps only the holder it was built for.
 */
package app.news;

import player.listeners.OnProgressChangeListener;

/**
 * 资讯视频进度监听
 */
public class ProgressListener implements OnProgressChangeListener {

  public final NewsViewHolder holder;

  public ProgressListener(final NewsViewHolder holder) {
    this.holder = holder;
  }

}
