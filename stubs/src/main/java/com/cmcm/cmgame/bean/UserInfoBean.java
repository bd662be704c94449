// Stand-in for the cmgame mini-game SDK (not served anywhere): the game account of a login answer.
package com.cmcm.cmgame.bean;

public class UserInfoBean {
    private String token;
    private long uid;
    private String restorePayLoad;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUid() {
        return uid;
    }

    public String getRestorePayLoad() {
        return restorePayLoad;
    }

    public void setRestorePayLoad(String restorePayLoad) {
        this.restorePayLoad = restorePayLoad;
    }
}
