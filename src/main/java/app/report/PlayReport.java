package app.report;

/**
 * The time a game was played (game_name, game_time in seconds).
 */
public class PlayReport extends ReportEvent {
    public PlayReport() {
        super("game_play");
    }
}
