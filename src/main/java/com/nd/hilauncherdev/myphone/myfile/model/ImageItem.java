package com.nd.hilauncherdev.myphone.myfile.model;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * <p>标题: ImageItem</p>
 * <p>功能: 图片文件</p>
 */
public class ImageItem extends MediaItem {

    // 所属分组
    public String bucketName;
    // 所属分组id
    public long bucketId;
    // 缩略图
    public SoftReference<Bitmap> thumbnailRef;

}
