package com.nd.hilauncherdev.myphone.myfile.model;

import java.util.List;

/**
 * <p>标题: Album</p>
 * <p>功能: 音频文件分组</p>
 */
public class Album extends MediaItem {

    public long coverId;
    /**
     * Filled by MediaQuery.queryAudio with Song objects of this album, in cursor order.
     */
    public List<Song> songs;
}
