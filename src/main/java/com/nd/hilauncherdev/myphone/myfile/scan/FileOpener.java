/*
 * Opens a local photo or video in whichever app handles a VIEW intent for its MIME type, and shows
 * a toast if that fails.
 */
package com.nd.hilauncherdev.myphone.myfile.scan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.pluginapps.R;

import java.io.File;

/**
 * Hands a photo or a video to another app to show it.
 */
public class FileOpener {

    public static void openImage(Context context, String path) {
        open(context, path, "image/*");
    }

    public static void openVideo(Context context, String path) {
        open(context, path, "video/*");
    }

    private static void open(Context context, String path, String type) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), type);
            // Needed because the context may not be an Activity, and starting an activity from any
            // other context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling the type, ends in this toast instead of an
            // exception.
            Toast.makeText(context, R.string.compressed_open_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
