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
        if (TextUtils.equals(PlayStatManager.getGameName(this.statManager), this.pendingPlay.gameName)) {
            PlayStatManager.setLastTickTime(this.statManager, 0L);
            PlayStatManager.setPlayDuration(this.statManager, 0L);
        }
        PlayStatManager.setReportTask(this.statManager, null);
        ReportEvent playReport = new PlayReport();
        String str = this.pendingPlay.gameId;
        String str2 = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.update(str.getBytes());
            str2 = new BigInteger(1, instance.digest()).toString(16);
        } catch (Exception e) {
            // the hash stays empty when it cannot be computed
        }
        playReport.put("", "");
        playReport.put("", str2);
        playReport.put("game_name", this.pendingPlay.gameName);
        playReport.params.put("game_time", String.valueOf(this.pendingPlay.duration));
        playReport.report();
        String str3 = this.pendingPlay.gameId;
        int i = this.pendingPlay.duration;
        if (str3 != null && i >= 5) {
            List<PlayGameBean> lastPlayGames = SdkUtils.getLastPlayGames();
            PlayGameBean playGameBean;
            if (!lastPlayGames.isEmpty()) {
                int i2 = 0;
                while (true) {
                    if (i2 >= lastPlayGames.size()) {
                        i2 = -1;
                        break;
                    }
                    if (TextUtils.equals(lastPlayGames.get(i2).getGameId(), str3)) {
                        break;
                    }
                    i2++;
                }
                if (i2 != -1) {
                    lastPlayGames.remove(i2);
                }
                playGameBean = new PlayGameBean();
            } else {
                playGameBean = new PlayGameBean();
            }
            playGameBean.setGameId(str3);
            playGameBean.setLastPlayTime(System.currentTimeMillis());
            lastPlayGames.add(playGameBean);
            if (lastPlayGames.size() > 3) {
                lastPlayGames.remove(0);
            }
            if (lastPlayGames.size() > 0) {
                String json = new Gson().toJson(lastPlayGames);
                CacheStore.instance.put("LASTPLAY_GAMELIST", json);
                Context context = AppContextHolder.context;
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(""));
                }
                for (PlayGameBean playGameBean3 : lastPlayGames) {
                    Log.d("gamesdk_GameData", StringUtils.newBuilder("gameId: ").append(playGameBean3.getGameId()).toString());
                }
            }
        }
        PlayStatManager playStatManager = this.statManager;
        PlayStatManager.setReportedSeconds(playStatManager, PlayStatManager.getReportedSeconds(playStatManager) + this.pendingPlay.duration);
    }
}
