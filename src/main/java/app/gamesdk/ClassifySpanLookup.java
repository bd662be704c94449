/*
 * Sets how many spans each classify list item takes: a header (view type 1) takes three spans and
 * every other view type takes one.
 */
package app.gamesdk;

import android.support.v7.widget.GridLayoutManager;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifySpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GameInfoClassifyView classifyView;

    public ClassifySpanLookup(GameInfoClassifyView gameInfoClassifyView) {
        this.classifyView = gameInfoClassifyView;
    }

    @Override // android.support.v7.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int position) {
        switch (GameInfoClassifyView.getGameListAdapter(this.classifyView).getItemViewType(position)) {
            case 1:
                return 3;
            default:
                return 1;
        }
    }
}
