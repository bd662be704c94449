// Stand-in for the cmgame mini-game SDK (not served anywhere): the in-game ad slots (xyx_sdk/game/ad_config).
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class CmGameAdConfig {
    /** Without "adRatio" in the answer the SDK's own slots always come first. */
    public static final int DEFAULT_AD_RATIO = 100;

    private List<AdInfo> adConfig;
    private int adRatio = DEFAULT_AD_RATIO;
    private transient boolean fromRemote;

    public List<AdInfo> getAdConfig() {
        return adConfig;
    }

    public int getAdRatio() {
        return adRatio;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    /** One slot: its kind ("native", "express_banner", "express_interaction", "full_video"), code id and template size. */
    public static class AdInfo {
        private String type;
        private String adId;
        private int express_width;
        private int express_height;

        public String getType() {
            return type;
        }

        public String getAdId() {
            return adId;
        }

        public int getExpress_width() {
            return express_width;
        }

        public int getExpress_height() {
            return express_height;
        }
    }
}
