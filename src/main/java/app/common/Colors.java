package app.common;

/**
 * Colours of the app's texts.
 */
public final class Colors {

    private Colors() {
    }

    /** Highlighted amounts in texts (gold, cash, rewards). */
    public static final int highlight = 0xFFFF5722;
}
