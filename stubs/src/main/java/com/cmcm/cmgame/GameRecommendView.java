// Stand-in for the cmgame mini-game SDK (not served anywhere): the quit dialog's recommended games in one row
// (dialog type 1): icon and name of each; a tap hands the game's id to the game-start listener
// (app.quit.RecommendViewListener).
package com.cmcm.cmgame;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppContextHolder;
import app.gamesdk.StringCallback;
import app.util.SdkUtils;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public class GameRecommendView extends LinearLayout {
    public StringCallback gameStartListener;

    public GameRecommendView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** One item per known game of the ids, in their order. */
    public void setShowData(List<String> gameIds) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final String gameId : gameIds) {
            GameInfo game = SdkUtils.findGameById(gameId);
            if (game == null) {
                continue;
            }
            View item = inflater.inflate(R.layout.cmgame_sdk_view_quit_game_for_horizontal, this, false);
            ((TextView) item.findViewById(R.id.name_tv)).setText(game.getName());
            if (AppContextHolder.imageLoader != null) {
                SdkUtils.loadImage(getContext(), game.getIconUrlSquare(), (ImageView) item.findViewById(R.id.icon_iv));
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gameStartListener != null) {
                        gameStartListener.onResult(gameId);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            addView(item, params);
        }
    }

    public void setGameStartListener(StringCallback listener) {
        this.gameStartListener = listener;
    }
}
