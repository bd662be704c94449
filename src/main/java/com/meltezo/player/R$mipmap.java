/*
 * Holds one static final int per icon name, for code that needs an icon resource id. Each is a
 * compile-time constant, so javac copies its value into every reading class, and a changed value
 * reaches readers only once they are recompiled.
 */
package com.meltezo.player;

public final class R$mipmap {
    public static final int ic_action_arrow_back = 2131492899;
    public static final int ic_action_autorenew = 2131492900;
    public static final int ic_action_battery = 2131492901;
    /**
     * The nine level icons from 10 to 90 take consecutive values, so level 50 is
     * ic_action_battery_10 + 4 = 2131492906, equal to ic_action_battery_50.
     */
    public static final int ic_action_battery_10 = 2131492902;
    public static final int ic_action_battery_20 = 2131492903;
    public static final int ic_action_battery_30 = 2131492904;
    public static final int ic_action_battery_40 = 2131492905;
    public static final int ic_action_battery_50 = 2131492906;
    public static final int ic_action_battery_60 = 2131492907;
    public static final int ic_action_battery_70 = 2131492908;
    public static final int ic_action_battery_80 = 2131492909;
    public static final int ic_action_battery_90 = 2131492910;
    public static final int ic_action_brightness = 2131492911;
    public static final int ic_action_close = 2131492912;
    public static final int ic_action_fast_forward = 2131492913;
    public static final int ic_action_fast_rewind = 2131492914;
    public static final int ic_action_fullscreen = 2131492915;
    public static final int ic_action_fullscreen_exit = 2131492916;
    public static final int ic_action_lock_open = 2131492917;
    public static final int ic_action_lock_outline = 2131492918;
    public static final int ic_action_pause = 2131492919;
    public static final int ic_action_play = 2131492920;
    public static final int ic_action_play_arrow = 2131492921;
    public static final int ic_action_replay = 2131492922;
    public static final int ic_action_volume_off = 2131492923;
    public static final int ic_action_volume_up = 2131492924;
    /**
     * This value jumps from 2131492924 to 2131492938, so icon ids cannot be reached by counting up
     * from the first one.
     */
    public static final int icon_status_play = 2131492938;
    
    public R$mipmap() {
        super();
    }
}
