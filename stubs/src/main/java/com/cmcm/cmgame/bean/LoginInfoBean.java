// Stand-in for the cmgame mini-game SDK (not served anywhere): answer of tourist_login and auth_login.
package com.cmcm.cmgame.bean;

public class LoginInfoBean {
    private RespCommon respCommon;
    private UserInfoBean userInfo;

    public RespCommon getRespCommon() {
        return respCommon;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
