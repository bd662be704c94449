/*
 * Process-wide registry of exposure listeners. Game item views register at creation, and
 * notifyExposure asks each registered listener to report itself. The single instance is created
 * lazily through the holder class. Every list access is synchronized on that instance.
 */
package app.game.list;

import java.util.ArrayList;
import java.util.List;

public class GameExposureTracker {

    public List<ExposureListener> listeners;

    public interface ExposureListener {
        void reportExposure();
    }

    public static final class TrackerHolder {
        public static final GameExposureTracker instance = new GameExposureTracker();
    }

    private GameExposureTracker() {
        listeners = new ArrayList<>();
    }

    public synchronized void notifyExposure() {
        for (ExposureListener listener : listeners) {
            if (listener != null) {
                listener.reportExposure();
            }
        }
    }

    public synchronized void clear() {
        listeners.clear();
    }

    public synchronized void register(ExposureListener listener) {
        // Null listeners and ones already present by equals are ignored. Listeners stay referenced
        // until clear.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
