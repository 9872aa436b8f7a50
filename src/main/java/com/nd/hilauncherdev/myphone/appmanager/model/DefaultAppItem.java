/*
 * Describes one default-app entry with public fields for icon, label, package, caption and type.
 * Equality and hashing use only defaultType, so two items of the same type count as equal even if
 * their packages or labels differ.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.myphone.appmanager.operation.DefaultAppType;

/**
 * 默认应用Model
 */
public class DefaultAppItem {
    public Bitmap icon;
    public String label;
    public String packageName;
    public String caption;
    public DefaultAppType defaultType;
    
    /**
     * 重写equals()方法时一定要重写hashCode()方法
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the type so that it matches equals; a null type gives 31.
        result = prime * result
                + ((defaultType == null) ? 0 : defaultType.hashCode());
        return result;
    }
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DefaultAppItem other = (DefaultAppItem) obj;
        // Enum constants are singletons, so comparing references is enough; two null types are
        // equal.
        if (defaultType != other.defaultType) {
            return false;
        }
        return true;
    }
    
}
