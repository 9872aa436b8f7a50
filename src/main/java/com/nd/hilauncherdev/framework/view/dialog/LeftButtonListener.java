/*
 * Click handler for the dialog's left button view. It calls the supplied listener with the dialog
 * and BUTTON1, the same value as BUTTON_POSITIVE, then dismisses.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class LeftButtonListener implements View.OnClickListener {

    private final DialogInterface.OnClickListener listener;
    private final CommonDialog dialog;
    final CommonDialogBuilder builder;

    LeftButtonListener(CommonDialogBuilder builder, DialogInterface.OnClickListener listener,
                       CommonDialog dialog) {
        this.builder = builder;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it sees the dialog still showing.
        listener.onClick(dialog, DialogInterface.BUTTON1);
        dialog.dismiss();
    }
}
