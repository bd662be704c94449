package app.gamesdk;

import game.wheel.track.EventTracker;

import java.nio.charset.StandardCharsets;

/**
 * Analytics: page views, clicks, events and ad events, each sent as one Sensors event through
 * EventTracker (which adds the user id, channel and device fields). Sensors refuses "event" as an event or
 * property name, so such events go as "app_event" with their name under "event_name".
 */
public class PrefsHelper {

    public static void trackPage(String page) {
        new EventTracker("page_view").addProperty("page", page).trackAsync();
    }

    public static void trackClick(String page, String element) {
        new EventTracker("click").addProperty("page", page).addProperty("element", element).trackAsync();
    }

    /**
     * A click on an element of a page, with the page the user came from.
     */
    public static void track(String page, String element, String from) {
        new EventTracker("click").addProperty("page", page).addProperty("element", element)
                .addProperty("from", from).trackAsync();
    }

    public static void trackEvent(String event) {
        new EventTracker(event).trackAsync();
    }

    public static void trackEvent(String page, String event) {
        new EventTracker("app_event").addProperty("page", page).addProperty("event_name", event).trackAsync();
    }

    public static void trackEvent(String page, String event, String value) {
        new EventTracker("app_event").addProperty("page", page).addProperty("event_name", event)
                .addProperty("value", value).trackAsync();
    }

    public static void reportClick(String page, String element, String value) {
        new EventTracker("click").addProperty("page", page).addProperty("element", element)
                .addProperty("value", value).trackAsync();
    }

    public static void reportGameEvent(String page, String event, String value) {
        trackEvent(page, event, value);
    }

    /**
     * One ad event: the scene, the ad's code id, its position or type, and what happened
     * (request, exposure, click, ...).
     */
    public static void reportEvent(String scene, String codeId, String position, String event) {
        new EventTracker("ad_event").addProperty("scene", scene).addProperty("code_id", codeId)
                .addProperty("position", position).addProperty("event_name", event).trackAsync();
    }

    /**
     * An event name made from any text: analytics event names take only letters, digits and
     * "_", so other characters are written as hex of their UTF-8 bytes.
     */
    public static String encodeParam(String text) {
        StringBuilder builder = new StringBuilder("e_");
        for (byte b : String.valueOf(text).getBytes(StandardCharsets.UTF_8)) {
            char c = (char) b;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
                builder.append(c);
            } else {
                builder.append(String.format("%02x", b & 0xff));
            }
        }
        return builder.toString();
    }
}
