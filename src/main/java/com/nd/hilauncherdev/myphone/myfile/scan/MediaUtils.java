/*
 * Helpers for the file views: building a progress dialog, picking a background drawable from a
 * percentage, formatting byte counts, summing file or directory sizes, and deleting a media file
 * together with its media-store row. All methods are static and hold no state.
 */
package com.nd.hilauncherdev.myphone.myfile.scan;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.myfile.model.ImageItem;
import com.nd.hilauncherdev.myphone.myfile.model.MediaItem;
import com.nd.hilauncherdev.myphone.myfile.model.Song;
import com.nd.hilauncherdev.myphone.myfile.model.VideoItem;

import java.io.File;
import java.math.BigDecimal;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * <p>标题: MediaUtils</p>
 * <p>功能: 多媒体文件工具类</p>
 */
public class MediaUtils {

    /**
     * The dialog is only configured, not shown; the caller must show and dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context, String msg, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    public static void setProgressBackground(View bgView, long currentProgress, long totalProgress) {
        // Integer percentage, with a zero total counted as 0. Example: 30 of 40 gives 75, which
        // picks the middle drawable, and 31 of 40 gives 77, which picks the last.
        long progress = totalProgress == 0 ? 0 : (currentProgress * 100 / totalProgress);
        if (progress < 50)
            bgView.setBackgroundResource(R.drawable.storage_phone_clean_bg);
        else if (progress >= 50 && progress <= 75)
            bgView.setBackgroundResource(R.drawable.app_running_clean_bg2);
        else
            bgView.setBackgroundResource(R.drawable.app_running_clean_bg);
    }

    /**
     * Divides by 1024 until the value is under 1024 or TB is reached, then rounds half-up to two
     * places: 500 gives 500.00Bytes, 1536 gives 1.50KB, and 1572864 gives 1.50MB.
     */
    public static String formatSize(long size) {
        float fSize = size;
        String result;
        if (fSize < 1024) {
            result = new BigDecimal(fSize).setScale(2, BigDecimal.ROUND_HALF_UP) + "Bytes";
        } else {
            fSize /= 1024;
            if (fSize < 1024) {
                result = new BigDecimal(fSize).setScale(2, BigDecimal.ROUND_HALF_UP) + "KB";
            } else {
                fSize /= 1024;
                if (fSize < 1024) {
                    result = new BigDecimal(fSize).setScale(2, BigDecimal.ROUND_HALF_UP) + "MB";
                } else {
                    fSize /= 1024;
                    result = fSize < 1024 ? new BigDecimal(fSize).setScale(2, BigDecimal.ROUND_HALF_UP) + "GB"
                            : new BigDecimal(fSize / 1024).setScale(2, BigDecimal.ROUND_HALF_UP) + "TB";
                }
            }
        }
        return result;
    }

    /**
     * Works recursively: a file gives its length and a directory gives the sum over its whole
     * tree, while a missing path or an unlistable directory contributes 0.
     */
    public static long getFileSize(String filePath) {
        long size = 0;
        File file = new File(filePath);
        if (!file.exists()) {
            return size;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return size;
            }
            for (File tmp : listFiles) {
                size += getFileSize(tmp.getPath());
            }
        } else {
            size = file.length();
        }
        return size;
    }

    public static boolean deleteMediaFile(Context context, MediaItem item) {
        try {
            File file = new File(item.path);
            // The file is deleted before the media-store row, so a false result later on can still
            // mean the file is gone.
            if (!file.exists() || !file.delete()) {
                return false;
            }
            Uri uri = null;
            // The content table is chosen by the item's subtype; a plain MediaItem or an Album
            // leaves uri null.
            if (item instanceof VideoItem)
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            else if (item instanceof ImageItem) {
                // On one device model an image's row is left in place, and success is reported
                // once the file is gone.
                if (DeviceUtils.getDeviceModel() != null && DeviceUtils.getDeviceModel().contains("Coolpad 8297")) {
                    return true;
                }
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (item instanceof Song)
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ContentResolver cr = context.getContentResolver();
            int count = cr.delete(uri, MediaStore.MediaColumns._ID + "=?", new String[]{
                    Long.toString(item.id)
            });
            // True only when the media store removed at least one row matching the item's id.
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
