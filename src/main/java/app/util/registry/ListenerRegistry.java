package app.util.registry;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps listeners handed to an outside SDK reachable: the SDK may hold them only weakly, so they
 * are kept here for as long as the app runs.
 */
public final class ListenerRegistry {

    public static final ListenerRegistry INSTANCE = new ListenerRegistry();

    public final Set<Object> listeners = Collections.synchronizedSet(new LinkedHashSet<>());

    private ListenerRegistry() {
    }

    /**
     * Adds the listener once; registering it again changes nothing.
     */
    public void register(Object listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
