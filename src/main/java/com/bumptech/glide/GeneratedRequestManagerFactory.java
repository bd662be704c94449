/*
 * Supplies Glide's RequestManagerRetriever with request managers of the app's own
 * WheelRequestManager type. GeneratedAppGlideModuleImpl returns a new factory of this kind each
 * time it is asked.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import game.wheel.WheelRequestManager;

/**
 * Factory for creating {@link WheelRequestManager}s.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    /**
     * Each call builds a new WheelRequestManager from the given arguments.
     */
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Arguments pass through unchanged and in the same order; nothing is cached or reused
        // here.
        return new WheelRequestManager(glide, lifecycle, treeNode, context);
    }
}
