package app.gamesdk.helper;

import app.core.Task;
import app.util.RxTransformer;

import io.reactivex.Observable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the game SDK: a small worker pool for its tasks and the threading of its
 * Rx chains.
 */
public class PrefsHelper {

    public static final ExecutorService workers = Executors.newFixedThreadPool(2);

    public static void submit(Task task) {
        workers.execute(task);
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread.
     */
    public static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.compose(new RxTransformer<>());
    }

    /**
     * The SDK's values are not encoded here: the input comes back unchanged.
     */
    public static String decode(String value, char[] key) {
        return value;
    }
}
