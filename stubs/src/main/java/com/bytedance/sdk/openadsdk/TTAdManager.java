// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the ad manager, which hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    /** The context is used to build the ads' views (draw video, splash, express). */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
