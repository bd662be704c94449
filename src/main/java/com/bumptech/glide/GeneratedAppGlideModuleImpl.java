/*
 * Hands each Glide app-module callback to one GlideConfiguration instance, so component
 * registration, builder options and the manifest-parsing choice all come from it. No module class
 * is excluded. The class itself holds no other state, and its constructor only logs which module
 * was found.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.fentedor.idiom.helper.GlideConfiguration;

import java.util.Collections;
import java.util.Set;

public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Every callback below forwards to this single instance.
     */
    public final GlideConfiguration appGlideModule = new GlideConfiguration();

    public GeneratedAppGlideModuleImpl() {
        // Logs only when the "Glide" tag is loggable at DEBUG.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.fentedor.idiom.helper.GlideConfiguration");
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whatever GlideConfiguration answers decides whether Glide also reads modules declared in
        // the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // An immutable empty set, so no discovered module is skipped.
        return Collections.emptySet();
    }

    /**
     * Request managers are the app's WheelRequestManager, so requests come as its ImageRequest.
     */
    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
