package app.core;

/**
 * The game SDK's store of small values (tokens, ids, cached lists); GameSdk.initSdk sets the instance.
 */
public abstract class CacheStore {
    public static CacheStore instance;

    public abstract void putString(String key, String value);

    public abstract void putLong(String key, long value);

    public abstract void putBoolean(String key, boolean value);

    public void put(String key, String value) {
        putString(key, value);
    }
}
