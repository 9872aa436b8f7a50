package com.nd.hilauncherdev.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The launcher's part, for trying a screen by hand (not a test; run it with -Dtest=StartScreen):
 * mounts storage, copies -Dfiles=DIR onto it and indexes the media files, gives every installed
 * package a size, installs PhoneApps.sample(), starts -Dscreen=CLASS with the launcher's extras and
 * -Dextras=key=value,..., taps what -Dtap=id,id#N,@x:y,... names (a view id, row N of a list or grid, or a point of the picture;
 * following any screen a tap opens), prints what each screen shows and saves it as
 * target/screens/NAME.png. Three apps are there for the cleaner: Notes runs, Alarm starts at boot
 * and Browser uses the network.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = RunningApps.MemoryShadow.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Device.mountStorage();
        // Native graphics and its NIO buffer classes set up on this thread first: pool threads that
        // make thumbnails at once cannot.
        Bitmap small = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ThumbnailUtils.extractThumbnail(small, 2, 2);
        // 4 x 4 pixels x 4 bytes (ARGB_8888) = 64 bytes, exactly the bitmap.
        small.copyPixelsToBuffer(ByteBuffer.allocate(64));
        String files = System.getProperty("files", "");
        if (!files.isEmpty()) {
            copyFiles(Paths.get(files));
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            PackageStats stats = new PackageStats(info.packageName);
            // Every package shows 12 + 3 + 2 = 17 MB.
            stats.codeSize = 12L * 1024 * 1024;
            stats.dataSize = 3L * 1024 * 1024;
            stats.cacheSize = 2L * 1024 * 1024;
            shadowOf(pm).addPackage(info, stats);
        }
        PhoneApps.sample();
        // after the sizes, which would replace these packages with plain ones
        Process notes = RunningApps.run("com.example.notes", "Notes", false);
        RunningApps.install("com.example.alarm", "Alarm", true);
        RunningApps.install("com.example.browser", "Browser", false, android.Manifest.permission.INTERNET);
        String screen = System.getProperty("screen", "com.nd.hilauncherdev.myphone.myfile.MyFileActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen);
        Intent intent = Device.launcherIntent(cls);
        // An entry without "=" is skipped; the value starts after the first "=", so "a=b=c" gives
        // key a and value "b=c". Only "true" and "false" become booleans, numbers stay strings.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                String value = extra.substring(extra.indexOf('=') + 1);
                String key = extra.substring(0, extra.indexOf('='));
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        Activity activity = Device.start(cls, intent);
        show(activity);
        for (String tap : System.getProperty("tap", "").split(",")) {
            // An unset or empty -Dtap splits into one empty string.
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.startsWith("@")) {
                // "@x:y" taps the point (x, y) of the picture, e.g. a tab of a tab bar
                String[] xy = tap.substring(1).split(":");
                View root = activity.getWindow().getDecorView();
                // A down and an up at the same point make a tap.
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
                }
                System.out.println("== tap " + tap);
                Apps.frame(root);
                show(activity);
                continue;
            }
            String[] idAndRow = tap.split("#");
            int id = activity.getResources().getIdentifier(idAndRow[0], "id", activity.getPackageName());
            View view = activity.findViewById(id);
            System.out.println("== tap " + tap + (view == null ? ": not on this screen" : ""));
            if (view == null) {
                continue;
            }
            if (idAndRow.length > 1) {
                // N is the adapter position, not the child index.
                Screens.tapRow((AdapterView<?>) view, Integer.parseInt(idAndRow[1]));
            } else {
                view.performClick();
            }
            Device.settle();
            // Taking the intent removes it, so each started screen is seen only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("   started " + next);
                ComponentName c = next.getComponent();
                // Followed only into the app's own package and only when the class is on the test
                // classpath; otherwise the current screen is shown again.
                if (c != null && c.getPackageName().equals(activity.getPackageName())
                        && StartScreen.class.getClassLoader().getResource(c.getClassName().replace('.', '/') + ".class") != null) {
                    activity = Device.start(Class.forName(c.getClassName()).asSubclass(Activity.class), next);
                }
            }
            show(activity);
        }
        // The perl would otherwise keep running up to its 60 s.
        notes.destroy();
    }

    private static void copyFiles(Path dir) throws Exception {
        List<Path> all;
        // Files are listed before anything is created; the second walk makes every folder, empty
        // ones too.
        try (Stream<Path> walk = Files.walk(dir)) {
            all = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            walk.filter(Files::isDirectory).forEach(d ->
                    new File(Environment.getExternalStorageDirectory(), dir.relativize(d).toString()).mkdirs());
        }
        for (Path p : all) {
            String rel = dir.relativize(p).toString();
            String name = p.getFileName().toString();
            Uri table = Device.mediaTable(name);
            File file;
            if (table != null) {
                // Folder of the file with a trailing slash, "" for a file at the top of the
                // folder.
                String parent = dir.relativize(p).getParent() == null ? "" : dir.relativize(p).getParent() + "/";
                // Media not yet under DCIM, Music, Pictures or Movies moves under the folder for
                // its kind: x/a.mp3 goes to Music/x/a.mp3, while Music/a.mp3 stays as it is.
                String top = table == Device.mediaTable("a.mp3") ? "Music/"
                        : table == Device.mediaTable("a.jpg") ? "Pictures/" : "Movies/";
                if (parent.matches("(DCIM|Music|Pictures|Movies)/.*")) {
                    top = "";
                }
                file = Device.addMedia(table, top + parent, name, (int) Files.size(p), null);
                // The phone can play what it indexed: three minutes each.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
            } else {
                file = new File(Environment.getExternalStorageDirectory(), rel);
                file.getParentFile().mkdirs();
            }
            Files.copy(p, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            System.out.println("put " + file);
        }
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        // The latest toast of the whole run, so it can be one an earlier screen showed.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        // Showing a screen of the same class again overwrites its picture.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        // The screen must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Views that animate by redrawing themselves (the app manager's ring) get their frames.
        for (int frame = 0; frame == 0 || root.isDirty() && frame < 120; frame++) {
            root.draw(new Canvas(bitmap));
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  picture: " + out.getAbsolutePath());
    }

    /** Texts of the shown views, including views that draw a text field of their own. */
    private static void printTexts(View view, String indent) throws Exception {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        CharSequence text = null;
        if (view instanceof TextView) {
            text = ((TextView) view).getText();
        } else {
            // Only fields declared on the view's own class, not inherited ones.
            for (Field f : view.getClass().getDeclaredFields()) {
                if (f.getName().equals("text") && f.getType() == String.class) {
                    f.setAccessible(true);
                    text = (String) f.get(view);
                }
            }
        }
        if (text != null && text.length() > 0) {
            // Views given a plain number in code (e.g. 299) have no resource name.
            String id = view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + id + " \"" + text + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the texts come as a flat list.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
