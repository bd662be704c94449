/*
 * Base view holder for game list items that reports a game exposure once the item is mostly on
 * screen. Each holder registers with GameExposureTracker when it is built, so one notifyExposure
 * call makes every live holder check itself. A report needs gameInfo to be set and reported to
 * still be true. A report sends an exposure event and then clears reported, so each holder reports
 * at most once. Subclasses supply the theme, style, state, page and tag values used in the report,
 * and shouldReport decides whether a view action is also queued for the batched upload.
 */
package app.game.list;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.report.GameActionBatcher;
import app.report.GameReportEvent;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GameItemViewHolder extends RecyclerView.ViewHolder {
    public GameInfo gameInfo;
    /**
     * True means the exposure is still pending. reportExposure sets it to false after reporting,
     * and nothing in this class sets it back.
     */
    public boolean reported = true;

    public GameItemViewHolder(@NonNull View itemView) {
        super(itemView);
        // The tracker keeps this listener, and through it the holder, until the tracker is
        // cleared.
        GameExposureTracker.TrackerHolder.instance.register(new GameExposureTracker.ExposureListener() {

            @Override
            public void reportExposure() {
                GameItemViewHolder.this.reportExposure();
            }
        });
    }


    public abstract String getThemeName();
    public abstract int getMainStyle();
    public abstract int getThemeStyle();
    public abstract int getGameState();
    public abstract int getLayoutStyle();
    public abstract int getPage();
    public abstract boolean shouldReport();
    public abstract String getTagName();

    //汇报游戏的曝光情况
    public void reportExposure() {
        if (gameInfo == null || !reported) {
            return;
        }

        View root = itemView;

        boolean isShow = false;
        if (root != null) {
            if (root.getVisibility() == View.VISIBLE) {
                if (root.getParent() != null) {
                    isShow = true;
                    View ancestor = root;
                    // Walks up at most five ancestors, and any one that is not VISIBLE rules out
                    // exposure. When a parent is not a View, the remaining steps leave ancestor
                    // unchanged.
                    for (int i = 0 ; i < 5 ; i ++) {
                        if (ancestor == null) {
                            continue;
                        }
                        if (ancestor.getParent() instanceof View) {
                            ancestor = (View) ancestor.getParent();

                            if (ancestor != null && ancestor.getVisibility() != View.VISIBLE) {
                                isShow = false;
                                break;
                            }
                        }
                    }
                    if (isShow) {
                        Rect rect = new Rect();
                        // Returns false when the view is fully clipped or off screen.
                        isShow = root.getGlobalVisibleRect(rect);
                        if (isShow) {
                            int rectArea = rect.width() * rect.height();
                            int viewArea = root.getWidth() * root.getHeight();
                            // At least 80% of the view's area must be visible. For a 200x100 view
                            // (area 20000), a visible rect of 200x80 gives 16000 and counts, while
                            // 200x79 gives 15800 and does not.
                            isShow = (double) rectArea >= viewArea * (double) 0.8f;
                        }
                    }
                }
            }
        }

        if (isShow) {
            GameReportEvent gameExposure = new GameReportEvent();
            String gameName = gameInfo.getName();
            int layoutStyle = getLayoutStyle();
            int position = getPosition();
            String gameType = GameReportEvent.joinTags(gameInfo.getTypeTagList());
            String themeName = getThemeName();
            int themeStyle = getThemeStyle();
            int gameState = getGameState();
            int mainStyle = getMainStyle();
            int page = this.getPage();
            gameExposure.setAction(6);
            gameExposure.put("gamename", gameName);
            gameExposure.setStyle((short) layoutStyle);
            gameExposure.setPosition((short) position);
            gameExposure.put("game_type", gameType);
            gameExposure.put("theme_name", themeName);
            // These values go straight into params as strings rather than through put.
            gameExposure.params.put("theme_style", String.valueOf(themeStyle));
            gameExposure.params.put("game_state", String.valueOf(gameState));
            gameExposure.params.put("main_style", String.valueOf(mainStyle));
            gameExposure.params.put("page", String.valueOf(page));
            gameExposure.report();

            if (shouldReport()) {
                GameActionBatcher batcher = GameActionBatcher.Holder.instance;
                String gameId = gameInfo.getGameId();
                ArrayList<String> typeTagList = gameInfo.getTypeTagList();
                String actionThemeName = getThemeName();
                String tagName = getTagName();
                int actionLayoutStyle = getLayoutStyle();
                int actionPosition = getPosition();
                // restart the delayed flush so that exposures close together are sent as one batch
                batcher.handler.removeCallbacks(batcher.flushTask);
                JSONObject action = batcher.buildAction("view", gameId, typeTagList, "hp_list",
                        actionThemeName, tagName, actionLayoutStyle, actionPosition);
                if (batcher.pendingActions == null) {
                    batcher.pendingActions = new JSONArray();
                }
                batcher.pendingActions.put(action);
                // The flush runs 3000 ms after the latest exposure, because each new one cancels
                // the pending flush first.
                batcher.handler.postDelayed(batcher.flushTask, 3000L);
            }

            // Any later notification returns early at the top of this method.
            reported = false;
        }
    }
}
