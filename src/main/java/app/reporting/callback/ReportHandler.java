/*
 * Writes each record to its own file on an io worker, then walks every kept file and posts it as
 * raw bytes to the stats server. A file that isFileStale rejects is deleted, and the others are
 * posted. A success deletes the file, and a failure renames it to raise its retry count for later
 * passes. The sending set is changed only in the synchronized begin and end, so overlapping passes
 * skip a file that is already in flight.
 */
package app.reporting.callback;

import android.app.Application;

import app.core.HttpClient;
import app.infoc.log.InfocLogger;
import app.reporting.ReportClient;
import app.util.SdkUtils;
import app.util.Workers;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps each stats record in a file (SdkUtils.saveInfocFile) and sends the kept files to the stats server: a sent
 * file is deleted, a failed one renamed with its retry count raised, and one too old or tried too often dropped.
 */
public class ReportHandler {
    public static final int MAX_AGE_DAYS = 7;
    public static final int MAX_TRIES = 3;

    public final Application application;
    /**
     * Holds the names of files being posted; begin returns false for a name already present.
     */
    private final Set<String> sending = new HashSet<>();

    public ReportHandler(Application application) {
        this.application = application;
    }

    public void handle(String type, byte[] data) {
        Workers.io.scheduleDirect(() -> {
            if (!SdkUtils.saveInfocFile(application, ReportClient.product, type, data)) {
                InfocLogger.error("record " + type + " not kept");
            }
            // Every new record starts a full pass, so files that failed earlier are retried
            // whenever another report arrives.
            sendKept();
        });
    }

    public void sendKept() {
        File[] files = SdkUtils.getInfocDir(application, ReportClient.product).listFiles();
        // File.listFiles gives null when the directory is missing or cannot be read; nothing is
        // sent then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (SdkUtils.isFileStale(file, MAX_AGE_DAYS, MAX_TRIES)) {
                SdkUtils.deleteRecursively(file);
            } else if (begin(file)) {
                send(file);
            }
        }
    }

    private synchronized boolean begin(File file) {
        return sending.add(file.getName());
    }

    private synchronized void end(File file) {
        sending.remove(file.getName());
    }

    private void send(File file) {
        byte[] bytes;
        try {
            bytes = SdkUtils.readFileBytes(file);
        } catch (IOException e) {
            // After a read error the file stays on disk and its name is released, so a later pass
            // tries it again.
            InfocLogger.log(e);
            end(file);
            return;
        }
        if (bytes == null) {
            SdkUtils.deleteRecursively(file);
            end(file);
            return;
        }
        // For example, product "game" with productId 5 gives serverUrl followed by
        // "/stats/game?id=5".
        String url = ReportClient.serverUrl + "/stats/" + ReportClient.product + "?id=" + ReportClient.productId;
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
        HttpClient.post(url, null, body, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String answer) {
                SdkUtils.deleteRecursively(file);
                end(file);
            }

            @Override
            public void onError(Throwable e) {
                InfocLogger.log("send " + file.getName() + " failed: " + e);
                // The name released below is the old one; the renamed file is picked up under its
                // new name on the next pass.
                SdkUtils.renameWithIncrement(file);
                end(file);
            }
        });
    }
}
