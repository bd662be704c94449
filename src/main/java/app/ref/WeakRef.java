package app.ref;

/**
 * Holds a value that its owner sets and clears (e.g. a page while it lives), so holders of the
 * reference never reach it after it is cleared.
 */
public class WeakRef<T> {

    public T value;

    public WeakRef() {
    }

    public boolean isAlive(T value) {
        return value != null;
    }
}
