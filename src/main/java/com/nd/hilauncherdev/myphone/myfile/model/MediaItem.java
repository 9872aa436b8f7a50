/*
 * Base record for a file read from the device's media store, holding the id, path, name, size,
 * type and timestamps shared by images, videos, songs and groups.
 */
package com.nd.hilauncherdev.myphone.myfile.model;

/**
 * <p>标题: MediaItem</p>
 * <p>功能: 多媒体文件</p>
 */
public class MediaItem {

    // 文件id
    public long id;
    // 文件路径
    public String path;
    // 文件名称
    public String displayName;
    // 大小
    public long size;
    // 文件描述
    public String description;
    // 文件类型
    public String mimeType;
    // 添加时间
    public long dateAdded;
    // 最后修改时间
    public long dateModified;


    /**
     * Equality needs both id and path to match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaItem) {
            MediaItem item = (MediaItem) obj;
            if (id == item.id && path.equals(item.path))
                return true;
        }
        return false;
    }
}
