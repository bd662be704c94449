/*
 * Glide module that sets a 20 MB (20 × 1024 × 1024 bytes) LRU memory cache and a 100 MB disk cache
 * in the IMAGE_CACHE_DIR folder under the app's internal cache.
 */
package com.fentedor.idiom.helper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import app.util2.StringUtils;

import java.io.File;

public class GlideConfiguration extends AppGlideModule {
    public static final String IMAGE_CACHE_DIR = StringUtils.appendTwoStrings(StringUtils.newBuilder("acme"), File.separator, "image_cache");

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also reading modules declared in the manifest.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //内存缓存大小
        builder.setMemoryCache(new LruResourceCache(20 * 1024 * 1024));

        // 设置磁盘缓存位置和缓存大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, IMAGE_CACHE_DIR, 100 * 1024 * 1024));
    }
}
