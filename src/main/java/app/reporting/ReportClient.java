/*
 * Turns each stats report into bytes and hands them to the handler. loadFormat fills the record
 * types from the format file, init stores the device record values and the handler, and report
 * then looks up the type, serializes the device record and the report's record, and joins them.
 * All three methods are static synchronized, so they lock the class and never interleave. Before
 * init, or before loadFormat has seen a type, every report of that type is dropped.
 */
package app.reporting;

import android.app.Application;
import android.content.ContentValues;
import android.util.Log;

import app.infoc.data.DatFileItem;
import app.infoc.log.InfocLogger;
import app.reporting.callback.ReportHandler;
import app.request.AccountSession;
import app.util.SdkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The game SDK's stats client: each report becomes one binary record (the device record "public" followed by the
 * report's own record, laid out by the format file R.raw.kfmt), which the handler keeps and sends to serverUrl.
 */
public class ReportClient {
    public static final String PUBLIC = "public";

    public static String serverUrl;
    public static boolean debug;
    /**
     * Keyed by the text before the first colon of a format line, so a line with no colon is stored
     * under the empty name.
     */
    public static final Map<String, DatFileItem> formats = new HashMap<>();
    public static Application application;
    public static String product;
    public static ContentValues publicValues;
    public static int productId;
    public static ReportHandler handler;

    public static void setDebug(boolean debug) {
        ReportClient.debug = debug;
    }

    /** Reads the record types, one a line: "name:id key:type key:type ...". */
    public static synchronized void loadFormat(InputStream in) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    DatFileItem item = new DatFileItem(line);
                    // A later line with the same name replaces the earlier one.
                    formats.put(item.name, item);
                }
            }
        } catch (IOException e) {
            // The stream is closed by try-with-resources. A read error ends the loop, and the
            // types read before it stay loaded.
            InfocLogger.log(e);
        }
    }

    /**
     * Must run before report; until it does, handler is null and every record is dropped.
     */
    public static synchronized void init(Application app, String productName, ContentValues values, int id, ReportHandler reportHandler) {
        application = app;
        product = productName;
        publicValues = values;
        productId = id;
        handler = reportHandler;
    }

    /** Writes one record of the type; dropped (and logged) before init or for an unknown type. */
    public static synchronized void report(String type, Map<String, String> params) {
        // The debug log comes before the drop checks, so dropped reports are logged too.
        if (debug) {
            Log.d(InfocLogger.TAG, "report " + type + " " + params);
        }
        DatFileItem item = formats.get(type);
        if (handler == null || item == null) {
            InfocLogger.error("report " + type + " dropped: " + (handler == null ? "stats client not set up" : "not in kfmt"));
            return;
        }
        // The ContentValues copy constructor keeps the shared publicValues from getting a session
        // entry on each report.
        ContentValues head = new ContentValues(publicValues);
        // The session id is created on first use and renewed after AccountSession.clear.
        head.put("session", AccountSession.getSessionId());
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> param : params.entrySet()) {
            values.put(param.getKey(), param.getValue());
        }
        byte[] headRecord = SdkUtils.serializeData(formats.get(PUBLIC), head);
        byte[] record = SdkUtils.serializeData(item, values);
        // A serialization failure drops the report without the error log used above.
        if (headRecord == null || record == null) {
            return;
        }
        // For example, a 40-byte device record and a 25-byte report record give 65 bytes, with the
        // report starting at offset 40.
        byte[] data = new byte[headRecord.length + record.length];
        System.arraycopy(headRecord, 0, data, 0, headRecord.length);
        System.arraycopy(record, 0, data, headRecord.length, record.length);
        // The handler saves and sends on an io worker, so report returns without waiting for disk
        // or network.
        handler.handle(type, data);
    }
}
