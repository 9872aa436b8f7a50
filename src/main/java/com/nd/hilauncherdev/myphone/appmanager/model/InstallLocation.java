package com.nd.hilauncherdev.myphone.appmanager.model;

/**
 * Enum that denotes the location of an {@link AppInfo}.
 */
public enum InstallLocation {
    // 安装在手机中的程序
    AT_PHONE,
    // 安装在sd卡中的程序
    AT_SDCARD;
}
