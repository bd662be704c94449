// Stand-in for the cmgame mini-game SDK's game list view (not served anywhere): a(...) shows the game catalogue by
// classify tab in a GameTabsClassifyView.
package com.cmcm.cmgame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fentedor.idiom.remote.model.VmConfig;

public class GameView extends FrameLayout {
    /** The host app's ad config; the stand-in list shows no ads. */
    public VmConfig config;
    public GameTabsClassifyView tabsView;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(VmConfig config) {
        this.config = config;
        removeAllViews();
        tabsView = new GameTabsClassifyView(getContext());
        addView(tabsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
