/*
 * Image bucket built by the media scan, holding the bucket's id and directory path, its first
 * image as cover, an optional soft-referenced thumbnail, and the images grouped under it.
 */
package com.nd.hilauncherdev.myphone.myfile.model;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * <p>标题: ImageFolder</p>
 * <p>功能: 图片文件分组</p>
 */
public class ImageFolder extends MediaItem {

    // 封面图片id
    public long coverId;
    // 封面图片路径
    public String coverPath;

    // 缩略图
    public SoftReference<Bitmap> thumbnailRef;

    //图片集合
    public List<ImageItem> images;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ImageFolder) {
            ImageFolder item = (ImageFolder) obj;
            // Two folders match only when both id and path are equal.
            if (id == item.id && path.equals(item.path))
                return true;
        }
        return false;
    }
}
