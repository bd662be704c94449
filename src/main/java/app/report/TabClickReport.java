package app.report;

/**
 * A classify tab of the game list shown or tapped.
 */
public class TabClickReport extends ReportEvent {
    public TabClickReport() {
        super("tab_click");
    }

    public void setTabId(String tabId) {
        put("tab_id", tabId);
    }
}
