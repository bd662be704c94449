package app.report;

import app.reporting.ReportClient;

import java.util.HashMap;
import java.util.Map;

/**
 * One stats record of the game SDK: its type (a line of R.raw.kfmt) and its values, sent by report().
 */
public class ReportEvent {
    public final String type;
    public final Map<String, String> params = new HashMap<>();

    public ReportEvent(String type) {
        this.type = type;
    }

    /** A null value is kept as "". */
    public ReportEvent put(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public void report() {
        ReportClient.report(type, params);
    }
}
