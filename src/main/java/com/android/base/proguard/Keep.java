package com.android.base.proguard;

/**
 * Marks a class whose fields are read and written by name (JSON models).
 */
public interface Keep {
}
