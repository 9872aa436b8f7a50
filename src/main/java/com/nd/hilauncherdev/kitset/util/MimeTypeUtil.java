/*
 * Maps lowercase file extensions to numeric media codes, filled once in a static block, and looks
 * up a path's extension in that map.
 */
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
        put(1, "jpg");
        put(2, "jpeg");
        put(3, "png");
        put(4, "gif");
        put(5, "bmp");
        put(6, "webp");
        put(7, "wbmp");
        put(11, "ico");
        put(12, "tif", "tiff");
        put(13, "heic");
        put(21, "mp4");
        put(22, "3gp");
        put(23, "avi");
        put(24, "mkv");
        put(25, "wmv", "flv");
        put(31, "mp3");
        put(32, "wav");
        put(33, "amr");
        put(34, "ogg");
        put(35, "m4a", "aac");
    }

    /**
     * Each extension gets its own CodeLabel, even when several share one code.
     */
    private static void put(int code, String... extensions) {
        for (String ext : extensions) {
            TYPES.put(ext, new CodeLabel(code));
        }
    }

    /**
     * The kind of the file at path, or null when its extension is not a known media type.
     */
    public static CodeLabel getCodeLabel(String path) {
        int dot = path.lastIndexOf('.');
        // No dot, or a dot only in a folder name such as /a.b/file, means no extension.
        if (dot < 0 || path.lastIndexOf('/') > dot) {
            return null;
        }
        // Lowercased in a fixed locale: photo.JPG gives jpg, code 1; a trailing dot gives an empty
        // key and null.
        return TYPES.get(path.substring(dot + 1).toLowerCase(Locale.ENGLISH));
    }
}
