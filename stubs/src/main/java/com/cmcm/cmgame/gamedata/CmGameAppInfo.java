// Stand-in for the cmgame mini-game SDK (not served anywhere): the host app's settings given to GameSdk.initSdk.
package com.cmcm.cmgame.gamedata;

public class CmGameAppInfo {
    private String appId;
    private String appHost;
    private boolean defaultGameList;
    private boolean mute;
    private boolean quitGameConfirmFlag;
    private AccountInfo accountInfo;
    private TTInfo ttInfo;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The base URL of the SDK's server. */
    public String getAppHost() {
        return appHost;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public boolean isDefaultGameList() {
        return defaultGameList;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isQuitGameConfirmFlag() {
        return quitGameConfirmFlag;
    }

    public void setQuitGameConfirmFlag(boolean quitGameConfirmFlag) {
        this.quitGameConfirmFlag = quitGameConfirmFlag;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public TTInfo getTtInfo() {
        return ttInfo;
    }

    public void setTtInfo(TTInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    /** Account options of the host app; this app sets none. */
    public static class AccountInfo {
    }

    /** The Pangle code ids the SDK's game pages load their ads with. */
    public static class TTInfo {
        private String rewardVideoId;
        private String fullVideoId;
        private String bannerId;
        private String interId;
        private String interEndId;

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public void setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }

        public String getFullVideoId() {
            return fullVideoId;
        }

        public void setFullVideoId(String fullVideoId) {
            this.fullVideoId = fullVideoId;
        }

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getInterId() {
            return interId;
        }

        public void setInterId(String interId) {
            this.interId = interId;
        }

        public void setInterEndId(String interEndId) {
            this.interEndId = interEndId;
        }
    }
}
