package com.nd.hilauncherdev.myphone.pluginapps;

/**
 * Ids for res/values arrays use type byte 0x0b. 0x7f0b0000 = 2130706432 + 720896 = 2131427328.
 */
public final class R$array {
    public static final int appmanager_menu_item = 2131427328;
    public static final int appmanager_menu_sort_type = 2131427329;
    public static final int mycleaner_menu_sort_type = 2131427330;
}
