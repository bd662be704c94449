/*
 * Maps each string name to a static final int that other code passes to string lookups, with the
 * abc_ entries listed first and the player's own texts after them. The values are compile-time
 * constants, so javac inlines them into every class that reads them, and such a class keeps the
 * old numbers until it is rebuilt against this one.
 */
package com.meltezo.player;

public final class R$string {
    /**
     * The abc_ entries run without gaps from 2131623936 to 2131623974, one step per name in
     * listing order, so these 39 names take 39 values.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    public static final int abc_menu_alt_shortcut_label = 2131623956;
    public static final int abc_menu_ctrl_shortcut_label = 2131623957;
    public static final int abc_menu_delete_shortcut_label = 2131623958;
    public static final int abc_menu_enter_shortcut_label = 2131623959;
    public static final int abc_menu_function_shortcut_label = 2131623960;
    public static final int abc_menu_meta_shortcut_label = 2131623961;
    public static final int abc_menu_shift_shortcut_label = 2131623962;
    public static final int abc_menu_space_shortcut_label = 2131623963;
    public static final int abc_menu_sym_shortcut_label = 2131623964;
    public static final int abc_prepend_shortcut_label = 2131623965;
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    /**
     * The values skip from here on: continue_play at 2131624031 is 57 above
     * abc_toolbar_collapse_description, and later entries also leave gaps. No entry can be found
     * by adding an offset to another, so each must be named directly.
     */
    public static final int continue_play = 2131624031;
    public static final int error_message = 2131624034;
    public static final int ijkplayer_dummy = 2131624042;
    public static final int lock_tip = 2131624047;
    public static final int locked = 2131624048;
    public static final int nothing = 2131624091;
    public static final int replay = 2131624098;
    public static final int retry = 2131624099;
    public static final int search_menu_title = 2131624102;
    public static final int status_bar_notification_info_overflow = 2131624105;
    public static final int unlocked = 2131624148;
    public static final int wifi_tip = 2131624150;
    
    /**
     * The class holds no instance state, so an object made here carries nothing, and every value
     * is read through the class name.
     */
    public R$string() {
        super();
    }
}
