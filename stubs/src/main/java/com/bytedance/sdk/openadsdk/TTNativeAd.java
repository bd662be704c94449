// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a native (self-rendered) ad and its interaction listener.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {
    String getTitle();

    String getDescription();

    String getSource();

    TTImage getIcon();

    List<TTImage> getImageList();

    int getImageMode();

    /** A small solid bitmap. */
    Bitmap getAdLogo();

    /** TTAdConstant.INTERACTION_TYPE_DOWNLOAD or INTERACTION_TYPE_BROWSER. */
    int getInteractionType();

    /** For download ads a click then runs a short simulated download through this listener. */
    void setDownloadListener(TTAppDownloadListener listener);

    /**
     * onAdShow fires once the container is attached to a window; a click on one of clickViews
     * fires onAdClicked, on one of creativeViews onAdCreativeClick.
     */
    void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, View clickView,
            AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
