package app.gamesdk.stats;

import app.report.ReportEvent;

/**
 * A game page opened: load time, game, its url and content provider.
 */
public class StatsReporter extends ReportEvent {
    public StatsReporter() {
        super("game_launch");
    }

    public void setCpName(String cpName) {
        put("cp_name", cpName);
    }

    public void setWrapGameUrl(String wrapGameUrl) {
        put("wrap_url", wrapGameUrl);
    }
}
