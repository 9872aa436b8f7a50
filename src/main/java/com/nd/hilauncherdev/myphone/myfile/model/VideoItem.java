/*
 * Video file record adding duration and a thumbnail, held either directly or through a soft
 * reference.
 */
package com.nd.hilauncherdev.myphone.myfile.model;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * <p>标题: VideoItem</p>
 * <p>功能: 视频文件</p>
 */
public class VideoItem extends MediaItem {

    public Bitmap thumbnail;
    public SoftReference<Bitmap> thumbnailRef;
    public long duration;

}
