// Stand-in for the cmgame mini-game SDK (not served anywhere): the quit dialog's recommended games in a sideways
// scrolling list (dialog type 2), built with the project's app.game.list.GameListAdapter; a tap goes through
// app.game.list.ItemClickListener and if_ to the game-start listener (app.quit.RecommendListViewListener).
package com.cmcm.cmgame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.game.list.GameListAdapter;
import app.gamesdk.ListenerAdapter;
import app.gamesdk.StringCallback;

import java.util.List;

public class GameRecommendListView extends RecyclerView implements GameListHost {
    public final GameListAdapter adapter = new GameListAdapter();
    public StringCallback gameStartListener;

    public GameRecommendListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.itemListener = new ListenerAdapter(this);
        setAdapter(adapter);
    }

    public void setShowData(List<String> gameIds) {
        adapter.gameIds.clear();
        adapter.gameIds.addAll(gameIds);
        adapter.notifyDataSetChanged();
    }

    public void setGameStartListener(StringCallback listener) {
        this.gameStartListener = listener;
    }
}
