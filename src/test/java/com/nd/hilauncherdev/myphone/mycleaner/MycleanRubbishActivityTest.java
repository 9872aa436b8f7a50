/*
 * Robolectric tests of the three-tab rubbish cleaner. The tabs are an app cache list, a system
 * clean page that counts temporary, log and empty-folder entries on external storage, and a
 * launcher cache page. phone() mounts storage and sets app sizes before each test. start() waits
 * for both the rubbish and process scans, and openTab() moves the pager and waits for scanDone
 * before rows are read. clean() taps the footer's clean button and waits for a new toast. Other
 * tests cover the half-hour scan history, choosing a tab through intent extras, swipes cancelled
 * by a parent, and the drawing of the cleaning dialog's progress bar.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.hilauncherdev.framework.view.commonview.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.myphone.view.MyPhoneViewPager;
import com.nd.hilauncherdev.testing.Apps;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MycleanRubbishActivityTest {

    @Before
    public void phone() {
        // This runs before each test, so every screen sees mounted external storage and the size
        // setup from Apps.giveSizes.
        Device.mountStorage();
        Apps.giveSizes(0);
    }

    private static MycleanRubbishActivity start(Intent intent) {
        MycleanRubbishActivity screen = Device.start(MycleanRubbishActivity.class, intent);
        // Both scan flags are polled until true, because rows read earlier would come from an
        // unfinished scan.
        Apps.until(() -> screen.rubbishScanned && screen.processScanned);
        return screen;
    }

    private static MycleanRubbishActivity start() {
        return start(Device.launcherIntent(MycleanRubbishActivity.class));
    }

    /** Taps item 0 of a footer, the clean button; each clean ends with a toast. */
    private static void clean(View footer) {
        // The toast count is taken before the tap, so the wait ends on this clean's toast and not
        // on an earlier one.
        int toasts = ShadowToast.shownToastCount();
        footer.findViewById(199).performClick();
        Apps.until(() -> ShadowToast.shownToastCount() > toasts);
    }

    private static MyPhoneViewPager pager(MycleanRubbishActivity screen) {
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The tab container is the first child of the content view, and it holds the pager.
        return ((MyphoneTabContainer) content.getChildAt(0)).getViewPager();
    }

    /** Selects a tab as a swipe or a tap on its label does, and returns its page. */
    private static View openTab(MycleanRubbishActivity screen, int tab) {
        pager(screen).scrollToPage(tab);
        // One frame runs on the decor view so the scroll takes effect before the wait for the
        // tab's scan.
        Apps.frame(screen.getWindow().getDecorView());
        Apps.until(() -> screen.scanDone);
        return pager(screen).getChildAt(tab);
    }

    /** The summary of row index of the system clean page. */
    private static String kind(MycleanRubbishActivity screen, int index) {
        return Screens.text(screen.cleanView.getChildAt(index), R.id.desc_text);
    }

    @Test
    public void appCachesAreListedAndCleaned() {
        // 3,000,000 bytes show as 3.00 MB, so sizes are in decimal megabytes. In units of 1024 ×
        // 1024 the same value would be 2.86.
        Apps.install("com.example.notes", "Notes", 1, 3_000_000);
        MycleanRubbishActivity screen = start();

        assertEquals(1, screen.rubbishAdapter.getCount());
        View row = screen.rubbishListView.getChildAt(0);
        assertEquals("Notes", Screens.text(row, R.id.myclean_entry_name));
        assertEquals("Cache:3.00 MB", Screens.text(row, R.id.myclean_entry_size));

        clean(screen.rubbishFooter);

        // The toast reports the same 3.00 MB that was listed, and the adapter is then empty.
        assertEquals("Caches cleaned, 3.00 MB freed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.rubbishAdapter.getCount());
        // The first broadcast the app sent must carry the speed-optimize action.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.pandahome2.bs.optimize.phone.speed", sent.getAction());
    }

    @Test
    public void logsTempFilesAndEmptyFoldersAreCountedAndDeleted() {
        // A 100-byte log, a 50-byte temp file and an empty folder make three entries totalling 150
        // B, since the folder adds nothing.
        File log = Device.putFile("logs/app.log", 100);
        File tmp = Device.putFile("cache/upload.tmp", 50);
        File empty = new File(Environment.getExternalStorageDirectory(), "old/empty");
        empty.mkdirs();
        MycleanRubbishActivity screen = start();
        openTab(screen, 1);

        // Rows 0, 1 and 3 hold the temp, log and empty-folder summaries. Row 2 is not checked
        // here.
        assertEquals("1 temporary files, 50 B", kind(screen, 0));
        assertEquals("1 log files, 100 B", kind(screen, 1));
        assertEquals("1 empty folders, 0 B", kind(screen, 3));

        clean(screen.cleanFooter);

        assertEquals("3 files cleaned, 150 B freed", ShadowToast.getTextOfLatestToast());
        assertFalse(log.exists() || tmp.exists() || empty.exists());
    }

    @Test
    public void aScanWithinHalfAnHourIsReadFromTheHistory() {
        File log = Device.putFile("logs/app.log", 100);
        // The first scan is stored. The late log is added after it, so a second scan within half
        // an hour must reuse that history and list only app.log.
        openTab(start(), 1);
        Device.putFile("logs/late.log", 100);

        MycleanRubbishActivity again = start();
        openTab(again, 1);

        assertEquals(1, again.cleaner.logFiles.size());
        assertEquals(log.getPath(), again.cleaner.logFiles.get(0));
    }

    @Test
    public void theLauncherCacheGroupIsCleanedOnceChecked() {
        // 150 × 1024 = 153,600 bytes, which the toast shows as 154 kB, rounded in 1000-byte units.
        File cache = Device.putFile("MoboLauncher/crash/c1.txt", 150 * 1024);
        MycleanRubbishActivity screen = start();
        View page = openTab(screen, 2);
        View group = ((ListView) page.findViewById(R.id.listView)).getChildAt(0);
        assertEquals(screen.getString(R.string.application_name), Screens.text(group, R.id.cache_title));

        // Cleaning before the group is checked must only toast that nothing is selected.
        clean(page.findViewById(R.id.footer));
        assertEquals(screen.getString(R.string.no_file_selected), ShadowToast.getTextOfLatestToast());
        // Clicking the group row checks it, so the second clean deletes the crash file.
        group.performClick();
        clean(page.findViewById(R.id.footer));

        assertFalse(cache.exists());
        // The cleaning dialog must be closed once the clean ends.
        assertFalse(screen.cleaningDialog.isShowing());
        assertEquals("1 groups cleaned, 154 kB freed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingToCleanShowsItsMessage() {
        MycleanRubbishActivity screen = start();
        // With no app caches, the empty view is shown, and each page reports its own
        // nothing-to-clean message.
        assertTrue(screen.rubbishEmptyView.isShown());
        clean(screen.rubbishFooter);
        assertEquals(screen.getString(R.string.nothiing_toclean_error), ShadowToast.getTextOfLatestToast());

        openTab(screen, 1);
        clean(screen.cleanFooter);
        assertEquals(screen.getString(R.string.sysclear_nothing_to_clean), ShadowToast.getTextOfLatestToast());

        View page = openTab(screen, 2);
        assertEquals(screen.getString(R.string.sysclean_no_process), Screens.text(page, R.id.text_warning_info));
        assertTrue(page.findViewById(R.id.text_warning_info).isShown());
    }

    @Test
    public void extrasChooseTheOpeningTab() {
        Intent intent = Device.launcherIntent(MycleanRubbishActivity.class);
        // With both extras, the pager opens on page 2, scrolled two widths. is_middle_tab alone
        // gives page 1, one width.
        intent.putExtra("is_left_tab", true).putExtra("is_from_battery", true);
        View pager = pager(start(intent));
        assertEquals(2 * pager.getWidth(), pager.getScrollX());

        intent = Device.launcherIntent(MycleanRubbishActivity.class).putExtra("is_middle_tab", true);
        pager = pager(start(intent));
        assertEquals(pager.getWidth(), pager.getScrollX());
    }

    /** A finger on the pager that moves by dx in steps, then its gesture is taken by a parent. */
    private static void dragThenCancel(MyPhoneViewPager pager, int dx) {
        long down = SystemClock.uptimeMillis();
        // The drag starts at the centre of the pager.
        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, each add a tenth of dx, so the finger reaches x + dx at 200
            // ms.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        // ACTION_CANCEL, not ACTION_UP, is what a view receives when a parent takes over the
        // gesture. The pager must still settle on a page.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_CANCEL, x + dx, y, 0));
    }

    @Test
    public void aSwipeTakenByAParentSettlesOnThePage() {
        MycleanRubbishActivity screen = start();
        MyPhoneViewPager pager = pager(screen);
        // A quarter-width drag to the left must snap back to page 0. The three-quarter drag below
        // must move on to page 1, at a scroll of one width.
        dragThenCancel(pager, -pager.getWidth() / 4);
        Apps.frame(screen.getWindow().getDecorView());
        assertEquals(0, pager.getScrollX());

        dragThenCancel(pager, -pager.getWidth() * 3 / 4);
        Apps.frame(screen.getWindow().getDecorView());
        assertEquals(pager.getWidth(), pager.getScrollX());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCleaningBarFillsItsShareOfItsWidth() {
        MycleanRubbishActivity screen = start();
        screen.cleaningDialog.show();
        Device.settle();
        // 50 is the progress and "1/2" the label passed to the dialog.
        screen.updateDialog(50, "1/2");
        View bar = screen.dialogProgress;
        // The bar must be laid out, offset from its parent's left edge, before its pixels are
        // read.
        assertTrue(bar.getLeft() > 0);

        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        int y = bar.getHeight() / 2;
        // both bars end at 98% of the bar's own width, the progress at 98% of its half
        assertTrue(Color.alpha(drawn.getPixel(bar.getWidth() * 97 / 100, y)) > 0);
        // The last pixel column lies past the 98% end, so it must be transparent.
        assertEquals(0, Color.alpha(drawn.getPixel(bar.getWidth() - 1, y)));
        // At 50 progress the fill ends at about 49% of the width. The pixels at 50% and 75% both
        // show the track, and the pixel at 25% shows the fill and differs from them.
        assertEquals(drawn.getPixel(bar.getWidth() * 3 / 4, y), drawn.getPixel(bar.getWidth() / 2, y));
        assertTrue(drawn.getPixel(bar.getWidth() / 4, y) != drawn.getPixel(bar.getWidth() / 2, y));
    }
}
