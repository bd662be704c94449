package com.android.base.helper;

/**
 * Stored values.
 */
public class Pref {

    /**
     * An object stored whole as JSON under its key.
     */
    public interface Rememberable {
        String getKey();
    }
}
