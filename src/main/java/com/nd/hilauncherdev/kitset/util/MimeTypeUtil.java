package com.nd.hilauncherdev.kitset.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Media file kinds by extension.
 */
public class MimeTypeUtil {

    private static final Map<String, CodeLabel> TYPES = new HashMap<String, CodeLabel>();

    static {
        put(1, "image/jpeg", "jpg");
        put(2, "image/jpeg", "jpeg");
        put(3, "image/png", "png");
        put(4, "image/gif", "gif");
        put(5, "image/bmp", "bmp");
        put(6, "image/webp", "webp");
        put(7, "image/vnd.wap.wbmp", "wbmp");
        put(11, "image/x-icon", "ico");
        put(12, "image/tiff", "tif", "tiff");
        put(13, "image/heic", "heic");
        put(21, "video/mp4", "mp4");
        put(22, "video/3gpp", "3gp");
        put(23, "video/x-msvideo", "avi");
        put(24, "video/x-matroska", "mkv");
        put(25, "video/x-ms-wmv", "wmv", "flv");
        put(31, "audio/mpeg", "mp3");
        put(32, "audio/x-wav", "wav");
        put(33, "audio/amr", "amr");
        put(34, "audio/ogg", "ogg");
        put(35, "audio/mp4", "m4a", "aac");
    }

    private static void put(int code, String mime, String... extensions) {
        for (String ext : extensions) {
            TYPES.put(ext, new CodeLabel(code, mime));
        }
    }

    /**
     * The kind of the file at path, or null when its extension is not a known media type.
     */
    public static CodeLabel getCodeLabel(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0 || path.lastIndexOf('/') > dot) {
            return null;
        }
        return TYPES.get(path.substring(dot + 1).toLowerCase(Locale.ENGLISH));
    }
}
