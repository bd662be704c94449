package app.ad.util;

import android.webkit.WebView;

/**
 * Holds the web view a game page runs its game in; null once the page let it go.
 */
public class WebViewHolder {
    public WebView webView;
}
