package com.android.base.jsbridge.origin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import framework.web.client.BridgeWebViewClient;
import lib.base.core.bridge.BridgeCall;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that talks with its page in strings.
 * <p>
 * Protocol:
 * <ul>
 * <li>page to app: the page calls {@code AppBridge.send(data, callbackId)} (a JavaScript interface
 * named {@link #INTERFACE_NAME}). data is the message string (this app's pages send JSON); callbackId
 * is a key the page picks to match an answer, or "" when it wants none. The message goes to the
 * bridge handler on the main thread together with a {@link BridgeCall} for the answer.</li>
 * <li>app to page: {@link #sendToJs(String)} calls {@code window.onAppMessage(data)}; an answer to
 * a message calls {@code window.onAppAnswer(callbackId, data)}. Both receive plain strings. Strings
 * sent while a page is loading are held and delivered when it has finished loading.</li>
 * </ul>
 * While the view is disabled (setEnabled(false)) the page takes no touches.
 */
public class BridgeWebViewNative extends WebView {

    public static final String INTERFACE_NAME = "AppBridge";
    public static final String MESSAGE_FUNCTION = "onAppMessage";
    public static final String ANSWER_FUNCTION = "onAppAnswer";

    /**
     * Receives every message of the page.
     */
    public interface BridgeHandler {
        void handler(String data, BridgeCall function);
    }

    public BridgeHandler bridgeHandler;
    /** Scripts waiting for the page to finish loading. */
    public final List<String> pendingScripts = new ArrayList<>();
    public boolean pageReady;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebViewNative(Context context) {
        super(context);
        init();
    }

    public BridgeWebViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebViewNative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new PageInterface(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setBridgeHandler(BridgeHandler handler) {
        this.bridgeHandler = handler;
    }

    /**
     * Sends a string to the page's window.onAppMessage.
     */
    public void sendToJs(String data) {
        evaluate(MESSAGE_FUNCTION, data);
    }

    /**
     * A message of the page, on the main thread: handed to the bridge handler with its answer
     * channel.
     */
    public void handleMessage(String data, final String callbackId) {
        if (bridgeHandler == null) {
            return;
        }
        bridgeHandler.handler(data, answer -> {
            if (callbackId != null && !callbackId.isEmpty()) {
                evaluate(ANSWER_FUNCTION, callbackId, answer);
            }
        });
    }

    /**
     * Calls window.function(args...) in the page, each argument as a string literal.
     */
    public void evaluate(String function, String... args) {
        StringBuilder script = new StringBuilder("window.").append(function)
                .append("&&window.").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            script.append(JSONObject.quote(args[i] == null ? "" : args[i]));
        }
        script.append(')');
        final String js = script.toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runScript(js);
        } else {
            mainHandler.post(() -> runScript(js));
        }
    }

    public void runScript(String js) {
        if (pageReady) {
            evaluateJavascript(js, null);
        } else {
            pendingScripts.add(js);
        }
    }

    /**
     * A page started loading: scripts wait until it is ready.
     */
    public void onPageStarted() {
        pageReady = false;
    }

    /**
     * The page finished loading: the scripts held meanwhile run in order.
     */
    public void onPageFinished() {
        pageReady = true;
        List<String> scripts = new ArrayList<>(pendingScripts);
        pendingScripts.clear();
        for (String js : scripts) {
            evaluateJavascript(js, null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled page (e.g. while an ad it asked for is showing) swallows touches.
        if (!isEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The object the page sees as AppBridge. Its calls arrive on the WebView's bridge thread and
     * are moved to the main thread.
     */
    public class PageInterface {
        @JavascriptInterface
        public void send(final String data, final String callbackId) {
            mainHandler.post(() -> handleMessage(data, callbackId));
        }
    }
}
