package app.gamesdk.utils;

/**
 * The lock (its class object) that SdkUtils' JSON helpers share.
 */
public final class JsonUtils {
    private JsonUtils() {
    }
}
