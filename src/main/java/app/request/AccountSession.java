package app.request;

import app.util.SdkUtils;

/**
 * The game session of the current game account: one id per game started (GameSdk.startGame clears it) and per
 * login.
 */
public class AccountSession {
    public static String sessionId;

    public static synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = SdkUtils.generateSessionId();
        }
        return sessionId;
    }

    public static synchronized void clear() {
        sessionId = null;
    }

    public static void onLoginUpdated() {
        clear();
    }
}
