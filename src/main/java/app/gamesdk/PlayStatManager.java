/*
 * Tracks how long the player actively plays the current game and schedules play reports. startPlay
 * sets the game and zeroes the counters. Each touch down or move calls scheduleReport, which adds
 * the gap since the previous touch to playDuration when it is under a minute. Once five seconds
 * have built up, it replaces any pending PlayReportTask with a new one posted ten seconds later on
 * the main thread. flushReport runs the pending task at once, and PlayReportTask changes the
 * manager's fields through the static setters.
 */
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
    /**
     * A gap between touches of one minute or more counts as idle time and is not added.
     */
    public static final long minPlayInterval = TimeUnit.MINUTES.toMillis(1);
    /**
     * The report waiting on uiHandler, or null once that report has run.
     */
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

    /**
     * Each static setter returns the value it stored.
     */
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
        // SystemClock.uptimeMillis does not advance during deep sleep, so sleep time is never
        // counted as play.
        long now = SystemClock.uptimeMillis();
        // The first touch after startPlay has lastTickTime 0, so elapsed equals the whole uptime.
        // That is normally over a minute, so the touch only starts the clock.
        long elapsed = now - this.lastTickTime;
        if (elapsed < minPlayInterval) {
            this.playDuration += elapsed;
        }
        this.lastTickTime = now;
        // Touches at 0, 3 s and 6 s add 3000 ms twice, reaching 6000 ms, which passes this check
        // and schedules a report.
        if (this.playDuration < 5000) {
            return;
        }
        // Each qualifying touch cancels and reposts the report, so it fires ten seconds after the
        // last touch and carries the duration reached at that time.
        this.uiHandler.removeCallbacks(this.reportTask);
        // The duration is truncated to whole seconds, so 6900 ms is reported as 6.
        this.reportTask = new PlayReportTask(this, new PlayRecord(this.gameId, this.gameName, (int) (this.playDuration / 1000)));
        this.uiHandler.postDelayed(this.reportTask, TimeUnit.SECONDS.toMillis(10L));
    }

    /**
     * The pending task runs at once on the caller's thread instead of waiting for its delay.
     */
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
        // Only ACTION_DOWN and ACTION_MOVE reach scheduleReport; up, cancel and every other action
        // return.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    return;
            }
        }
        scheduleReport();
    }

    /**
     * All counters are zeroed for the new game. A report already posted for the previous game
     * stays scheduled, and it will not reset these counters because the game name differs.
     */
    public synchronized void startPlay(String gameId, String gameName) {
        Log.i("gamesdk_playstat", "start play " + gameName);
        this.gameId = gameId;
        this.gameName = gameName;
        this.playDuration = 0L;
        this.lastTickTime = 0L;
        this.reportedSeconds = 0;
    }

    /**
     * A snapshot of the id, name and seconds, so counter changes after posting do not change a
     * scheduled report.
     */
    class PlayRecord {
        public String gameId;
        public String gameName;
        public int duration;

        public PlayRecord(String gameId, String gameName, int duration) {
            this.gameId = gameId;
            this.gameName = gameName;
            this.duration = duration;
        }
    }

    /**
     * Holder class: the single instance is created when getInstance first loads this class, and
     * Java class initialization makes that happen only once.
     */
    private static final class InstanceHolder {
        public static final PlayStatManager INSTANCE = new PlayStatManager();
    }
}
