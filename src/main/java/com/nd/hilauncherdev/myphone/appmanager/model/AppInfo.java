/*
 * Holds one installed app's data for the app manager lists: package name, label, icon, size,
 * install time, delete policy, checked state, install location and system flag. The list builders
 * in AppManagerUtils fill it through the setters, and the comparators read size and installTime
 * directly because those two fields are package-private. Equality and hashing use only the package
 * name, so list contains() checks treat two entries for the same package as one.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import android.graphics.drawable.Drawable;

/**
 * 一个应用的信息model
 */
public class AppInfo {

    // 占用的空间大小
    long size = -1;
    private Drawable icon; // 图标
    private String packageName; // 包名
    private String label; // 名字
    /**
     * Stays null unless set; getPhoneAndSdApps sets it only for force-movable apps.
     */
    private DeletePolicy deletePolicy; // 删除策略，是否允许保留或删除
    /**
     * Milliseconds from the APK file's last-modified time; read directly by
     * AppInstallTimeComparator to sort newest first.
     */
    long installTime; // 安装时间
    /**
     * getPhoneAndSdApps sets this to true for every app it lists.
     */
    private boolean checked = false; // 如果被勾选为true，默认为false
    /**
     * Only getInstallLocation's FLAG_EXTERNAL_STORAGE check switches this to AT_SDCARD; otherwise
     * it keeps the default.
     */
    private InstallLocation installLocation = InstallLocation.AT_PHONE; // 默认在手机中
    private boolean systemApp;

    /**
     * 获取占用的空间大小
     *
     * @return
     */
    public long getSize() {
        // -1 means the size has not been measured yet; the list builders store -1 and the size
        // loader later writes code plus data plus cache bytes.
        return size;
    }

    /**
     * 获取图标
     *
     * @return
     */
    public Drawable getIcon() {
        return icon;
    }

    /**
     * 获取包名
     *
     * @return
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取名字
     *
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取删除策略
     *
     * @return
     */
    public DeletePolicy getDeletePolicy() {
        return deletePolicy;
    }

    /**
     * 设置占用的空间大小
     *
     * @param size
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * 设置图标
     *
     * @param icon
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * 设置安装时间
     *
     * @param installTime
     */
    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    /**
     * 设置包名
     *
     * @param packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置名字
     *
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置删除策略
     *
     * @param deletePolicy
     */
    public void setDeletePolicy(DeletePolicy deletePolicy) {
        this.deletePolicy = deletePolicy;
    }

    /**
     * 是否是系统程序
     *
     * @param systemApp
     */
    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    /**
     * 重写equals()方法时一定要重写hashCode()方法
     */
    public int hashCode() {
        // Hashes only the package name so that equal objects get equal hashes; a null package name
        // gives 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((packageName == null) ? 0 : packageName.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Identity shortcut before comparing fields.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals an AppInfo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AppInfo other = (AppInfo) obj;
        // Two entries that both have a null package name count as equal.
        if (packageName == null) {
            if (other.packageName != null) {
                return false;
            }
        } else if (!packageName.equals(other.packageName)) {
            return false;
        }
        return true;
    }

    /**
     * 是否已经勾选 true代表已经勾选，false代表没有
     *
     * @return
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置勾选状态
     * 如果这个check为true,代表已经勾选，false代表没有勾选
     *
     * @param checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 设置配置位置
     *
     * @param installLocation
     */
    public void setInstallLocation(InstallLocation installLocation) {
        this.installLocation = installLocation;
    }

}
