// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): an open-screen (splash) ad and its interaction listener.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    /** A plain view saying "广告" with a "跳过" (skip) label at its top right; the same one on every call. */
    View getSplashView();

    /**
     * Once set and the splash view is attached: onAdShow, then onAdTimeOver 3 s later unless the
     * skip label was tapped (that fires onAdSkip once). A tap on the ad fires onAdClicked.
     */
    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
