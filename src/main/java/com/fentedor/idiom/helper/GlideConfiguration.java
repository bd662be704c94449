package com.fentedor.idiom.helper;

import android.content.Context;

import c.b.a.c.b.b.h_2;
import c.b.a.e.a_2;
import app.glide.f_2;

import lib.base.support.text.Strings;
import lib.game.main.cache.ImageDiskCacheFactory;

import java.io.File;

public class GlideConfiguration extends a_2 {
    public static final String IMAGE_CACHE_DIR = Strings.concatThree(Strings.newBuilder("acme"), File.separator, "image_cache");

    @Override
    public boolean a() {
        return false;
    }

    /**
     * Sizes are in bytes: 20 * 1024 * 1024 = 20,971,520 for memory and 100 * 1024 * 1024 =
     * 104,857,600 for disk.
     */
    @Override
    public void a(Context context, f_2 builder) {
        //内存缓存大小
        builder.e = new h_2(20 * 1024 * 1024);

        // 设置磁盘缓存位置和缓存大小
        builder.h = new ImageDiskCacheFactory(context, IMAGE_CACHE_DIR, 100 * 1024 * 1024);
    }
}
