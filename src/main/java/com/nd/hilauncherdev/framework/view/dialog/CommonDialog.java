/*
 * A Dialog whose only addition is a constructor that takes a theme resource id.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

}
