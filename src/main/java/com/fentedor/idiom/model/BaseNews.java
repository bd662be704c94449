/*
 * Base type for news entries whose toString is Gson JSON; the transient click, exposure and
 * last-comment-time fields are left out of that JSON.
 */
package com.fentedor.idiom.model;

import lib.base.core.util.GsonHolder;
import game.entry.Titled;

import com.android.base.proguard.Keep;

public abstract class BaseNews implements Titled, Keep {
    public static final String ZERO = "0";
    public transient boolean hasClick;//是否点击
    public transient boolean isExposure;//是否曝光过

    public transient long lastCommentTime;//上次评论时间

    @Override
    public String toString() {
        return GsonHolder.GSON.toJson(this);
    }
}
