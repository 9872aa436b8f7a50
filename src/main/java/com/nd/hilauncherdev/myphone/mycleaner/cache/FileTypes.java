/*
 * Sorts a path into one of seven type codes and gives a display label for each code. getFileType
 * uses the MimeTypeUtil code first and falls back to extension checks. getPathType extends this to
 * a directory by looking at its direct children. getFolderType takes the smallest code over
 * several paths, so lower codes win.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.CodeLabel;
import com.nd.hilauncherdev.kitset.util.MimeTypeUtil;

import java.io.File;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class FileTypes {
    /**
     * The numeric order matters: getFolderType keeps the smallest code, so picture outranks every
     * other type.
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_ZIP = 4;
    public static final int TYPE_INSTALL = 5;
    public static final int TYPE_OTHER = 6;
    public static final int TYPE_ZIPPED_GARBAGE = 7;

    public static int getFileType(String path) {
        int type = TYPE_OTHER;

        // When a code label exists, only the listed ranges give a media type. Any other code stays
        // OTHER, because the extension checks below run only when cl is null.
        CodeLabel cl = MimeTypeUtil.getCodeLabel(path);
        if (cl != null) {
            int code = cl.code;

            // known media codes: 1-7 and 11-13 images, 21-25 video, 31-35 audio
            if (((code >= 1) && (code <= 7))
                    || ((code >= 11) && (code <= 13)))
                type = TYPE_PICTURE;
            else if ((code >= 21) && (code <= 25))
                type = TYPE_VIDEO;
            else if ((code >= 31) && (code <= 35))
                type = TYPE_VOICE;
        } else if ((path.toLowerCase().endsWith(".zip"))
                || (path.toLowerCase().endsWith(".rar"))
                || (path.toLowerCase().endsWith(".7z"))
                || (path.toLowerCase().endsWith(".tar")))
            type = TYPE_ZIP;
        else if (path.toLowerCase().endsWith(".apk"))
            type = TYPE_INSTALL;
        else if (path.toLowerCase().indexOf("thumbdata") > -1)
            type = TYPE_ZIPPED_GARBAGE;
        else
            type = TYPE_OTHER;

        return type;
    }

    /**
     * Null or empty input gives OTHER. Example: paths typed 6, 3 and 1 give 1 (picture).
     */
    public static int getFolderType(List paths) {
        if ((paths == null) || (paths.size() == 0))
            return TYPE_OTHER;

        int[] fileTypes = new int[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            int fileType = getPathType((String) paths.get(i));
            fileTypes[i] = fileType;
        }

        return minOf(fileTypes);
    }

    public static int getPathType(String path) {
        File file = new File(path);
        // A path that does not exist gives OTHER.
        if ((file == null) || (!file.exists()))
            return TYPE_OTHER;

        int pathType;
        if (file.isFile())
            pathType = getFileType(path);
        else {
            File[] children = file.listFiles();
            if (children == null)
                return TYPE_OTHER;

            // Only direct children are typed, joined as for example ",6,2,6", and the first match
            // from picture to install wins, so that example gives VIDEO. A folder holding only
            // code-7 files gives OTHER.
            String fileTypes = "";
            for (File childFile : children)
                fileTypes = fileTypes + ","
                        + getFileType(childFile.getPath());

            if (fileTypes.indexOf(String.valueOf(TYPE_PICTURE)) > -1)
                pathType = TYPE_PICTURE;
            else if (fileTypes.indexOf(String.valueOf(TYPE_VIDEO)) > -1)
                pathType = TYPE_VIDEO;
            else if (fileTypes.indexOf(String.valueOf(TYPE_VOICE)) > -1)
                pathType = TYPE_VOICE;
            else if (fileTypes.indexOf(String.valueOf(TYPE_ZIP)) > -1)
                pathType = TYPE_ZIP;
            else if (fileTypes.indexOf(String.valueOf(TYPE_INSTALL)) > -1)
                pathType = TYPE_INSTALL;
            else if (fileTypes.indexOf(String.valueOf(TYPE_OTHER)) > -1)
                pathType = TYPE_OTHER;
            else
                pathType = TYPE_OTHER;
        }
        return pathType;
    }

    private static int minOf(int[] fileTypes) {
        int result = 100;
        for (int val : fileTypes) {
            result = min(val, result);
        }

        return result;
    }

    private static int min(int a, int b) {
        return a > b ? b : a;
    }

    /**
     * OTHER and unknown codes return an empty string.
     */
    public static String getTypeLabel(Context context, int type) {
        switch (type) {
        case TYPE_PICTURE:
            return context.getString(R.string.mc_pictures);
        case TYPE_VIDEO:
            return context.getString(R.string.mc_videos);
        case TYPE_VOICE:
            return context.getString(R.string.mc_voices);
        case TYPE_ZIP:
            return context.getString(R.string.mc_zipped_files);
        case TYPE_INSTALL:
            return context.getString(R.string.mc_apk_install_pacakges);
        case TYPE_ZIPPED_GARBAGE:
            return context.getString(R.string.mc_zipped_garbages);
        case TYPE_OTHER:
        }
        return "";
    }
}
