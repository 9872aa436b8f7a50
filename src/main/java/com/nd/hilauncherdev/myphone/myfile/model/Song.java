/*
 * Audio file record adding album name, artist, album id and duration.
 */
package com.nd.hilauncherdev.myphone.myfile.model;

/**
 * <p>标题: Song</p>
 * <p>功能: 音频文件</p>
 */
public class Song extends MediaItem {

    public String album;
    public String artist;
    public int albumId;
    public int duration;

}
