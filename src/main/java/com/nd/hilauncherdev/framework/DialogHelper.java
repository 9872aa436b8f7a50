package com.nd.hilauncherdev.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.view.WarningViewInflater;
import com.nd.hilauncherdev.kitset.commonview.CommonLoadingView;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;

/**
 * Loading and empty-state views placed in a screen's container, and confirmation dialogs. Each
 * view comes back already attached to its parent and visible; callers only change its visibility.
 */
public class DialogHelper {

    /**
     * Edge of the square indicator, converted to pixels for the screen density.
     */
    private static final int LOADING_SIZE_DP = 64;

    /**
     * A turning loading indicator, centred in parent.
     */
    public static View createLoadingView(Context context, View parent, int type) {
        CommonLoadingView view = new CommonLoadingView(context);
        int size = DisplayUtils.dpToPx(context, LOADING_SIZE_DP);
        ViewGroup.LayoutParams lp;
        // Params of the parent's own class, so the centring rule or gravity takes effect. Any
        // other container gets FrameLayout params. parent must be a ViewGroup, or the cast below
        // throws ClassCastException.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(size, size);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            lp = rlp;
        } else if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(size, size);
            llp.gravity = Gravity.CENTER;
            lp = llp;
        } else {
            lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        }
        ((ViewGroup) parent).addView(view, lp);
        return view;
    }

    /**
     * A hint picture with the text textResId, in parent.
     */
    public static View createEmptyView(Context context, View parent, int type, int textResId) {
        View view = WarningViewInflater.createWarningView(context, parent, 1, context.getString(textResId));
        // The warning view may already be attached. Adding a view that has a parent throws
        // IllegalStateException.
        if (view.getParent() == null) {
            ((ViewGroup) parent).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return view;
    }

    /**
     * An OK / Cancel dialog; OK runs ok, Cancel runs cancel (or only closes when it is null).
     */
    public static AlertDialog createConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // The dialog is returned unshown. The caller must call show().
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel)
                .create();
    }
}
