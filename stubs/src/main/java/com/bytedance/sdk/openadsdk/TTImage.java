// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): an ad image reference (its URL only; never fetched here).
package com.bytedance.sdk.openadsdk;

public final class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
