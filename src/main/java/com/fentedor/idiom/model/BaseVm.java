/*
 * Base for data classes whose toString is their Gson JSON, with page constants 0 for first and -1
 * for end.
 */
package com.fentedor.idiom.model;

import lib.base.core.util.GsonHolder;

import com.android.base.proguard.Keep;

public abstract class BaseVm implements Keep{

    public static final int PAGE_FIRST = 0;

    public static final int PAGE_END = -1;

    @Override
    public String toString() {
        return GsonHolder.GSON.toJson(this);
    }
}
