/*
 * Ad settings model of strings: screen variants, banner, sid, and a mini-game app id and URL.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmInnerAd extends BaseVm {
    public String verticalScreen;
    public String sid;
    public String banner;
    public String miniGameAppId;
    public String miniGameUrl;

    public String tableScreen;

    public String fullScreen;
}
