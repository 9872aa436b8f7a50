/*
 * Tests the big-file cleaner, with start() opening the screen and waiting for scanFinished. A 10
 * MiB file is listed while a 1000-byte one is not. Deleting the chosen file clears it from disk,
 * the list and FileHistoryDb. Delete with nothing chosen, or nothing found, toasts the reason.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.nd.hilauncherdev.myphone.mycleaner.cache.FileHistoryDb;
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

@RunWith(RobolectricTestRunner.class)
public class MyCleanerBigFileActivityTest {

    @Before
    public void phone() {
        Device.mountStorage();
    }

    private static MyCleanerBigFileActivity start() {
        MyCleanerBigFileActivity screen = Device.start(MyCleanerBigFileActivity.class);
        Apps.until(() -> screen.scanFinished);
        return screen;
    }

    @Test
    public void aFileOfTenMegabytesIsFoundAndDeleted() throws Exception {
        // 10 × 1024 × 1024 is 10,485,760 bytes, shown as 10.49 MB in the summary.
        File big = Device.putFile("Download/backup.zip", 10L * 1024 * 1024);
        Device.putFile("Download/small.zip", 1000);
        MyCleanerBigFileActivity screen = start();

        ListView list = (ListView) screen.findViewById(R.id.process_list_view);
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("backup.zip", Screens.text(row, R.id.myclean_entry_name));
        assertEquals("Archive", Screens.text(row, R.id.myclean_entry_date));
        // One row, and the summary counts it with its size.
        assertEquals("1 big files, 10.49 MB", screen.processView.getText().toString());

        // Clicking the row selects it before Delete and OK.
        row.performClick();
        Screens.bottomButton(screen, 0).performClick();
        Device.settle();
        Screens.confirm();
        Apps.until(() -> !screen.progressDialog.isShowing());

        assertFalse(big.exists());
        assertEquals(0, list.getCount());
        // After deletion no path of type 5 is left in the file history.
        assertTrue(FileHistoryDb.loadPathsByType(screen, 5).isEmpty());
        assertEquals(screen.getString(R.string.cacine_nullcache), Screens.text(screen.emptyView, R.id.text_warning_info));
        assertTrue(screen.emptyView.isShown());
    }

    @Test
    public void deleteWithNothingSelectedOrFoundSaysSo() throws Exception {
        File film = Device.putFile("Movies/film.mkv", 20L * 1024 * 1024);
        MyCleanerBigFileActivity screen = start();
        Screens.bottomButton(screen, 0).performClick();
        Device.settle();
        // Nothing is selected, so Delete only toasts.
        assertEquals(screen.getString(R.string.cacine_files_no_selected), ShadowToast.getTextOfLatestToast());

        // removed elsewhere: the next scan within half an hour reads the history and skips it
        film.delete();
        screen = start();
        // The second scan finds nothing: the empty view shows and Delete toasts the no-cache text.
        assertTrue(screen.emptyView.isShown());
        Screens.bottomButton(screen, 0).performClick();
        Device.settle();
        assertEquals(screen.getString(R.string.cacine_nullcache), ShadowToast.getTextOfLatestToast());
    }
}
