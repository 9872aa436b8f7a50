/*
 * Click handler for the dialog's right button view. It calls the supplied listener with the dialog
 * and BUTTON2, the same value as BUTTON_NEGATIVE, then dismisses.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class RightButtonListener implements View.OnClickListener {

    private final DialogInterface.OnClickListener listener;
    private final CommonDialog dialog;
    final CommonDialogBuilder builder;

    RightButtonListener(CommonDialogBuilder builder, DialogInterface.OnClickListener listener,
                        CommonDialog dialog) {
        this.builder = builder;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it sees the dialog still showing.
        listener.onClick(dialog, DialogInterface.BUTTON2);
        dialog.dismiss();
    }

}
