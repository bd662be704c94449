/*
 * Reports how long a game session ran. Callers set startTime to a millisecond timestamp.
 * reportDuration then sends one GameTimeReport with the elapsed time, network type, game name,
 * version, scene and x5 flag. It clears startTime afterwards, so a second call without a new start
 * sends nothing.
 */
package app.ad.feed;

import app.report.ReportEvent;
import app.ad.report.GameTimeReport;
import app.core.AppContextHolder;
import app.util.SdkUtils;

public class GameTimeReporter {

    public long startTime = 0;

    public void reportDuration(String gamename, String game_ver, String scene, boolean x5) {
        if (startTime > 0) {
            // startTime is already known to be positive here, so this always takes the current
            // time.
            long endTime = startTime > 0?System.currentTimeMillis():0L;
            // Elapsed milliseconds narrowed to int. For example, a start of 1000 and a current
            // time of 61000 gives 60000.
            int timelen = (int) (endTime - startTime);
            // The x5 flag is sent as 2 when true and 1 when false.
            int x5_int = x5 ? 2 : 1;
            ReportEvent reporter = new GameTimeReport();
            //endTime目前没有存储
            byte network = (byte) SdkUtils.getNetworkType(AppContextHolder.context);
            reporter.params.put("network", String.valueOf(network));
            reporter.put("gamename", gamename);
            reporter.put("scene", scene);
            reporter.params.put("spantime", String.valueOf(timelen));
            reporter.params.put("x5", String.valueOf(x5_int));
            reporter.put("game_ver", game_ver);
            reporter.report();
            startTime = 0L;
        }
    }
}
