/*
 * A Runnable that submits its tracker's event without flushing, so it can be posted to a handler.
 */
package game.wheel.track;

public class TrackTask implements Runnable {

    public final EventTracker tracker;

    public TrackTask(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.submit(false);
    }
}
