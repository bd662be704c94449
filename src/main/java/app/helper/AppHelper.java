package app.helper;

import app.gamesdk.PrefsHelper;

/**
 * Ad event reports of the ad loaders, sent through the app's analytics call.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /**
     * One ad event: the ad's type, its position (the config ad id), the scene it is shown in, and
     * what happened (download, pause, install, close, skip, ...).
     */
    public static void report(String adType, String position, String scene, String event) {
        PrefsHelper.reportEvent(scene, position, adType, event);
    }
}
