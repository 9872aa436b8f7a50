package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * Ids for integer resources use type byte 0x09, from 0x7f090000 = 2131296256. The actual counts
 * and flags live in res/values and must be read with Resources.getInteger, not taken from these
 * numbers.
 */
public final class R$integer {
    public static final int dockbar_cell_counts = 2131296265;
    public static final int dockbar_default_main_screen = 2131296264;
    public static final int dockbar_max_screens = 2131296263;
    public static final int folder_icon_contain_items = 2131296267;
    public static final int has_drawer = 2131296257;
    public static final int has_zero_view = 2131296258;
    public static final int icon_view_support_shadowlayer = 2131296259;
    /**
     * The field name begins with a digit after "is_". This is valid because the identifier as a
     * whole starts with a letter.
     */
    public static final int is_91Launcher = 2131296256;
    public static final int show_click_state_on_sliding_screen = 2131296266;
    public static final int workspace_default_screen = 2131296262;
    public static final int workspace_default_screen_count = 2131296261;
    public static final int workspace_max_screens = 2131296260;
}
