// Stand-in for the cmgame mini-game SDK (not served anywhere): the layer over a game page that shows the host app's
// floating item (app.floating.FloatingItem, e.g. the game overlay of game.wheel.GameController). The player can drag
// the item; touches on it go to the item's listener, taps to its callback (app.floating.GameMoveClickListener).
package com.cmcm.cmgame.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.floating.FloatingItem;
import app.floating.GameMoveClickListener;

public class GameMoveView extends FrameLayout {
    public FloatingItem floatingItem;
    /** The touch under way started on the item. */
    private boolean touchingItem;
    private final Rect hitRect = new Rect();

    public GameMoveView(Context context) {
        super(context);
    }

    public static FloatingItem getFloatingItem(GameMoveView view) {
        return view.floatingItem;
    }

    /** Shows the item's view here (as laid out by its layoutParams, else at the top left), if the item is visible. */
    public void setFloatingItem(FloatingItem item) {
        removeAllViews();
        floatingItem = item;
        if (item == null || item.view == null) {
            return;
        }
        View view = item.view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams params = item.layoutParams != null ? item.layoutParams
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        addView(view, params);
        view.setVisibility(item.visible ? VISIBLE : GONE);
        view.setOnClickListener(new GameMoveClickListener(this));
        view.setClickable(item.enabled);
        view.setOnTouchListener(new DragListener());
    }

    /** Every touch that starts on the item goes to the item's listener too. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        FloatingItem item = floatingItem;
        if (item != null && item.view != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                item.view.getHitRect(hitRect);
                touchingItem = item.enabled && item.view.getVisibility() == VISIBLE
                        && hitRect.contains((int) event.getX(), (int) event.getY());
            }
            if (touchingItem && item.listener != null) {
                item.listener.onTouch(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Moves the item with the finger once it moved past the touch slop; a drag is not a tap. */
    private class DragListener implements OnTouchListener {
        private float downX;
        private float downY;
        private float startX;
        private float startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (floatingItem == null || !floatingItem.enabled) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = v.getTranslationX();
                    startY = v.getTranslationY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (!dragging && dx * dx + dy * dy > slop * slop) {
                        dragging = true;
                        v.setPressed(false);
                    }
                    if (dragging) {
                        v.setTranslationX(clamp(startX + dx, -v.getLeft(), getWidth() - v.getRight()));
                        v.setTranslationY(clamp(startY + dy, -v.getTop(), getHeight() - v.getBottom()));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        v.setPressed(false);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    private static float clamp(float value, float min, float max) {
        return max < min ? min : Math.max(min, Math.min(max, value));
    }

    /** The item's view is let go when the page goes, so the next game page can show it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
    }
}
