package com.nd.hilauncherdev.testing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.myphone.view.MyphonePluginHeaderView;

import org.robolectric.shadows.ShadowDialog;

/**
 * A user's taps on lists and dialogs.
 */
public final class Screens {
    private Screens() {
    }

    /** Taps row position of a laid-out list or grid; a row that takes the tap itself gets it. */
    public static void tapRow(AdapterView<?> list, int position) {
        // Children are only the rows on screen, indexed from the first visible one: position 5
        // with first visible 3 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // performItemClick returns false when the list has no item listener; then the row's own
        // listener is tried.
        if (!list.performItemClick(row, position, list.getItemIdAtPosition(position))) {
            row.performClick();
        }
    }

    /** The text of the TextView id under view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Presses OK on the dialog that is showing. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
    }

    /** The action button at the right of a screen's header. */
    public static View headerAction(Activity screen) {
        View header = find(screen.getWindow().getDecorView(), MyphonePluginHeaderView.class);
        // Follows the header's layout: the third view of its first child.
        return ((ViewGroup) ((ViewGroup) header).getChildAt(0)).getChildAt(2);
    }

    /** Button index of a screen's bottom bar (MyphoneContainer). */
    public static View bottomButton(Activity screen, int index) {
        MyphoneContainer container = find(screen.getWindow().getDecorView(), MyphoneContainer.class);
        return container.getItemView(index).findViewById(199);
    }

    /** The first view of the given class in the tree under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth first, the root itself before its children; null if nothing in the tree matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
