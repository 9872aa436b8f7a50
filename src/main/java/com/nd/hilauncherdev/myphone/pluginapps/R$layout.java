package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * Layout ids use type byte 0x03. appwidget_error is 0x7f030000 = 2130903040. Entries run 0..0x3c
 * (60), 61 layouts.
 */
public final class R$layout {
    public static final int appwidget_error = 2130903040;
    public static final int bottom_edit_box_layout = 2130903041;
    public static final int common_dialog_layout = 2130903042;
    /**
     * The _ex variant is a separate layout file. Inflating common_dialog_layout gives the other
     * view tree, so code looking up ids must match the layout it inflated.
     */
    public static final int common_dialog_layout_ex = 2130903043;
    public static final int common_viewfactory_error_layout = 2130903044;
    public static final int common_viewfactory_loading_layout = 2130903045;
    public static final int folder_icon = 2130903046;
    public static final int framework_viewfactory_data_error = 2130903047;
    public static final int framework_viewfactory_err_info_view = 2130903048;
    public static final int framework_viewfactory_info_view = 2130903049;
    public static final int framework_viewpager_tab_title_item = 2130903050;
    public static final int header_view_layout = 2130903051;
    public static final int launcher = 2130903052;
    public static final int maindock_celllayout = 2130903053;
    public static final int mobo_dialog_layout = 2130903054;
    public static final int mycleaner_apk_data_view = 2130903055;
    public static final int mycleaner_apk_item = 2130903056;
    public static final int mycleaner_bigfile_item = 2130903057;
    public static final int mycleaner_boot_item = 2130903058;
    public static final int mycleaner_cache_item = 2130903059;
    public static final int mycleaner_clean_list_item = 2130903060;
    public static final int mycleaner_clean_lock_list = 2130903061;
    public static final int mycleaner_left_clean_process_dialog = 2130903062;
    public static final int mycleaner_lock_item = 2130903063;
    public static final int mycleaner_log_list_item = 2130903064;
    public static final int mycleaner_main_activity = 2130903065;
    public static final int mycleaner_memory_clean_finish_view = 2130903066;
    public static final int mycleaner_memory_data_view = 2130903067;
    public static final int mycleaner_memory_depth_item = 2130903068;
    public static final int mycleaner_memory_item = 2130903069;
    public static final int mycleaner_rubbish_data_view = 2130903070;
    public static final int mycleaner_sdleft_item = 2130903071;
    public static final int mycleaner_system_data_view = 2130903072;
    public static final int mycleaner_system_list_item = 2130903073;
    public static final int myfile_doc_data_view = 2130903074;
    public static final int myfile_doc_item = 2130903075;
    public static final int myfile_main_view = 2130903076;
    public static final int myfile_music_catgory_item = 2130903077;
    public static final int myfile_music_data_view = 2130903078;
    public static final int myfile_music_detail_item = 2130903079;
    public static final int myfile_photo_catgory_item = 2130903080;
    public static final int myfile_photo_data_view = 2130903081;
    public static final int myfile_photo_item = 2130903082;
    public static final int myfile_video_data_view = 2130903083;
    public static final int myfile_video_item = 2130903084;
    public static final int myphone_appmanager_default_main = 2130903085;
    public static final int myphone_appmanager_default_main_item = 2130903086;
    public static final int myphone_appmanager_input_main = 2130903087;
    public static final int myphone_appmanager_main_activity = 2130903088;
    public static final int myphone_appmanager_main_activity_item = 2130903089;
    public static final int myphone_appmanager_move_item = 2130903090;
    public static final int myphone_appmanager_move_main = 2130903091;
    public static final int myphone_appmanager_uninstall_item = 2130903092;
    public static final int myphone_appmanager_uninstall_main = 2130903093;
    public static final int myphone_common_progress_dialog = 2130903094;
    public static final int myphone_iknow_dialog_view = 2130903095;
    public static final int preview_cell_item = 2130903096;
    public static final int preview_workspace = 2130903097;
    public static final int safe_center_notify_item = 2130903098;
    public static final int safe_firewall_list = 2130903099;
    /**
     * Last layout entry, 0x7f03003c = 2130903100.
     */
    public static final int safe_firewall_list_item = 2130903100;
}
