package app.base.kit.util.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.base.BaseApp;
import app.net.RetrofitClient;
import app.util.SdkUtils;
import app.util.Workers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a file (an APK offered by a web page) through the app's OkHttp client into the app's
 * external files dir (Download), on a background thread. With install set, a finished APK is
 * handed to the package installer.
 */
public class Downloader {

    public static final String TAG = "Downloader";

    /**
     * Progress of one download, reported on the main thread.
     */
    public interface Listener {
        void onStart(long total);

        void onProgress(long done, long total);

        void onComplete(File file);

        void onError(String message);
    }

    private static Downloader instance;

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    /**
     * Starts downloading url. fileName null takes the last segment of the url's path; listener may
     * be null.
     */
    public void startDownload(String fileName, final String url, final boolean install, final Listener listener) {
        Context context = BaseApp.context;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = fileName;
        if (SdkUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (SdkUtils.isEmpty(name)) {
            name = "download";
        }
        final File target = new File(dir, name);
        Workers.io.scheduleDirect(() -> download(url, target, install, listener));
    }

    /**
     * Runs on a worker thread: fetches url into target, replacing an earlier file of that name.
     */
    public void download(String url, File target, boolean install, Listener listener) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = RetrofitClient.Holder.INSTANCE.client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            onMain(() -> {
                if (listener != null) listener.onStart(total);
            });
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    final long progress = done;
                    if (listener != null) {
                        onMain(() -> listener.onProgress(progress, total));
                    }
                }
            }
            onMain(() -> {
                if (listener != null) listener.onComplete(target);
                if (install && target.getName().endsWith(".apk")) {
                    SdkUtils.installApk(target, BaseApp.context);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + url, e);
            target.delete();
            onMain(() -> {
                if (listener != null) listener.onError(e.toString());
            });
        }
    }

    private static void onMain(Runnable runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }
}
