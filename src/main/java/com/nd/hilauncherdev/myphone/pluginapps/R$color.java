package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * Color ids use type byte 0x06. Entry 0 is water_light_bar_assert_nav_screen_color, at 0x7f060000
 * = 2131099648. The fields are sorted by name, so the numbers are not monotonic.
 */
public final class R$color {
    public static final int appwidget_error_color = 2131099659;
    public static final int black = 2131099657;
    /**
     * Selector entries such as this one point at a color state list, not a single color. Callers
     * must resolve them as a state list.
     */
    public static final int common_dialog_r_btn_text_color_selector = 2131099686;
    public static final int common_dialog_text_color_selector = 2131099687;
    public static final int common_dialog_text_color_selector_ex = 2131099688;
    public static final int common_header_title_color = 2131099669;
    public static final int common_little_text_color = 2131099670;
    public static final int common_remind_gray = 2131099667;
    public static final int common_remind_gray_bg = 2131099668;
    public static final int common_remind_orange = 2131099671;
    public static final int default_launcher_icon_text_color = 2131099660;
    public static final int delete_color_filter = 2131099654;
    public static final int dialog_content_color = 2131099656;
    public static final int dialog_title_color = 2131099655;
    public static final int icon_color_filter_for_drawer_folder = 2131099661;
    public static final int icon_color_filter_in_move_bar = 2131099662;
    public static final int myclean_bg_bad = 2131099681;
    public static final int myclean_bg_fine = 2131099682;
    public static final int myclean_bg_mid = 2131099683;
    public static final int myphone_bottom_blue_bg_text_color = 2131099666;
    public static final int myphone_common_bg_color = 2131099663;
    public static final int myphone_common_dialog_text_color = 2131099672;
    public static final int myphone_common_little_text_color = 2131099665;
    public static final int myphone_common_text_color = 2131099664;
    public static final int nettraffic_notify_hit_color = 2131099684;
    public static final int notification_background_color = 2131099673;
    public static final int theme_shop_bottom_text_pressed = 2131099674;
    public static final int theme_shop_common_blue = 2131099678;
    public static final int theme_shop_tab_text_normal = 2131099677;
    public static final int theme_shop_tab_text_pressed = 2131099676;
    public static final int theme_shop_title_text_color = 2131099675;
    public static final int title_desc_color = 2131099680;
    public static final int title_sub_color = 2131099679;
    public static final int transparent = 2131099685;
    public static final int water_light_bar_assert_nav_screen_color = 2131099648;
    public static final int water_light_bar_assert_point_color = 2131099651;
    public static final int water_light_bar_assert_virtual_color = 2131099649;
    public static final int water_light_bar_assert_virtual_line_color = 2131099650;
    public static final int water_light_bar_water_drop_color = 2131099652;
    public static final int white = 2131099658;
    /**
     * window_background is entry 5, 0x7f060005 = 2131099653.
     */
    public static final int window_background = 2131099653;
}
