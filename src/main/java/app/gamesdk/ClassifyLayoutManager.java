/*
 * Lets a classify view grow tall enough to show its whole list when its settings ask for auto
 * height. After the normal grid measure, it re-measures the headers (view type 1) and the first
 * item of each three-item row (view type 2), adds up their heights and margins, and sets the
 * larger of that sum and the view's current height. The row counter and the running total are kept
 * on the view through static accessors. Each recount resets both first, and other code, such as
 * ReloadReceiver, also zeroes the total to force a new count.
 */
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

    public ClassifyLayoutManager(GameInfoClassifyView gameInfoClassifyView, Context context, int spanCount) {
        super(context, spanCount);
        this.classifyView = gameInfoClassifyView;
    }

    @Override // android.support.v7.widget.RecyclerView.LayoutManager
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        Log.i("gameclassify", "autoHeight : " + (GameInfoClassifyView.getSettings(this.classifyView) != null
                && GameInfoClassifyView.getSettings(this.classifyView).isAutoHeight()));
        if (GameInfoClassifyView.getSettings(this.classifyView) == null) {
            return;
        }
        int measuredWidth = this.classifyView.getMeasuredWidth();
        int measuredHeight = this.classifyView.getMeasuredHeight();
        // The recount is skipped when auto height is off or when the stored total already reaches
        // the view's height. For example, a total of 900 against a height of 800 returns here and
        // keeps the parent's measurement.
        if (!GameInfoClassifyView.getSettings(this.classifyView).isAutoHeight() || GameInfoClassifyView.getTotalHeight(this.classifyView) >= measuredHeight) {
            return;
        }
        // Both counters restart at zero so this pass does not add onto heights left over from an
        // earlier one.
        GameInfoClassifyView.setGridItemCount(this.classifyView, 0);
        GameInfoClassifyView.setTotalHeight(this.classifyView, 0);
        int position = 0;
        while (position < state.getItemCount()) {
            View view = null;
            // A failed view lookup is logged and leaves view null, so that position is skipped and
            // the loop goes on.
            try {
                view = recycler.getViewForPosition(position);
            } catch (Exception e) {
                Log.e("gameclassify", "error", e);
            }
            if (view == null) {
                Log.i("gameclassify", "view of position:" + position + " is null");
            } else {
                // Only headers and the first item of each three-item row add to the height
                boolean measureItem = true;
                switch (GameInfoClassifyView.getGameListAdapter(this.classifyView).getItemViewType(position)) {
                    // A header starts a new group, so the next grid item after it counts as the
                    // first of its row.
                    case 1:
                        GameInfoClassifyView.setGridItemCount(this.classifyView, 0);
                        break;
                    case 2:
                        // With four grid items after a header, the counts 0, 1, 2 and 3 give
                        // remainders 0, 1, 2 and 0. Only the first and fourth items are measured,
                        // one per row.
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
                    // The child specs are built from the parent specs minus this manager's
                    // padding, and the item's top and bottom margins are added to the total with
                    // its measured height.
                    view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width), ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height));
                    GameInfoClassifyView.setTotalHeight(this.classifyView, view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin + GameInfoClassifyView.getTotalHeight(this.classifyView));
                }
                // Each fetched view goes back to the recycler, so the real layout pass can get it
                // again.
                recycler.recycleView(view);
            }
            position++;
        }
        // The height never shrinks here. A view height of 800 and a summed height of 1200 give
        // 1200, while 800 and 500 keep 800.
        int max = Math.max(measuredHeight, GameInfoClassifyView.getTotalHeight(this.classifyView));
        Log.i("gameclassify", "atlast height : " + max);
        setMeasuredDimension(measuredWidth, max);
    }
}
