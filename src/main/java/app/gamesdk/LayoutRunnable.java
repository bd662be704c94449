/*
 * Runnable that asks a classify view for a new layout, so the relayout can be posted and run
 * later.
 */
package app.gamesdk;

import com.cmcm.cmgame.GameInfoClassifyView;

public class LayoutRunnable implements Runnable {
    public final GameInfoClassifyView classifyView;

    public LayoutRunnable(GameInfoClassifyView gameInfoClassifyView) {
        this.classifyView = gameInfoClassifyView;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.classifyView.requestLayout();
    }
}
