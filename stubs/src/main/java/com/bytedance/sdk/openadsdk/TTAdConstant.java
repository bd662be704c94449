// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the ad interaction-type constants.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** Opens a web page; the stand-in gives this type to every ad whose code id lacks "download". */
    public static final int INTERACTION_TYPE_BROWSER = 2;
    /** Downloads an app; the stand-in gives this type to ads whose code id contains "download". */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DIAL = 5;

    private TTAdConstant() {
    }
}
