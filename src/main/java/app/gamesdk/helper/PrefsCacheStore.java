package app.gamesdk.helper;

import android.content.Context;

import app.core.CacheStore;
import app.util.SdkUtils;

/**
 * The game SDK's store, kept in the app's preferences (SdkUtils.prefs), where app.core.PrefsHelper reads it.
 */
public class PrefsCacheStore extends CacheStore {
    /** The context is the SDK's; the values go to the app's preferences all the same. */
    public PrefsCacheStore(Context context) {
    }

    @Override
    public void putString(String key, String value) {
        SdkUtils.getPrefsEditor().putString(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        SdkUtils.getPrefsEditor().putLong(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        SdkUtils.getPrefsEditor().putBoolean(key, value).apply();
    }
}
