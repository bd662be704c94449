package app.report;

/**
 * An action on a dialog of the game pages (e.g. the quit dialog: shown, recommend tapped, quit, cancel).
 */
public class EventReporter {

    public void report(byte action, byte dialogType, String from) {
        new ReportEvent("dialog_event").put("action", String.valueOf(action))
                .put("dialog_type", String.valueOf(dialogType)).put("from", from).report();
    }
}
