package gamesdk.helper;

import app.fragment.BaseFragment;
import app.net.RetrofitClient;
import app.util.SdkUtils;

import com.android.base.jsbridge.origin.BridgeWebViewNative;

/**
 * Web page addresses: H5 pages on the server, pages shipped in assets, and in-app links.
 */
public class PrefsHelper {

    /**
     * An H5 page of the server, e.g. "help/help.html".
     */
    public static String getUrl(String path) {
        return RetrofitClient.redirect(SdkUtils.getBaseUrl() + path);
    }

    public static String getAssetUrl(String path) {
        return "file:///android_asset/" + path;
    }

    /**
     * True when the url is an in-app link and was handled here.
     */
    public static boolean handleUrl(BaseFragment fragment, String url) {
        return app.gamesdk.prefs.PrefsHelper.openUrl(fragment, url);
    }

    /**
     * A disabled page takes no touches, e.g. while an ad it asked for is showing.
     */
    public static void setWebViewEnabled(BridgeWebViewNative webView, boolean enabled) {
        if (webView != null) {
            webView.setEnabled(enabled);
        }
    }
}
