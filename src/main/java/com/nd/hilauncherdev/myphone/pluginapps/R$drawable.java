package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * Drawable ids use type byte 0x02, from 0x7f020000 = 2130837504 (app_choose_bottom_background).
 * Entries run densely from 0 to 0xcf (207), 208 drawables in all.
 */
public final class R$drawable {
    public static final int app_choose_bottom_background = 2130837504;
    public static final int app_choose_l_btn = 2130837505;
    public static final int app_choose_l_btn_ex = 2130837506;
    public static final int app_choose_l_btn_normal = 2130837507;
    public static final int app_choose_l_btn_pressed = 2130837508;
    public static final int app_choose_r_btn = 2130837509;
    public static final int app_choose_r_btn_ex = 2130837510;
    public static final int app_choose_r_btn_normal = 2130837511;
    public static final int app_choose_r_btn_pressed = 2130837512;
    public static final int app_choose_top_background = 2130837513;
    public static final int app_choose_top_background_new = 2130837514;
    public static final int app_running_clean_background_mask = 2130837515;
    public static final int app_running_clean_bg = 2130837516;
    public static final int app_running_clean_bg2 = 2130837517;
    public static final int app_running_close_btn_bg = 2130837518;
    public static final int app_running_item_info_btn = 2130837519;
    public static final int app_running_process_tab_bg = 2130837520;
    public static final int appinfo_appinfo_cancel_btn_icon = 2130837521;
    public static final int appinfo_ununitall_btn_text_icon = 2130837522;
    public static final int appmanager_apk_manage = 2130837523;
    public static final int appmanager_apk_manage_pressed = 2130837524;
    /**
     * Names ending in _selector are state-list drawables, built from the _normal and _pressed
     * entries beside them. Removing one of those entries breaks the selector resource.
     */
    public static final int appmanager_apk_manage_selector = 2130837525;
    public static final int appmanager_app_move = 2130837526;
    public static final int appmanager_app_move_pressed = 2130837527;
    public static final int appmanager_app_move_selector = 2130837528;
    public static final int appmanager_app_uninstall = 2130837529;
    public static final int appmanager_app_uninstall_pressed = 2130837530;
    public static final int appmanager_app_uninstall_selector = 2130837531;
    public static final int appmanager_circle_progress_bg = 2130837532;
    public static final int appmanager_default_item_bg = 2130837533;
    public static final int appmanager_default_set = 2130837534;
    public static final int appmanager_default_set_pressed = 2130837535;
    public static final int appmanager_default_set_selector = 2130837536;
    public static final int appmanager_main_mask = 2130837537;
    public static final int appmanager_main_menu_top_bg = 2130837538;
    public static final int appmanager_move_to_phone = 2130837539;
    public static final int appmanager_move_to_sd = 2130837540;
    public static final int appmanager_sdcard_icon = 2130837541;
    public static final int battery_batterybar_empty = 2130837542;
    public static final int battery_batterybar_full = 2130837543;
    public static final int bg_appwidget_error = 2130837544;
    public static final int common_back = 2130837545;
    public static final int common_btn_layout_bg = 2130837546;
    public static final int common_btn_orange = 2130837547;
    public static final int common_btn_orange_pressed = 2130837548;
    public static final int common_btn_orange_selector = 2130837549;
    public static final int common_btn_red = 2130837550;
    public static final int common_btn_red_pressed = 2130837551;
    public static final int common_btn_red_selector = 2130837552;
    public static final int common_checkbox_bg = 2130837553;
    public static final int common_checkbox_bg_pressed = 2130837554;
    public static final int common_checkbox_bg_selector = 2130837555;
    public static final int common_checkbox_checked = 2130837556;
    /**
     * common_checkbox_selectable_selector and common_checkbox_selector are distinct entries
     * (0x7f020039 and 0x7f02003b). Swapping them in code compiles but shows a different state set.
     */
    public static final int common_checkbox_selectable_selector = 2130837557;
    public static final int common_checkbox_selected = 2130837558;
    public static final int common_checkbox_selector = 2130837559;
    public static final int common_checkbox_uncheck = 2130837560;
    public static final int common_checkbox_unselect = 2130837561;
    public static final int common_dialog_background_ex = 2130837562;
    public static final int common_dialog_bg = 2130837563;
    public static final int common_dialog_btn_left_normal = 2130837564;
    public static final int common_dialog_btn_left_pressed = 2130837565;
    public static final int common_dialog_btn_right_normal = 2130837566;
    public static final int common_dialog_btn_right_pressed = 2130837567;
    public static final int common_header_back_normal = 2130837568;
    public static final int common_header_back_pressed = 2130837569;
    public static final int common_lock = 2130837570;
    public static final int common_menu_bg = 2130837571;
    public static final int common_menu_seperator_line = 2130837572;
    public static final int common_sort_menu = 2130837573;
    public static final int common_sort_menu_normal = 2130837574;
    public static final int common_sort_menu_pressed = 2130837575;
    public static final int common_title_bg = 2130837576;
    public static final int common_title_repeat_bg = 2130837577;
    public static final int common_title_second_bg = 2130837578;
    public static final int common_viewfactory_btn_bg = 2130837579;
    public static final int common_viewfactory_loadingview_dialog_bg = 2130837580;
    public static final int def_set_clear = 2130837581;
    public static final int def_set_clear_pressed = 2130837582;
    public static final int def_set_clear_selector = 2130837583;
    public static final int def_set_edit = 2130837584;
    public static final int def_set_edit_pressed = 2130837585;
    public static final int def_set_edit_selector = 2130837586;
    public static final int def_set_setting = 2130837587;
    public static final int def_set_setting_pressed = 2130837588;
    public static final int def_set_setting_selector = 2130837589;
    public static final int delete_handle = 2130837590;
    public static final int delete_zone_selector = 2130837591;
    /**
     * The spellings "facotry" and "framwork" are part of the resource names. A field has to match
     * its file name exactly.
     */
    public static final int frame_viewfacotry_net_break_img = 2130837592;
    public static final int frame_viewfacotry_net_slowly_img = 2130837593;
    public static final int frame_viewfacotry_search_null_img = 2130837594;
    public static final int frame_viewpager_tab_popup_bg = 2130837595;
    public static final int framwork_viewfactory_load_data_img = 2130837596;
    public static final int ic_launcher_application = 2130837597;
    public static final int ic_switch_network_off = 2130837598;
    public static final int ic_switch_network_on = 2130837599;
    public static final int ic_switch_wifi_off = 2130837600;
    public static final int ic_switch_wifi_on = 2130837601;
    public static final int ic_ts_ad_tag = 2130837602;
    public static final int logo_mini = 2130837603;
    public static final int myclean_accelerator_icon = 2130837604;
    public static final int myclean_apk_clean_img = 2130837605;
    public static final int myclean_bigfile_clean_img = 2130837606;
    public static final int myclean_bigfile_clean_img_pressed = 2130837607;
    public static final int myclean_bigfile_clean_selector = 2130837608;
    public static final int myclean_boot_clean_img = 2130837609;
    public static final int myclean_boot_clean_img_pressed = 2130837610;
    public static final int myclean_boot_clean_selector = 2130837611;
    public static final int myclean_memory_clean_img = 2130837612;
    public static final int myclean_memory_clean_img_pressed = 2130837613;
    public static final int myclean_memory_clean_selector = 2130837614;
    public static final int myclean_notify_clean_img = 2130837615;
    public static final int myclean_notify_clean_img_pressed = 2130837616;
    public static final int myclean_notify_clean_selector = 2130837617;
    public static final int myclean_onekey_btn = 2130837618;
    public static final int myclean_onekey_btn_pressed = 2130837619;
    public static final int myclean_onekey_btn_selector = 2130837620;
    public static final int myclean_scanned = 2130837621;
    public static final int myclean_scanning = 2130837622;
    public static final int myclean_system_clean_img = 2130837623;
    public static final int myclean_system_clean_img_pressed = 2130837624;
    public static final int myclean_system_clean_selector = 2130837625;
    public static final int myclean_whitblack_list = 2130837626;
    public static final int myclean_whitblack_list_pressed = 2130837627;
    public static final int myclean_whiteblack_list_selector = 2130837628;
    public static final int mycleaner_anim_view_bg = 2130837629;
    public static final int mycleaner_anim_view_cleaning = 2130837630;
    public static final int mycleaner_anim_view_finish = 2130837631;
    public static final int mycleaner_anim_view_finish_circle = 2130837632;
    public static final int mycleaner_apk_install_icon = 2130837633;
    public static final int mycleaner_find_clean_icon = 2130837634;
    public static final int mycleaner_progress_bar_bg = 2130837635;
    public static final int mycleaner_system_abate_icon = 2130837636;
    public static final int mycleaner_system_folder_icon = 2130837637;
    public static final int mycleaner_system_log_icon = 2130837638;
    public static final int mycleaner_system_tmp_icon = 2130837639;
    public static final int myfile_apk_per_color = 2130837640;
    public static final int myfile_btn_up = 2130837641;
    public static final int myfile_doc_per_color = 2130837642;
    public static final int myfile_icon_apk = 2130837643;
    public static final int myfile_icon_doc = 2130837644;
    public static final int myfile_icon_music = 2130837645;
    public static final int myfile_icon_pic = 2130837646;
    public static final int myfile_icon_theme = 2130837647;
    public static final int myfile_icon_video = 2130837648;
    public static final int myfile_image_frame_bg = 2130837649;
    public static final int myfile_muisc_per_color = 2130837650;
    public static final int myfile_music_category_bg = 2130837651;
    public static final int myfile_music_mask_bg = 2130837652;
    public static final int myfile_photo_category_bg = 2130837653;
    public static final int myfile_pic_per_color = 2130837654;
    public static final int myfile_row_bg = 2130837655;
    public static final int myfile_sd_bg = 2130837656;
    public static final int myfile_sd_unused_icon = 2130837657;
    public static final int myfile_sd_used_bg = 2130837658;
    public static final int myfile_sd_used_icon = 2130837659;
    public static final int myfile_theme_per_color = 2130837660;
    public static final int myfile_video_image_frame_bg = 2130837661;
    public static final int myfile_video_per_color = 2130837662;
    public static final int myphone_back_normal = 2130837663;
    public static final int myphone_back_pressed = 2130837664;
    public static final int myphone_battery_save_btn = 2130837665;
    public static final int myphone_click_item_blue = 2130837666;
    public static final int myphone_common_back = 2130837667;
    public static final int myphone_common_delete = 2130837668;
    public static final int myphone_common_delete_black = 2130837669;
    public static final int myphone_common_header_bg = 2130837670;
    public static final int myphone_common_no_data_bg = 2130837671;
    public static final int myphone_common_split = 2130837672;
    public static final int myphone_common_tab_more = 2130837673;
    public static final int myphone_default_click_item_blue = 2130837674;
    public static final int myphone_header_back_selector = 2130837675;
    public static final int myphone_mybackup_clean = 2130837676;
    public static final int myphone_tv_press_blue = 2130837677;
    public static final int myphone_ver_split_line = 2130837678;
    public static final int preview_border = 2130837679;
    public static final int preview_border_drag = 2130837680;
    public static final int preview_border_selector = 2130837681;
    public static final int preview_del_btn = 2130837682;
    public static final int preview_del_btn_light = 2130837683;
    public static final int preview_del_btn_selector = 2130837684;
    public static final int preview_home_btn = 2130837685;
    public static final int preview_home_btn_light = 2130837686;
    public static final int preview_home_btn_selector = 2130837687;
    public static final int recommend_app_clean_bg = 2130837688;
    public static final int safe_center_noroot_alarm = 2130837689;
    public static final int safe_center_noroot_bg = 2130837690;
    public static final int safe_center_notify_trust = 2130837691;
    public static final int safe_center_notifybar_forbid_close_1 = 2130837692;
    public static final int safe_firewall_item = 2130837693;
    public static final int safe_firewall_item_3g = 2130837694;
    public static final int safe_firewall_item_close = 2130837695;
    public static final int safe_firewall_item_open = 2130837696;
    public static final int safe_firewall_item_wifi = 2130837697;
    public static final int searchbox_btn_detail = 2130837698;
    public static final int searchbox_btn_detail_down = 2130837699;
    public static final int speed_recommend_clean_icon = 2130837700;
    public static final int storage_phone_clean_bg = 2130837701;
    public static final int tab_scroll_tip = 2130837702;
    public static final int trashcan = 2130837703;
    public static final int trashcan_hover = 2130837704;
    public static final int uninstall_zone = 2130837705;
    public static final int uninstall_zone_hover = 2130837706;
    public static final int uninstall_zone_selector = 2130837707;
    public static final int wallpaper_loading = 2130837708;
    /**
     * The last three fields are not in id order. myphone_bg_color is 0x7f0200cd, myfile_split_line
     * is 0xce and transparent_background is 0xcf. Field order here carries no meaning; only the
     * values do.
     */
    public static final int myphone_bg_color = 2130837709;
    public static final int transparent_background = 2130837711;
    public static final int myfile_split_line = 2130837710;
}
