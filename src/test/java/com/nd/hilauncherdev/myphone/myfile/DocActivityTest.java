/*
 * Robolectric tests of the document list screen. startWithDocs puts three documents of 100, 300
 * and 200 bytes in Documents/, modified a day apart in the order b.pdf, a.txt, c.doc. It passes
 * their paths in the docList extra, and keeps paths so tests can check the files on disk.
 * shownNames reads names straight from the adapter, so order checks do not depend on drawn rows.
 * The tests cover the sort popup, opening a file or failing to, deleting selected files with a
 * change broadcast, select-all after leaving edit mode, and scanning storage when no list is
 * passed.
 */
package com.nd.hilauncherdev.myphone.myfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.IconEntry;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocActivityTest {

    private final ArrayList<String> paths = new ArrayList<String>();

    private DocActivity startWithDocs() {
        Device.mountStorage();
        String[] names = {"b.pdf", "a.txt", "c.doc"};
        int[] sizes = {100, 300, 200};
        for (int i = 0; i < names.length; i++) {
            File file = Device.putFile("Documents/" + names[i], sizes[i]);
            // Each file is one day (86,400,000 ms) newer than the one before it, so c.doc is the
            // newest and b.pdf the oldest.
            file.setLastModified(1700000000000L + i * 86400000L);
            paths.add(file.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocActivity.class);
        intent.putStringArrayListExtra("docList", paths);
        return Device.start(DocActivity.class, intent);
    }

    private static String[] shownNames(DocActivity screen) {
        List<String> names = new ArrayList<String>();
        for (Object entry : screen.adapter.getDocs()) {
            names.add(((IconEntry) entry).fileName);
        }
        return names.toArray(new String[0]);
    }

    @Test
    public void sortsByEachKeyOfThePopup() {
        DocActivity screen = startWithDocs();
        // The default order is newest first. The summary sums 100 + 300 + 200 = 600 B.
        assertArrayEquals(new String[] {"c.doc", "a.txt", "b.pdf"}, shownNames(screen));
        assertEquals("3 files, 600 B", ((TextView) screen.findViewById(R.id.files_summary)).getText().toString());

        Screens.headerAction(screen).performClick();
        // Only even child indexes are tapped, so item i sits at index i × 2.
        ViewGroup menu = (ViewGroup) screen.popupMenu.getContentView();
        // The orders are: by time, newest first; by name; by size, largest first (a 300, c 200, b
        // 100); and by extension, doc then pdf then txt.
        String[][] expected = {{"c.doc", "a.txt", "b.pdf"}, {"a.txt", "b.pdf", "c.doc"},
                {"a.txt", "c.doc", "b.pdf"}, {"c.doc", "b.pdf", "a.txt"}};
        for (int i = 0; i < expected.length; i++) {
            menu.getChildAt(i * 2).performClick();
            Device.settle();
            assertArrayEquals(expected[i], shownNames(screen));
        }
    }

    @Test
    public void opensADocumentOrSaysItCannot() {
        DocActivity screen = startWithDocs();
        ListView list = (ListView) screen.findViewById(R.id.file_list);
        // Row 2 in the default order is b.pdf, so the view intent carries the PDF MIME type.
        Screens.tapRow(list, 2);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // checkActivities(true) makes a start with no matching activity throw. The second tap must
        // therefore end in the cannot-open toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.tapRow(list, 2);
        assertEquals(screen.getString(R.string.compressed_open_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesTheSelectedDocumentsAndTellsWhatIsLeft() {
        DocActivity screen = startWithDocs();
        screen.findViewById(R.id.edit_bar_cancel).performClick();
        // With nothing selected, delete only shows a toast.
        screen.findViewById(R.id.edit_bar_delete).performClick();
        assertEquals(screen.getString(R.string.doc_no_file_deleted), ShadowToast.getTextOfLatestToast());

        // Row 0 is c.doc, the newest file, which is paths.get(2).
        Screens.tapRow((ListView) screen.findViewById(R.id.file_list), 0);
        screen.findViewById(R.id.edit_bar_delete).performClick();
        // Screens.confirm accepts the delete dialog.
        Screens.confirm();

        assertFalse(new File(paths.get(2)).exists());
        assertArrayEquals(new String[] {"a.txt", "b.pdf"}, shownNames(screen));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent change = sent.get(sent.size() - 1);
        assertEquals("com.nd.hilauncherdev.myphone.myfile.DOC_CHANGE", change.getAction());
        // Two files of 300 + 100 = 400 bytes remain, sent as the count and the total size.
        assertArrayEquals(new long[] {2, 400}, change.getLongArrayExtra("docData"));
    }

    @Test
    public void selectAllAfterLeavingAndReenteringEditModeSelectsEveryDocument() {
        DocActivity screen = startWithDocs();
        screen.findViewById(R.id.edit_bar_cancel).performClick();
        screen.findViewById(R.id.edit_bar_select_all).performClick();
        assertEquals(3, screen.adapter.selectedDocs.size());
        screen.findViewById(R.id.edit_bar_share).performClick();
        // Sharing clears the selection.
        assertEquals(0, screen.adapter.selectedDocs.size());

        // Edit mode is entered again, and select all must pick all three documents once more.
        screen.findViewById(R.id.edit_bar_cancel).performClick();
        screen.findViewById(R.id.edit_bar_select_all).performClick();
        assertEquals(3, screen.adapter.selectedDocs.size());
    }

    @Test
    public void scansStorageItselfAndShowsHintWhenNothingIsFound() {
        Device.mountStorage();
        DocActivity empty = Device.start(DocActivity.class);
        // With no docList extra and no documents on storage, the empty view is visible.
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());

        Device.putFile("Download/x.xls", 10);
        // A second start finds x.xls under Download by scanning storage itself.
        DocActivity screen = Device.start(DocActivity.class);
        assertArrayEquals(new String[] {"x.xls"}, shownNames(screen));
    }
}
