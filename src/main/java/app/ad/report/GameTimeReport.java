package app.ad.report;

import app.report.ReportEvent;

/**
 * How long a game page was played: network, gamename, scene, spantime (ms), x5 (2 X5 web view, 1 system one),
 * game_ver.
 */
public class GameTimeReport extends ReportEvent {
    public GameTimeReport() {
        super("game_time");
    }
}
