package com.android.base.x5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import app.web.X5WebViewClient;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The Tencent X5 web view (falls back to the system web view when no X5 core is installed) set up
 * for the app's H5 pages: JavaScript and DOM storage on, links load in the same view.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        setWebViewClient(new X5WebViewClient(this));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
