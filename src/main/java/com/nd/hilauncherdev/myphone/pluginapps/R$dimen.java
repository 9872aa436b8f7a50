package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * Dimension ids use type byte 0x07, from 0x7f070000 = 2131165184 (frame_viewpager_tab_textsize).
 * The values are references to dimens, not pixel sizes, and must be resolved through Resources
 * before use.
 */
public final class R$dimen {
    public static final int android_folder_icon_margin = 2131165197;
    public static final int app_background_size = 2131165189;
    public static final int app_icon_bigsize = 2131165188;
    public static final int app_icon_size = 2131165187;
    public static final int bottommenu_height = 2131165207;
    public static final int button_bar_height = 2131165214;
    public static final int celllayout_preview_margin = 2131165206;
    public static final int common_loading_view_ball_radius = 2131165233;
    public static final int common_loading_view_path_circle_radius = 2131165232;
    public static final int default_launcher_icon_text_size = 2131165195;
    public static final int delete_zone_padding = 2131165198;
    public static final int dialog_bottom_layout_height_40 = 2131165205;
    public static final int dialog_top_layout_height = 2131165235;
    public static final int dialog_top_layout_height_40 = 2131165204;
    public static final int folder_icon_margin = 2131165196;
    public static final int frame_viewpager_tab_selected_textsize = 2131165185;
    public static final int frame_viewpager_tab_textsize = 2131165184;
    public static final int launcher_linelight_and_dockbar_height = 2131165216;
    public static final int launcher_linelight_light_height = 2131165215;
    /**
     * The max and min cell sizes are separate entries (0x7f07000f, 0x7f070010). Any code that uses
     * them as a range has to read both.
     */
    public static final int maindock_max_cell_size = 2131165199;
    public static final int maindock_min_cell_size = 2131165200;
    public static final int min_padding = 2131165194;
    public static final int myfile_main_view_img_size = 2131165231;
    public static final int myfile_photo_category_height = 2131165226;
    public static final int myfile_photo_category_width = 2131165227;
    public static final int myfile_photo_height = 2131165190;
    public static final int myfile_photo_width = 2131165191;
    public static final int myfile_top_view_margin = 2131165230;
    public static final int myfile_video_height = 2131165229;
    public static final int myfile_video_width = 2131165228;
    public static final int myphone_bottom_content = 2131165221;
    public static final int myphone_info_view_image_size = 2131165218;
    public static final int myphone_info_view_margin_top = 2131165192;
    public static final int myphone_item_icon = 2131165237;
    public static final int myphone_item_little_text_size = 2131165223;
    public static final int myphone_item_padding = 2131165224;
    public static final int myphone_item_text_size = 2131165222;
    public static final int myphone_margin_left = 2131165219;
    public static final int myphone_margin_right = 2131165220;
    public static final int myphone_title_margin_top = 2131165236;
    public static final int myphone_tv_btn_text_size = 2131165225;
    public static final int normal_app_icon_size = 2131165211;
    public static final int popshortcut_menu_height = 2131165208;
    public static final int popshortcut_menu_width = 2131165209;
    public static final int shortcutmenu_offset_screen = 2131165210;
    public static final int text_drawpadding = 2131165186;
    public static final int text_size = 2131165217;
    public static final int title_texture_width = 2131165193;
    public static final int viewpager_tab_more_item = 2131165234;
    public static final int workspaceEndPadding = 2131165212;
    public static final int workspaceStartPadding = 2131165213;
    public static final int workspace_spring_lightbar_height = 2131165203;
    public static final int workspace_spring_lightbar_marginTop = 2131165202;
    public static final int workspace_spring_lightbar_toppadding = 2131165201;
}
