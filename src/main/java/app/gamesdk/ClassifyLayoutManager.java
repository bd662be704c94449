package app.gamesdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifyLayoutManager extends GridLayoutManager {
    public final GameInfoClassifyView classifyView;

    public ClassifyLayoutManager(GameInfoClassifyView gameInfoClassifyView, Context context, int i) {
        super(context, i);
        this.classifyView = gameInfoClassifyView;
    }

    @Override // android.support.v7.widget.RecyclerView.LayoutManager
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int i, int i2) {
        super.onMeasure(recycler, state, i, i2);
        Log.i("gameclassify", "autoHeight : " + (GameInfoClassifyView.getSettings(this.classifyView) != null
                && GameInfoClassifyView.getSettings(this.classifyView).isAutoHeight()));
        if (GameInfoClassifyView.getSettings(this.classifyView) == null) {
            return;
        }
        int measuredWidth = this.classifyView.getMeasuredWidth();
        int measuredHeight = this.classifyView.getMeasuredHeight();
        if (!GameInfoClassifyView.getSettings(this.classifyView).isAutoHeight() || GameInfoClassifyView.getTotalHeight(this.classifyView) >= measuredHeight) {
            return;
        }
        GameInfoClassifyView.setGridItemCount(this.classifyView, 0);
        GameInfoClassifyView.setTotalHeight(this.classifyView, 0);
        int i3 = 0;
        while (i3 < state.getItemCount()) {
            View view = null;
            try {
                view = recycler.getViewForPosition(i3);
            } catch (Exception e) {
                Log.e("gameclassify", "error", e);
            }
            if (view == null) {
                Log.i("gameclassify", "view of position:" + i3 + " is null");
            } else {
                // Only headers and the first item of each three-item row add to the height
                boolean measureItem = true;
                switch (GameInfoClassifyView.getGameListAdapter(this.classifyView).getItemViewType(i3)) {
                    case 1:
                        GameInfoClassifyView.setGridItemCount(this.classifyView, 0);
                        break;
                    case 2:
                        if (GameInfoClassifyView.getGridItemCount(this.classifyView) % 3 != 0) {
                            measureItem = false;
                        }
                        GameInfoClassifyView.setGridItemCount(this.classifyView, GameInfoClassifyView.getGridItemCount(this.classifyView) + 1);
                        break;
                    default:
                        measureItem = false;
                        break;
                }
                if (measureItem) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    view.measure(ViewGroup.getChildMeasureSpec(i, getPaddingLeft() + getPaddingRight(), layoutParams.width), ViewGroup.getChildMeasureSpec(i2, getPaddingTop() + getPaddingBottom(), layoutParams.height));
                    GameInfoClassifyView.setTotalHeight(this.classifyView, view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin + GameInfoClassifyView.getTotalHeight(this.classifyView));
                }
                recycler.recycleView(view);
            }
            i3++;
        }
        int max = Math.max(measuredHeight, GameInfoClassifyView.getTotalHeight(this.classifyView));
        Log.i("gameclassify", "atlast height : " + max);
        setMeasuredDimension(measuredWidth, max);
    }
}
