/*
 * Delayed first play from NewsFragment.initViews. The emitted value is ignored, and playAt gets
 * the view at currentIndex, which is null when that page is not laid out.
 */
package app.ui.feed;

import android.view.View;

import io.reactivex.functions.Consumer;

public class PositionConsumer implements Consumer<Integer> {
    public final NewsFragment fragment;

    public PositionConsumer(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Integer value) {
        View view = fragment.layoutManager.findViewByPosition(fragment.currentIndex);
        fragment.playAt(fragment.currentIndex, view);
    }
}
