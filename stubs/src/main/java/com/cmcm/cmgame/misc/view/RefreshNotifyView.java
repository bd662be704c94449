// Stand-in for the cmgame mini-game SDK (not served anywhere): the notice over a game page that could not load,
// with a button to load it again (the page sets its click: app.ad.feed.ReloadClickListener).
package com.cmcm.cmgame.misc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RefreshNotifyView extends LinearLayout {

    /** The type of a listener of the notice (app.ad.feed.RefreshListener); it declares no calls. */
    public interface OnRefreshListener {
    }

    public final TextView messageView;
    public final Button refreshButton;

    public RefreshNotifyView(Context context) {
        this(context, null);
    }

    public RefreshNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF2B2F45);
        setClickable(true);
        messageView = new TextView(context);
        messageView.setText("游戏加载失败，请检查网络");
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(16);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refreshButton = new Button(context);
        refreshButton.setText("重新加载");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (16 * getResources().getDisplayMetrics().density);
        addView(refreshButton, params);
    }

    public void setRefreshClickListener(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }
}
