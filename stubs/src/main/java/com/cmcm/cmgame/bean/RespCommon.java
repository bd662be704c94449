// Stand-in for the cmgame mini-game SDK (not served anywhere): the common part of its server answers.
package com.cmcm.cmgame.bean;

public class RespCommon {
    private int ret;

    /** 0 when the request succeeded. */
    public int getRet() {
        return ret;
    }
}
