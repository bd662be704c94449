/*
 * Shows a quit prompt over a running H5 game with a strip or list of recommended games, picked
 * when the dialog is created according to dialogType. The quit button closes the game through the
 * listener's activity, while cancel and the close icon only dismiss. Picking a recommendation
 * hands off to RecommendViewListener or RecommendListViewListener, which read dialogType and the
 * listener through the static getters below. Each step sends an EventReporter event tagged with
 * dialogType and reportFrom: 1 on show, 2 on a recommended game start, 3 on quit and 4 on cancel.
 */
package app.quit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.feed.GameCallbackListener;
import app.report.EventReporter;

import com.cmcm.cmgame.GameRecommendListView;
import com.cmcm.cmgame.GameRecommendView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class QuitDialog extends Dialog implements View.OnClickListener{
    public TextView cancelButton;
    public TextView confirmButton;
    public ImageView closeButton;
    public ViewGroup recommendContainer;
    public TextView tipView;

    /**
     * The constructor only accepts 1 (row view) or 2 (list view); any other argument leaves this
     * default of 1.
     */
    public int dialogType=1;
    /**
     * Holds a copy of the passed ids, so it is never null; it stays empty when the constructor
     * gets a null or empty list.
     */
    public List<String> recommendGames=new ArrayList<>();
    /**
     * Code in this document casts a non-null listener to GameCallbackListener to reach its
     * activity, so any other implementation fails at that cast.
     */
    public QuitListener listener=null;
    public String reportFrom="";


    public QuitDialog(Context context, int dialogType, List<String> gameIds,
                      String reportFrom, QuitListener listener){
        super(context, android.R.style.Theme_Dialog);
        if(dialogType==1 || dialogType==2){
            this.dialogType=dialogType;
        }
        if(gameIds!=null && !gameIds.isEmpty()){
            recommendGames.addAll(gameIds);
        }
        this.listener=listener;
        this.reportFrom=reportFrom;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close icon also routes here but matches neither id, so it only dismisses and sends
        // no report.
        if (v.getId()==R.id.tv_quit_btn){
            new EventReporter().report((byte)3,(byte)dialogType,reportFrom);
            if(listener!=null){
                // Without a listener, the quit button reports and dismisses but closes no game.
                H5GameActivity.closeGame(((GameCallbackListener)listener).activity);
            }
        }else if (v.getId()==R.id.tv_cancel_btn){
            new EventReporter().report((byte)4,(byte)dialogType,reportFrom);
        }

        // Runs for every clicked view, the close icon included.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own drawn background
            // visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The content must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.cmgame_sdk_dialog_game_quit);

        cancelButton = findViewById(R.id.tv_cancel_btn);
        confirmButton = findViewById(R.id.tv_quit_btn);
        closeButton = findViewById(R.id.iv_close_btn);
        recommendContainer=findViewById(R.id.game_recommend_layout);
        tipView=findViewById(R.id.tv_recommend_tip);

        ViewGroup recommendView=null;
        // Both branches pass the same id list; only the view class and the listener type differ.
        switch (dialogType){
            case 2:
                GameRecommendListView listView=new GameRecommendListView(getContext());
                listView.setShowData(recommendGames);
                listView.setGameStartListener(new RecommendListViewListener(QuitDialog.this));
                recommendView=listView;
                break;
            case 1:
                GameRecommendView rowView=new GameRecommendView(getContext());
                rowView.setShowData(recommendGames);
                rowView.setGameStartListener(new RecommendViewListener(QuitDialog.this));
                recommendView=rowView;
                break;
        }

        // Covers any dialogType other than 1 or 2, which the public field could hold; in that case
        // no recommend view is added.
        if (recommendView!=null){
            recommendContainer.addView(recommendView);
        }

        tipView.setText(Html.fromHtml(getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend)));

        cancelButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.cmgame_sdk_bg_quit_cancel_2_selector, null));
        confirmButton.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.cmgame_sdk_bg_quit_confirm_2_selector, null));


        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_yellow));
        confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_red));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Applied after super.show(), once the window exists, as 83% of the screen width: for
            // example, 1080 px gives (int) 896.4 = 896 px.
            params.width = (int) ((float) getContext().getResources().getDisplayMetrics().widthPixels * 0.83);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        // Sent on every show, so showing the same dialog twice sends two events.
        new EventReporter().report((byte)1,(byte)dialogType,reportFrom);
    }

    /**
     * Static accessors used by the two recommend listeners.
     */
    public static int getDialogType(QuitDialog dialog){
        return dialog.dialogType;
    }

    public static QuitListener getListener(QuitDialog dialog){
        return dialog.listener;
    }

    /**
     * Declares no methods; code here casts it to GameCallbackListener.
     */
    public interface QuitListener{

    }
}
