// Stand-in for the cmgame mini-game SDK's classified game list (not served anywhere): for a classify tab (or every
// tab) a header with the tab's name and its games in a grid of three, built with the project's parts:
// ClassifyLayoutManager + ClassifySpanLookup (grid, auto height), LayoutRunnable (relayout after a reload),
// GameItemViewHolder (exposure reports, driven by ScrollListener), GamesRemoteReceiver / TabsRemoteReceiver
// (reload when newer games or tabs came from the server) and ReloadReceiver (rebind when the last-played list
// changed). Tapping a game starts it (GameSdk.startGame) and tells the host app's game-start callback.
package com.cmcm.cmgame;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppContextHolder;
import app.game.list.GameItemViewHolder;
import app.gamesdk.ClassifyLayoutManager;
import app.gamesdk.ClassifySpanLookup;
import app.gamesdk.GameSdk;
import app.gamesdk.GamesRemoteReceiver;
import app.gamesdk.LayoutRunnable;
import app.gamesdk.ReloadReceiver;
import app.gamesdk.ScrollListener;
import app.gamesdk.TabsRemoteReceiver;
import app.report.GameReportEvent;
import app.util.SdkUtils;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.GameDataLoader;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameInfoClassifyView extends RecyclerView {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_GAME = 2;
    public static final int COLUMNS = 3;

    /** The classify tab shown; null shows every tab. */
    public final String tabId;
    public final Settings settings = new Settings();
    public int totalHeight;
    public int gridItemCount;
    public final ClassifyAdapter adapter = new ClassifyAdapter();

    private final GamesRemoteReceiver gamesReceiver = new GamesRemoteReceiver(this);
    private final TabsRemoteReceiver tabsReceiver = new TabsRemoteReceiver(this);
    private final ReloadReceiver reloadReceiver = new ReloadReceiver(this);
    private final ScrollListener scrollListener = new ScrollListener(this);

    public static class Settings {
        /** The list is as tall as its content (at least as tall as it is laid out). */
        public boolean autoHeight = true;

        public boolean isAutoHeight() {
            return autoHeight;
        }
    }

    public GameInfoClassifyView(Context context, String tabId) {
        super(context);
        this.tabId = tabId;
        ClassifyLayoutManager layoutManager = new ClassifyLayoutManager(this, context, COLUMNS);
        layoutManager.setSpanSizeLookup(new ClassifySpanLookup(this));
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        reloadData(this);
    }

    public static Settings getSettings(GameInfoClassifyView view) {
        return view.settings;
    }

    public static int getTotalHeight(GameInfoClassifyView view) {
        return view.totalHeight;
    }

    public static void setTotalHeight(GameInfoClassifyView view, int height) {
        view.totalHeight = height;
    }

    public static int getGridItemCount(GameInfoClassifyView view) {
        return view.gridItemCount;
    }

    public static void setGridItemCount(GameInfoClassifyView view, int count) {
        view.gridItemCount = count;
    }

    public static ClassifyAdapter getGameListAdapter(GameInfoClassifyView view) {
        return view.adapter;
    }

    /** Builds the list anew from the SDK's cached tabs and games. */
    public static void reloadData(GameInfoClassifyView view) {
        List<Object> items = new ArrayList<>();
        List<CmGameClassifyTabInfo> tabs = GameSdk.getClassifyTabs();
        if (tabs != null) {
            for (CmGameClassifyTabInfo tab : tabs) {
                if (view.tabId != null && !view.tabId.equals(tab.getId())) {
                    continue;
                }
                items.add(tab);
                if (tab.getGameIdList() != null) {
                    for (String gameId : tab.getGameIdList()) {
                        GameInfo game = GameSdk.findGameById(gameId);
                        if (game != null) {
                            items.add(game);
                        }
                    }
                }
            }
        }
        view.adapter.items = items;
        view.adapter.refreshData();
        view.totalHeight = 0;
        view.post(new LayoutRunnable(view));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.registerReceiver(gamesReceiver, new IntentFilter(GameDataLoader.ACTION_GAMES_REMOTE));
        manager.registerReceiver(tabsReceiver, new IntentFilter(GameDataLoader.ACTION_TABS_REMOTE));
        // PlayReportTask announces a changed last-played list under this action (written as "" in its code).
        manager.registerReceiver(reloadReceiver, new IntentFilter(""));
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.unregisterReceiver(gamesReceiver);
        manager.unregisterReceiver(tabsReceiver);
        manager.unregisterReceiver(reloadReceiver);
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    /** Headers (the tabs) and games, in list order. */
    public class ClassifyAdapter extends Adapter<ViewHolder> {
        public List<Object> items = new ArrayList<>();

        public void refreshData() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof GameInfo ? TYPE_GAME : TYPE_HEADER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                return new ViewHolder(inflater.inflate(R.layout.cmgame_sdk_item_classify_header, parent, false)) {
                };
            }
            return new GameHolder(inflater.inflate(R.layout.cmgame_sdk_item_classify_game, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Object item = items.get(position);
            if (holder instanceof GameHolder) {
                ((GameHolder) holder).bind((GameInfo) item, sectionOf(position));
            } else {
                ((TextView) holder.itemView).setText(((CmGameClassifyTabInfo) item).getName());
            }
        }

        private CmGameClassifyTabInfo sectionOf(int position) {
            for (int i = position; i >= 0; i--) {
                if (items.get(i) instanceof CmGameClassifyTabInfo) {
                    return (CmGameClassifyTabInfo) items.get(i);
                }
            }
            return null;
        }
    }

    /** A game of the grid: icon, name and type tags; tapping starts it. */
    public class GameHolder extends GameItemViewHolder implements View.OnClickListener {
        public static final int MAIN_STYLE_CLASSIFY = 1;

        public final ImageView icon;
        public final TextView name;
        public final TextView tags;
        public CmGameClassifyTabInfo section;

        public GameHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cmgame_sdk_game_icon);
            name = itemView.findViewById(R.id.cmgame_sdk_game_name);
            tags = itemView.findViewById(R.id.cmgame_sdk_game_tags);
            itemView.setOnClickListener(this);
        }

        public void bind(GameInfo game, CmGameClassifyTabInfo section) {
            if (gameInfo != game) {
                // a game newly shown here may be reported once
                reported = true;
            }
            gameInfo = game;
            this.section = section;
            name.setText(game.getName());
            tags.setText(GameReportEvent.joinTags(game.getTypeTagList()));
            if (AppContextHolder.imageLoader != null) {
                SdkUtils.loadImage(icon.getContext(), game.getIconUrlSquare(), icon);
            }
        }

        /** Starts the game, then tells the host app (GameSdk.setGameStartCallback) which game of the list started. */
        @Override
        public void onClick(View v) {
            GameSdk.startGame(gameInfo.getGameId());
            if (AppContextHolder.gameStartCallback != null) {
                AppContextHolder.gameStartCallback.onGameStart(gameInfo.getGameId(), gameInfo.getName());
            }
        }

        @Override
        public String getThemeName() {
            return section == null ? "" : section.getName();
        }

        @Override
        public int getMainStyle() {
            return MAIN_STYLE_CLASSIFY;
        }

        @Override
        public int getThemeStyle() {
            return COLUMNS;
        }

        /** 1 when the game is on the last-played list. */
        @Override
        public int getGameState() {
            for (PlayGameBean played : SdkUtils.getLastPlayGames()) {
                if (TextUtils.equals(played.getGameId(), gameInfo.getGameId())) {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int getLayoutStyle() {
            return COLUMNS;
        }

        /** The tab's place among the classify tabs. */
        @Override
        public int getPage() {
            List<CmGameClassifyTabInfo> tabs = GameSdk.getClassifyTabs();
            return tabs == null ? 0 : Math.max(0, tabs.indexOf(section));
        }

        @Override
        public boolean shouldReport() {
            return true;
        }

        @Override
        public String getTagName() {
            return section == null ? "" : section.getId();
        }
    }
}
