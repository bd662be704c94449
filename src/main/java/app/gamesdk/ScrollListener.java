/*
 * Scroll listener that tells the shared GameExposureTracker to check exposure on every scroll
 * change; it does not keep the classify view passed to its constructor.
 */
package app.gamesdk;

import android.view.ViewTreeObserver;

import app.game.list.GameExposureTracker;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public ScrollListener(GameInfoClassifyView gameInfoClassifyView) {
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public void onScrollChanged() {
        GameExposureTracker.TrackerHolder.instance.notifyExposure();
    }
}
