package app.gamesdk.prefs;

import android.net.Uri;

import app.fragment.BaseFragment;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: page subscribers, string events and in-app "ne://" links, plus the RxJava
 * error handler that BaseApplication installs after start-up.
 */
public class PrefsHelper {

    public static Consumer<Throwable> errorHandler;

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void put(String event) {
        EventBus.getDefault().post(event);
    }

    /**
     * "ne://name" posts the event "name" (for example ne://tasklist selects the task tab).
     */
    public static boolean openUrl(BaseFragment from, String url) {
        Uri uri = Uri.parse(url);
        if (!"ne".equals(uri.getScheme()) || uri.getHost() == null) {
            return false;
        }
        put(uri.getHost());
        return true;
    }
}
