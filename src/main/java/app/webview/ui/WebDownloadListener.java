/*
 * Handles downloads started by the WebFragment's page. A URL ending in .apk is downloaded in-app
 * through the Downloader after a toast. Any other URL is opened with an ACTION_VIEW intent.
 */
package app.webview.ui;

import android.content.Intent;
import android.net.Uri;

import app.util.SdkUtils;
import app.base.kit.util.download.Downloader;

import com.tencent.smtt.sdk.DownloadListener;

public class WebDownloadListener implements DownloadListener {
    public final WebFragment fragment;

    public WebDownloadListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(
            String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Returns early once the fragment is not added, since Fragment.startActivity throws when
        // the fragment is not attached to an activity.
        if (!fragment.isAdded())
            return;
        // The check is case-sensitive and runs on the whole URL, so ".APK", or a query string
        // after the extension, takes the intent branch.
        if (url.endsWith(".apk")) {
            SdkUtils.showToast("开始下载", 0, 0);
            Downloader.getInstance().startDownload(null, url, true, null);
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            fragment.startActivity(intent);
        }
    }
}
