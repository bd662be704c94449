// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a full-screen "draw" video feed ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTDrawFeedAd extends TTFeedAd {
    /** The same plain view (a frame with the ad's title) on every call. */
    View getAdView();

    void setActivityForDownloadApp(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterrupt);
}
