/*
 * Plain holder for a file's display data: icon, path, extension, date text, name, summary and byte
 * size.
 */
package com.nd.hilauncherdev.myphone.myfile.model;

import android.graphics.drawable.Drawable;

/**
 * <p>标题: IconEntry</p>
 * <p>功能:图标信息</p>
 */
public class IconEntry {

    public Drawable icon;
    public String path;
    public String extension;
    public String dateText;
    public String fileName;
    public String summary;
    public long size;
}
