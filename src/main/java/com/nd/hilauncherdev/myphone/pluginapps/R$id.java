package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * View ids use type byte 0x05, from 0x7f050000 = 2131034112 (vertical). findViewById compares
 * against these numbers, so a layout and the code that reads it must agree on the same field.
 */
public final class R$id {
    /**
     * ImageBtn1 (0x7f05002b), ImageFlag (0x2c) and ImageBtn2 (0x2d) are numbered in declaration
     * order, not by name.
     */
    public static final int ImageBtn1 = 2131034155;
    public static final int ImageBtn2 = 2131034157;
    public static final int ImageFlag = 2131034156;
    public static final int apk_count_text = 2131034236;
    public static final int apk_desc = 2131034167;
    public static final int app_item_3g_img = 2131034365;
    public static final int app_item_img = 2131034364;
    public static final int app_item_name = 2131034366;
    public static final int app_item_nettraffic = 2131034367;
    public static final int app_item_wifi_img = 2131034368;
    public static final int app_running_dialog_btn = 2131034332;
    public static final int app_running_dialog_text = 2131034333;
    public static final int app_running_fir_title = 2131034330;
    public static final int app_running_title_text = 2131034331;
    public static final int appmanager_default_apkName = 2131034286;
    public static final int appmanager_default_item_bn = 2131034285;
    public static final int appmanager_default_item_img = 2131034283;
    public static final int appmanager_default_soft = 2131034287;
    public static final int appmanager_default_title = 2131034282;
    public static final int appmanager_header = 2131034292;
    public static final int appmanager_item = 2131034301;
    public static final int appmanager_item_ad = 2131034303;
    public static final int appmanager_item_img = 2131034302;
    public static final int appmanager_item_txt = 2131034284;
    public static final int appmanager_main_content_scroll = 2131034293;
    public static final int appmanager_main_layout = 2131034291;
    public static final int appmanager_main_top = 2131034294;
    public static final int appmanager_main_view = 2131034290;
    public static final int appmanager_menu_gridview = 2131034299;
    public static final int appmanager_move_apkname = 2131034307;
    public static final int appmanager_move_apksize = 2131034308;
    public static final int appmanager_move_btn = 2131034313;
    public static final int appmanager_move_item_cb = 2131034306;
    public static final int appmanager_move_item_img = 2131034305;
    public static final int appmanager_move_item_line = 2131034304;
    public static final int appmanager_move_listview = 2131034312;
    public static final int appmanager_move_suggest = 2131034309;
    public static final int appmanager_move_title = 2131034311;
    public static final int appmanager_move_title_ly = 2131034310;
    public static final int appmanager_phone_sdstorge_bar = 2131034298;
    public static final int appmanager_phone_sdstorge_textView2 = 2131034300;
    public static final int appmanager_phone_storge_bar = 2131034296;
    public static final int appmanager_phone_storge_bar_bg = 2131034295;
    public static final int appmanager_phonestorage_hasused_num = 2131034297;
    public static final int appmanager_uninstall_apkname = 2131034317;
    public static final int appmanager_uninstall_apksize = 2131034318;
    public static final int appmanager_uninstall_btn = 2131034324;
    public static final int appmanager_uninstall_item_cb = 2131034315;
    public static final int appmanager_uninstall_item_img = 2131034316;
    public static final int appmanager_uninstall_item_line = 2131034314;
    /**
     * appmanager_uninstall_listview (0x7f0500d9) lies well below the other uninstall ids
     * (0x7f05011a and up). Ids are handed out where a name is first declared, so ranges do not
     * group by screen.
     */
    public static final int appmanager_uninstall_listview = 2131034281;
    public static final int appmanager_uninstall_noroot_tip = 2131034323;
    public static final int appmanager_uninstall_suggest = 2131034319;
    public static final int appmanager_uninstall_title_left = 2131034321;
    public static final int appmanager_uninstall_title_ly = 2131034320;
    public static final int appmanager_uninstall_title_right = 2131034322;
    public static final int bottom_edit_box_name = 2131034116;
    public static final int btnUp = 2131034268;
    public static final int btn_cancel = 2131034206;
    public static final int check_input_bn = 2131034288;
    public static final int check_second_bn = 2131034289;
    public static final int checkbox = 2131034126;
    public static final int clean_desc_title = 2131034207;
    public static final int cleaner_checkbox = 2131034176;
    public static final int close_button = 2131034218;
    public static final int common_dialog_bottom_layout = 2131034134;
    public static final int common_dialog_content = 2131034132;
    public static final int common_dialog_content_layout = 2131034131;
    public static final int common_dialog_custom_view_layout = 2131034133;
    public static final int common_dialog_layout = 2131034127;
    public static final int common_dialog_left_button = 2131034135;
    public static final int common_dialog_right_button = 2131034136;
    public static final int common_dialog_top_icon = 2131034129;
    public static final int common_dialog_top_layout = 2131034128;
    public static final int common_dialog_top_title = 2131034130;
    public static final int common_progress_percent = 2131034328;
    public static final int common_progress_percent_bar = 2131034329;
    public static final int common_progress_tip = 2131034327;
    public static final int common_progress_title = 2131034326;
    public static final int common_progress_title_ly = 2131034325;
    public static final int common_view_holder = 2131034114;
    public static final int common_viewfactory_err_img = 2131034137;
    public static final int common_viewfactory_err_textview = 2131034138;
    public static final int common_viewfactory_refresh = 2131034140;
    public static final int common_viewfactory_settingNet = 2131034139;
    public static final int data_view = 2131034168;
    public static final int del_btn = 2131034339;
    public static final int desc_text = 2131034185;
    /**
     * dialog is a view id here. It is a different entry from the R$style.Dialog theme, even though
     * the names match.
     */
    public static final int dialog = 2131034187;
    public static final int dialog_bottom_layout = 2131034194;
    public static final int dialog_content = 2131034190;
    public static final int dialog_left_button = 2131034195;
    public static final int dialog_right_button = 2131034196;
    public static final int dialog_title = 2131034189;
    public static final int dialog_title_line = 2131034188;
    public static final int doc_count_text = 2131034238;
    public static final int down_layout = 2131034220;
    public static final int drag_layer = 2131034159;
    public static final int drager_controller_on_drag_exit_in_action_move = 2131034115;
    public static final int expain_view = 2131034208;
    public static final int firewall_app_listview = 2131034362;
    public static final int forbid_img = 2131034181;
    public static final int forbid_layout = 2131034180;
    public static final int frame_viewpager_tab_title_item_text = 2131034150;
    public static final int framework_viewfactory_err_btn = 2131034146;
    public static final int framework_viewfactory_err_img = 2131034144;
    public static final int framework_viewfactory_err_textview = 2131034145;
    public static final int framework_viewfactory_no_data_img = 2131034148;
    public static final int framework_viewfactory_no_data_textview = 2131034149;
    public static final int framework_viewfactory_no_data_title = 2131034147;
    public static final int goback = 2131034152;
    public static final int headerView = 2131034357;
    public static final int headlayout = 2131034151;
    public static final int hint_error = 2131034143;
    public static final int home_btn = 2131034338;
    /**
     * horizontal and vertical are the first two view ids (0x7f050001 and 0x7f050000). They are
     * ids, not the values of the direction attribute.
     */
    public static final int horizontal = 2131034113;
    public static final int image = 2131034197;
    public static final int item_count_text = 2131034178;
    public static final int item_cpu_text = 2131034217;
    public static final int item_image = 2131034182;
    public static final int item_img = 2131034170;
    public static final int item_index = 2131034221;
    public static final int item_left = 2131034183;
    public static final int item_more = 2131034199;
    public static final int item_size_text = 2131034216;
    public static final int item_text = 2131034173;
    public static final int item_text_desc = 2131034174;
    public static final int item_type_text = 2131034172;
    public static final int launcher_win = 2131034166;
    public static final int left_layout = 2131034171;
    public static final int lightbar = 2131034164;
    public static final int lightbar_container = 2131034163;
    /**
     * listView (0x7f05007a) and list_view (0x7f050069) are two distinct ids. Using one where a
     * layout declares the other makes findViewById return null.
     */
    public static final int listView = 2131034186;
    public static final int list_head_3g_img = 2131034360;
    public static final int list_head_ly = 2131034358;
    public static final int list_head_wifi_img = 2131034359;
    public static final int list_view = 2131034169;
    public static final int loadingView = 2131034141;
    public static final int memory_desc = 2131034214;
    public static final int menuBtn = 2131034154;
    public static final int menulayout = 2131034153;
    public static final int messageView = 2131034142;
    public static final int musicDataView = 2131034251;
    public static final int music_count_text = 2131034228;
    public static final int myclean_default_gridview = 2131034209;
    public static final int myclean_log_list = 2131034211;
    public static final int myclean_log_sc_view = 2131034210;
    public static final int myclean_manual_log_list = 2131034212;
    public static final int mycleaner_animView = 2131034205;
    public static final int mycleaner_background_view = 2131034201;
    public static final int mycleaner_header = 2131034202;
    public static final int mycleaner_main_content_scroll = 2131034203;
    public static final int mycleaner_main_view = 2131034200;
    public static final int mycleaner_top_layout = 2131034204;
    public static final int myfile_apk_per_text = 2131034246;
    public static final int myfile_bottom_view = 2131034224;
    public static final int myfile_check_icon = 2131034249;
    public static final int myfile_data_view = 2131034223;
    public static final int myfile_doc_desc = 2131034222;
    public static final int myfile_doc_listview = 2131034225;
    public static final int myfile_doc_per_text = 2131034247;
    public static final int myfile_edit_back_btn = 2131034123;
    public static final int myfile_edit_btn = 2131034121;
    public static final int myfile_edit_mode_delete_btn = 2131034124;
    public static final int myfile_edit_mode_select_all_btn = 2131034125;
    public static final int myfile_edit_status = 2131034122;
    public static final int myfile_item_left_layout = 2131034256;
    public static final int myfile_music_category_gridview = 2131034252;
    public static final int myfile_music_category_image = 2131034248;
    public static final int myfile_music_category_text = 2131034250;
    public static final int myfile_music_detail_view = 2131034253;
    public static final int myfile_music_edit = 2131034255;
    public static final int myfile_music_listview = 2131034254;
    public static final int myfile_music_per_text = 2131034242;
    public static final int myfile_photo_bucket_detail_view = 2131034266;
    public static final int myfile_photo_category_gridview = 2131034265;
    public static final int myfile_photo_category_image = 2131034262;
    public static final int myfile_photo_category_text = 2131034263;
    public static final int myfile_photo_cateory_edit = 2131034271;
    public static final int myfile_photo_gridview = 2131034270;
    public static final int myfile_photo_image = 2131034272;
    public static final int myfile_photo_text = 2131034273;
    public static final int myfile_pic_per_text = 2131034243;
    public static final int myfile_rect_apk_view = 2131034235;
    public static final int myfile_rect_doc_view = 2131034237;
    public static final int myfile_rect_music_view = 2131034227;
    public static final int myfile_rect_pic_view = 2131034229;
    public static final int myfile_rect_theme_view = 2131034233;
    public static final int myfile_rect_video_view = 2131034231;
    public static final int myfile_right_layout = 2131034258;
    public static final int myfile_sd_per_view = 2131034241;
    public static final int myfile_sd_unused_text = 2131034240;
    public static final int myfile_sd_used_text = 2131034239;
    public static final int myfile_show_status = 2131034117;
    public static final int myfile_theme_per_text = 2131034245;
    public static final int myfile_video_display_name = 2131034280;
    public static final int myfile_video_edit = 2131034276;
    public static final int myfile_video_gridview = 2131034275;
    public static final int myfile_video_image = 2131034278;
    public static final int myfile_video_keeptime_text = 2131034279;
    public static final int myfile_video_per_text = 2131034244;
    public static final int myfile_video_top = 2131034277;
    public static final int netflow_more_img = 2131034184;
    public static final int no_root_hit = 2131034213;
    public static final int notify_app_content = 2131034347;
    public static final int notify_app_text = 2131034346;
    public static final int notify_arrow_img = 2131034348;
    public static final int notify_detail_view = 2131034349;
    public static final int notify_detail_view_notrust = 2131034350;
    public static final int notify_detail_view_trust = 2131034355;
    public static final int notify_full_zone = 2131034341;
    public static final int notify_icon_img = 2131034344;
    public static final int notify_item_view = 2131034343;
    public static final int notify_trust_img = 2131034345;
    public static final int photoDataView = 2131034264;
    public static final int pic_count_text = 2131034230;
    public static final int playIcon = 2131034257;
    public static final int preview_cell = 2131034334;
    public static final int preview_workspace_lightbar = 2131034342;
    public static final int process_num_text = 2131034192;
    public static final int process_percent_bar = 2131034193;
    public static final int process_percent_text = 2131034191;
    public static final int quick_start_bar = 2131034165;
    public static final int right_layout = 2131034175;
    public static final int safe_clear_notify_btn = 2131034351;
    public static final int safe_clear_notify_trust_btn = 2131034356;
    public static final int safe_forbid_net_btn = 2131034352;
    public static final int safe_forbid_net_btn_text = 2131034353;
    public static final int safe_uninstall_btn = 2131034354;
    public static final int safe_up_view = 2131034363;
    public static final int scan_desc = 2131034219;
    public static final int screen_add = 2131034337;
    public static final int screen_bg = 2131034335;
    public static final int screen_preview = 2131034336;
    public static final int sd_card_cleanimg = 2131034119;
    public static final int sd_card_show = 2131034120;
    public static final int sliding_loading = 2131034361;
    public static final int sliding_view = 2131034340;
    public static final int storage_layout_proportion = 2131034118;
    public static final int text = 2131034198;
    public static final int theme_count_text = 2131034234;
    public static final int titleTextview = 2131034158;
    public static final int topToolbar = 2131034267;
    public static final int top_item = 2131034179;
    public static final int txtName = 2131034269;
    public static final int txtSizeAndDate = 2131034261;
    public static final int txtSubTitle = 2131034260;
    public static final int txtTitle = 2131034259;
    public static final int type_desc = 2131034177;
    public static final int up_view = 2131034226;
    public static final int ver_splite_line = 2131034215;
    public static final int vertical = 2131034112;
    public static final int videoDataView = 2131034274;
    public static final int video_count_text = 2131034232;
    public static final int wallpaper_flash_Layout = 2131034160;
    public static final int workspace = 2131034162;
    /**
     * The highest view id is 0x7f05010d + 0x60 = 0x7f05016d = 2131034365 (app_item_3g_img). The
     * whole id range is 2131034112..2131034368.
     */
    public static final int workspace_layer = 2131034161;
}
