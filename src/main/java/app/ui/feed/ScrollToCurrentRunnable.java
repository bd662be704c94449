/*
 * Posted by playAt one second after it skips an empty page. It looks up the view at the updated
 * currentIndex and calls playAt again.
 */
package app.ui.feed;

import android.view.View;

public class ScrollToCurrentRunnable implements Runnable {
    public final NewsFragment fragment;

    public ScrollToCurrentRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View view = fragment.layoutManager.findViewByPosition(fragment.currentIndex);
        fragment.playAt(fragment.currentIndex, view);
    }
}
