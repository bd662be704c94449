/*
 * Sends one pending play-time report for PlayStatManager. It first clears the manager's counters
 * if that game is still the current one, then reports the game name and duration. For plays of
 * five seconds or more, it moves the game to the end of the recent-plays list, keeps at most three
 * entries, saves the list as JSON and sends a local broadcast. Finally it adds the duration to the
 * manager's reportedSeconds total.
 */
package app.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppContextHolder;
import app.core.CacheStore;
import app.report.PlayReport;
import app.report.ReportEvent;
import app.util.SdkUtils;
import app.util2.StringUtils;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

public class PlayReportTask implements Runnable {
    public final PlayStatManager.PlayRecord pendingPlay;
    public final PlayStatManager statManager;

    public PlayReportTask(PlayStatManager statManager, PlayStatManager.PlayRecord playRecord) {
        this.statManager = statManager;
        this.pendingPlay = playRecord;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Counters are reset only while the manager still tracks the same game name. If startPlay
        // has switched games since, the new game's counters are left alone.
        if (TextUtils.equals(PlayStatManager.getGameName(this.statManager), this.pendingPlay.gameName)) {
            PlayStatManager.setLastTickTime(this.statManager, 0L);
            PlayStatManager.setPlayDuration(this.statManager, 0L);
        }
        // The task clears itself from the manager, so a later flushReport does not run it a second
        // time.
        PlayStatManager.setReportTask(this.statManager, null);
        ReportEvent playReport = new PlayReport();
        String gameId = this.pendingPlay.gameId;
        String gameIdHash = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(gameId.getBytes());
            gameIdHash = new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            // the hash stays empty when it cannot be computed
        }
        playReport.put("", "");
        playReport.put("", gameIdHash);
        playReport.put("game_name", this.pendingPlay.gameName);
        // The duration is in whole seconds, as computed by scheduleReport.
        playReport.params.put("game_time", String.valueOf(this.pendingPlay.duration));
        playReport.report();
        String playedGameId = this.pendingPlay.gameId;
        int duration = this.pendingPlay.duration;
        // Plays shorter than five seconds, or with no game id, are still reported but leave the
        // recent list unchanged.
        if (playedGameId != null && duration >= 5) {
            List<PlayGameBean> lastPlayGames = SdkUtils.getLastPlayGames();
            PlayGameBean playGameBean;
            // The loop finds the index of an earlier entry with the same game id, or ends with -1
            // when there is none.
            if (!lastPlayGames.isEmpty()) {
                int index = 0;
                while (true) {
                    if (index >= lastPlayGames.size()) {
                        index = -1;
                        break;
                    }
                    if (TextUtils.equals(lastPlayGames.get(index).getGameId(), playedGameId)) {
                        break;
                    }
                    index++;
                }
                if (index != -1) {
                    // The old entry is removed so the game appears only once, at the end.
                    lastPlayGames.remove(index);
                }
                playGameBean = new PlayGameBean();
            } else {
                playGameBean = new PlayGameBean();
            }
            playGameBean.setGameId(playedGameId);
            playGameBean.setLastPlayTime(System.currentTimeMillis());
            // With [A, B, C], playing D gives [A, B, C, D], and the size check then drops A to
            // leave [B, C, D]. Replaying B turns [A, B, C] into [A, C, B].
            lastPlayGames.add(playGameBean);
            // The oldest entry, at index 0, is dropped so at most three games are kept.
            if (lastPlayGames.size() > 3) {
                lastPlayGames.remove(0);
            }
            if (lastPlayGames.size() > 0) {
                String json = new Gson().toJson(lastPlayGames);
                // The whole list is stored as JSON under the LASTPLAY_GAMELIST key.
                CacheStore.instance.put("LASTPLAY_GAMELIST", json);
                Context context = AppContextHolder.context;
                // The broadcast is sent only when initSdk has stored a context.
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(""));
                }
                for (PlayGameBean playGame : lastPlayGames) {
                    Log.d("gamesdk_GameData", StringUtils.newBuilder("gameId: ").append(playGame.getGameId()).toString());
                }
            }
        }
        // The running total grows by each reported duration, including plays under five seconds.
        PlayStatManager.setReportedSeconds(this.statManager, PlayStatManager.getReportedSeconds(this.statManager) + this.pendingPlay.duration);
    }
}
