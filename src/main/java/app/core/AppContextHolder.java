package app.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import app.callback.Callback;
import app.config.AppConfig;
import app.gamesdk.GameStartCallback;
import app.gamesdk.ImageLoader;
import app.request.AccountManager;
import app.util.SdkUtils;

import java.util.UUID;

/**
 * The game SDK's state, set by GameSdk.initSdk: the app, its SDK app id and server, its options and the callbacks
 * the host app registered.
 */
public class AppContextHolder {
    /** Sent (local broadcast) when the game account logged in or changed, for the game pages to reload. */
    public static final String ACTION_ACCOUNT_CHANGED = "com.cmcm.cmgame.ACCOUNT_CHANGED";

    public static Context context;
    public static Application application;
    public static String appId;
    /** The SDK server, e.g. "https://host" (no trailing slash). */
    public static String baseUrl;
    public static boolean debug;
    public static boolean mute;
    public static boolean quitGameConfirm;
    public static ImageLoader imageLoader;
    public static GameStartCallback gameStartCallback;
    /** The host app's listener for the ads shown in game pages, told of each ad event. */
    public static Callback adCallback;

    public static String getChannel() {
        return AppConfig.channel;
    }

    /** The game account's user id, 0 before the first login. */
    public static long getUid() {
        return AccountManager.SingletonHolder.instance.getUid();
    }

    /** An id of this installation, made once and kept. */
    public static String getClientIid() {
        String iid = PrefsHelper.getString("key_client_iid", null);
        if (iid == null) {
            iid = UUID.randomUUID().toString().replace("-", "");
            SdkUtils.getPrefsEditor().putString("key_client_iid", iid).apply();
        }
        return iid;
    }

    public static void notifyH5AccountLoginChanged() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_ACCOUNT_CHANGED));
        }
    }

    public static void onAdEvent() {
        if (adCallback != null) {
            adCallback.call();
        }
    }
}
