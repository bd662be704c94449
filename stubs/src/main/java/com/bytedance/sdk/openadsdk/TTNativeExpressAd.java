// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a template (express) banner or interstitial ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    /** Keeps the callback; the stand-in never asks for feedback. */
    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    /**
     * Posts onRenderSuccess with a plain view sized as the slot's express size. The view fires
     * onAdShow when first attached and onAdClicked when clicked.
     */
    void render();

    /** Posts onAdShow (the interstitial is not drawn). */
    void showInteractionExpressAd(Activity activity);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
