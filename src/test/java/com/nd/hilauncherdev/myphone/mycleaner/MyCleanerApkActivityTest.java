/*
 * Tests the installer cleaner on mounted storage. It lists .apk files with size, version and
 * install status, and deletes the selected ones. It shows its not-found message when nothing is
 * found, when storage can't be listed, or when Delete is pressed on an empty list. The file
 * manager's row is checked to open this screen.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.hilauncherdev.myphone.myfile.MyFileActivity;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Apps;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerApkActivityTest {

    @Before
    public void phone() {
        Device.mountStorage();
    }

    /** Starts the screen and lets its scan end: the summary or the empty view shows. */
    private static MyCleanerApkActivity start() {
        MyCleanerApkActivity screen = Device.start(MyCleanerApkActivity.class);
        String scanning = screen.getString(R.string.cacine_scanning);
        // && binds tighter than ||: done when the empty view shows, or when the summary is
        // non-empty and no longer starts with the scanning text.
        Apps.until(() -> screen.emptyView.isShown() || screen.processView.getText().length() > 0
                && !screen.processView.getText().toString().startsWith(scanning));
        return screen;
    }

    @Test
    public void installersAreListedWithTheirStatusAndDeleted() throws Exception {
        // notes.apk installs com.example.notes, version 3.1 (code 31); version 30 is installed.
        File notes = new File(Environment.getExternalStorageDirectory(), "Download/notes.apk");
        notes.getParentFile().mkdirs();
        // The archive comes from the test classpath root; Files.copy without REPLACE_EXISTING
        // throws if the target already exists.
        try (InputStream in = getClass().getResourceAsStream("/notes.apk")) {
            Files.copy(in, notes.toPath());
        }
        // Version 30 installed against the archive's 31 makes the row read Update.
        Apps.install("com.example.notes", "Notes", 30, 0);
        // 3000 bytes that are not a valid package, listed as an invalid file that is Not
        // installed.
        File broken = Device.putFile("Download/broken.apk", 3000);
        MyCleanerApkActivity screen = start();

        ListView list = (ListView) screen.findViewById(R.id.process_list_view);
        assertEquals(2, list.getCount());
        // sorted by label; Robolectric labels an archive of an installed package by its name
        View row = list.getChildAt(0);
        assertEquals("com.example.notes", Screens.text(row, R.id.myclean_entry_name));
        assertEquals("1.25 kB    V3.1", Screens.text(row, R.id.myclean_entry_version));
        assertEquals("Update", Screens.text(row, R.id.myclean_entry_status));
        View damaged = list.getChildAt(1);
        assertEquals(screen.getString(R.string.mc_invalid_apk_file), Screens.text(damaged, R.id.myclean_entry_name));
        assertEquals("Not installed", Screens.text(damaged, R.id.myclean_entry_status));

        // the select-all box, then Delete and OK
        ((ViewGroup) screen.container.findViewById(99)).getChildAt(0).performClick();
        Screens.bottomButton(screen, 0).performClick();
        Device.settle();
        Screens.confirm();
        // Deletion runs behind the progress dialog; once it closes, both files are gone and the
        // list is empty.
        Apps.until(() -> !screen.progressDialog.isShowing());

        assertFalse(notes.exists() || broken.exists());
        assertEquals(0, list.getCount());
        assertTrue(screen.emptyView.isShown());
    }

    @Test
    public void noInstallerShowsItsMessage() {
        MyCleanerApkActivity screen = start();
        assertEquals(screen.getString(R.string.mycleaner_apk_nofound_text), Screens.text(screen.emptyView, R.id.text_warning_info));
        assertTrue(screen.emptyView.isShown());
        // Delete on an empty list toasts the same not-found text.
        Screens.bottomButton(screen, 0).performClick();
        Device.settle();
        assertEquals(screen.getString(R.string.mycleaner_apk_nofound_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageThatCannotBeListedEndsTheScan() {
        // the card's folder is gone
        assertTrue(Environment.getExternalStorageDirectory().delete());
        // delete() succeeds only on an empty folder; with the folder gone, the scan still ends on
        // the not-found message.
        MyCleanerApkActivity screen = start();
        assertEquals(screen.getString(R.string.mycleaner_apk_nofound_text), Screens.text(screen.emptyView, R.id.text_warning_info));
    }

    @Test
    public void theFileManagersInstallersRowOpensIt() {
        MyFileActivity files = Device.start(MyFileActivity.class);
        files.findViewById(R.id.view_history).performClick();

        // The row starts the plugin action aimed at MyCleanerApkActivity; starting the screen from
        // that intent shows it opens from it.
        Intent started = shadowOf(files).getNextStartedActivity();
        assertEquals("com.android.nd.plugin.action.mycleanerapk", started.getAction());
        assertEquals(MyCleanerApkActivity.class.getName(), started.getComponent().getClassName());
        Device.start(MyCleanerApkActivity.class, started);
    }
}
