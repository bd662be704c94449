// Stand-in for the cmgame mini-game SDK (not served anywhere): answer of refresh_token.
package com.cmcm.cmgame.bean;

public class RefreshTokenBean {
    private RespCommon respCommon;
    private String refreshToken;
    private String restorePayload;

    public RespCommon getRespCommon() {
        return respCommon;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRestorePayload() {
        return restorePayload;
    }
}
