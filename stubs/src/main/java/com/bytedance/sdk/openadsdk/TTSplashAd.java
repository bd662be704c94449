// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): an open-screen (splash) ad and its interaction listener.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    /** A plain view saying "广告"; the same one on every call. */
    View getSplashView();

    /**
     * Once set and the splash view is attached: onAdShow, then onAdTimeOver 3 s later unless the
     * view was clicked (a click fires onAdClicked).
     */
    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
