package app.gamesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import app.util2.StringUtils;

import java.util.concurrent.TimeUnit;

public class PlayStatManager {
    public static final long minPlayInterval = TimeUnit.MINUTES.toMillis(1);
    public Runnable reportTask;
    public String gameId;
    public String gameName;
    public long lastTickTime;
    public long playDuration;
    public int reportedSeconds;
    public Handler uiHandler;

    public PlayStatManager() {
        this.lastTickTime = 0L;
        this.playDuration = 0L;
        this.gameId = "";
        this.gameName = "";
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.reportedSeconds = 0;
    }

    public static int setReportedSeconds(PlayStatManager manager, int reportedSeconds) {
        manager.reportedSeconds = reportedSeconds;
        return reportedSeconds;
    }

    public static long setLastTickTime(PlayStatManager manager, long lastTickTime) {
        manager.lastTickTime = lastTickTime;
        return lastTickTime;
    }

    public static Runnable setReportTask(PlayStatManager manager, Runnable reportTask) {
        manager.reportTask = reportTask;
        return reportTask;
    }

    public static String getGameName(PlayStatManager manager) {
        return manager.gameName;
    }

    public static int getReportedSeconds(PlayStatManager manager) {
        return manager.reportedSeconds;
    }

    public static long setPlayDuration(PlayStatManager manager, long playDuration) {
        manager.playDuration = playDuration;
        return playDuration;
    }

    public final void scheduleReport() {
        if (TextUtils.isEmpty(this.gameName)) {
            Log.e("gamesdk_playstat", StringUtils.newBuilder("missed info ").append(this.gameName).toString());
            return;
        }
        long jUptimeMillis = SystemClock.uptimeMillis();
        long j = jUptimeMillis - this.lastTickTime;
        if (j < minPlayInterval) {
            this.playDuration += j;
        }
        this.lastTickTime = jUptimeMillis;
        if (this.playDuration < 5000) {
            return;
        }
        this.uiHandler.removeCallbacks(this.reportTask);
        this.reportTask = new PlayReportTask(this, new PlayRecord(this.gameId, this.gameName, (int) (this.playDuration / 1000)));
        this.uiHandler.postDelayed(this.reportTask, TimeUnit.SECONDS.toMillis(10L));
    }

    public synchronized void flushReport() {
        if (this.reportTask != null) {
            Log.i("gamesdk_playstat", "report now");
            this.uiHandler.removeCallbacks(this.reportTask);
            this.reportTask.run();
        }
    }

    public static PlayStatManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void onUserEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            switch (action) {
                case 2:
                    break;
                default:
                    return;
            }
        }
        scheduleReport();
    }

    public synchronized void startPlay(String str, String str2) {
        Log.i("gamesdk_playstat", "start play " + str2);
        this.gameId = str;
        this.gameName = str2;
        this.playDuration = 0L;
        this.lastTickTime = 0L;
        this.reportedSeconds = 0;
    }

    class PlayRecord {
        public String gameId;
        public String gameName;
        public int duration;

        public PlayRecord(String str, String str2, int i) {
            this.gameId = str;
            this.gameName = str2;
            this.duration = i;
        }
    }

    private static final class InstanceHolder {
        public static final PlayStatManager INSTANCE = new PlayStatManager();
    }
}
