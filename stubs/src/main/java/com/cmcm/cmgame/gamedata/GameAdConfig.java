// Stand-in for the cmgame mini-game SDK (not served anywhere): the in-game ad slots, read from the ad config the
// SDK cached (SdkUtils.adConfig, filled by app.request.AdConfigTask).
package com.cmcm.cmgame.gamedata;

import app.util.SdkUtils;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

public class GameAdConfig {

    public static String getNativeAdId() {
        CmGameAdConfig.AdInfo info = find("native");
        return info == null ? null : info.getAdId();
    }

    public static CmGameAdConfig.AdInfo getExpressBannerConfig() {
        return find("express_banner");
    }

    public static CmGameAdConfig.AdInfo getExpressInteractionConfig() {
        return find("express_interaction");
    }

    /** The SDK's full-screen video slot of the game pages (kind "full_video"), null without one. */
    public static String getFullVideoAdId() {
        CmGameAdConfig.AdInfo info = find("full_video");
        return info == null ? null : info.getAdId();
    }

    /**
     * The share (0..100) of the game pages' interstitial and full-screen shows that go to the SDK's own slots first
     * (the host app's slots are the backup); all of them without an ad config.
     */
    public static int getAdRatio() {
        CmGameAdConfig config = SdkUtils.adConfig;
        return config == null ? CmGameAdConfig.DEFAULT_AD_RATIO : config.getAdRatio();
    }

    private static CmGameAdConfig.AdInfo find(String type) {
        CmGameAdConfig config = SdkUtils.adConfig;
        if (config == null || config.getAdConfig() == null) {
            return null;
        }
        for (CmGameAdConfig.AdInfo info : config.getAdConfig()) {
            if (type.equals(info.getType())) {
                return info;
            }
        }
        return null;
    }
}
