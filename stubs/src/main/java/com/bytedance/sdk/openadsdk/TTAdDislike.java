// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the "not interested" feedback callback of an express ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
