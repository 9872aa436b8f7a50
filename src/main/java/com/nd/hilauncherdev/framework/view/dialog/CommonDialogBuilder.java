/*
 * Collects a title, message, icon, custom view and up to two buttons through chained setters, then
 * create() builds a themed dialog from a fixed layout and shows or hides each part depending on
 * whether it was set. The width comes from the screen's short side. On API 14 and later the two
 * buttons swap places along with their listeners. Clicks go through the Left and Right wrapper
 * listeners, which call the supplied listener and then dismiss the dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;

public class CommonDialogBuilder {

    protected Context context;

    protected CharSequence title;

    protected CharSequence message;

    protected Drawable icon;

    protected View customView;

    protected CharSequence firstButtonText;

    protected CharSequence secondButtonText;

    protected DialogInterface.OnClickListener firstButtonListener;

    protected DialogInterface.OnClickListener secondButtonListener;

    protected boolean cancelable = true;

    protected boolean canceledOnTouchOutside = true;

    /**
     * Only stores the context; nothing is read until the setters and create() run.
     */
    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public CommonDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Resolves the drawable at once, so resId must be valid when this is called.
     */
    public CommonDialogBuilder setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
        return this;
    }

    public CommonDialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /**
     * 左边的Button
     */
    public CommonDialogBuilder setLeftButton(int firstButtonTextId,
                                             DialogInterface.OnClickListener listener) {
        // Kept as a CharSequence, so a styled string resource keeps its styling.
        this.firstButtonText = context.getText(firstButtonTextId);
        this.firstButtonListener = listener;
        return this;
    }

    /**
     * 左边的Button
     */
    public CommonDialogBuilder setLeftButton(CharSequence firstButtonText,
                                             DialogInterface.OnClickListener listener) {
        this.firstButtonText = firstButtonText;
        this.firstButtonListener = listener;
        return this;
    }

    /**
     * 右边的Button
     */
    public CommonDialogBuilder setRightButton(CharSequence secondButtonText,
                                              DialogInterface.OnClickListener listener) {
        this.secondButtonText = secondButtonText;
        this.secondButtonListener = listener;
        return this;
    }

    /**
     * 生成的Dialog 宽度为屏幕的0.9 高度为自适应内容高
     */
    public CommonDialog create() {
        // Each call builds a new dialog from the stored values and leaves the builder unchanged.
        final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.common_dialog_layout);
        final ViewGroup layout = (ViewGroup) dialog
                .findViewById(R.id.common_dialog_layout);

        // 90% of the shorter screen side, whatever the orientation: a short side of 1080 px gives
        // 972 px.
        final int w = (int) (DisplayUtils.getScreenShortSide(context) * 0.90f);

        layout.setLayoutParams(new FrameLayout.LayoutParams(w,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (icon != null) {
            ((ImageView) layout.findViewById(R.id.common_dialog_top_icon))
                    .setImageDrawable(icon);
        } else {
            // Without an icon, the icon view is hidden rather than left empty.
            layout.findViewById(R.id.common_dialog_top_icon).setVisibility(
                    View.GONE);
        }

        ((TextView) layout.findViewById(R.id.common_dialog_top_title))
                .setText(title);

        CharSequence firstBtn = firstButtonText;
        CharSequence secondBtn = secondButtonText;
        // API 14 及以后把按钮顺序反转
        if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            firstBtn = secondButtonText;
            secondBtn = firstButtonText;
        }

        // The listeners swap along with the texts, so each callback stays with its own label. On
        // API 14 and later, the setLeftButton text and listener both land on the right-hand view.
        DialogInterface.OnClickListener firstBtnLsn = (DeviceUtils
                .getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? secondButtonListener
                : firstButtonListener);
        DialogInterface.OnClickListener secondBtnLsn = (DeviceUtils
                .getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? firstButtonListener
                : secondButtonListener);

        // 初始化第一个按钮
        boolean needBottomLayout = false;
        // A button shows only when its text is set. If it has text but no listener, this code
        // attaches no click handler, so clicking it does not dismiss the dialog.
        if (firstBtn != null) {
            ((Button) layout.findViewById(R.id.common_dialog_left_button))
                    .setText(firstBtn);
            needBottomLayout = true;
            // The left view always gets LeftButtonListener, which reports BUTTON1; on API 14 and
            // later that is the listener given to setRightButton.
            if (firstBtnLsn != null) {
                ((Button) layout.findViewById(R.id.common_dialog_left_button))
                        .setOnClickListener(new LeftButtonListener(this,
                                firstBtnLsn, dialog));
            }
        } else {
            layout.findViewById(R.id.common_dialog_left_button).setVisibility(
                    View.GONE);
        }

        // 初始化第二个按钮
        if (secondBtn != null) {
            ((Button) layout.findViewById(R.id.common_dialog_right_button))
                    .setText(secondBtn);
            needBottomLayout = true;

            // Likewise, the right view reports BUTTON2, which on API 14 and later comes from the
            // setLeftButton listener.
            if (secondBtnLsn != null) {
                ((Button) layout.findViewById(R.id.common_dialog_right_button))
                        .setOnClickListener(new RightButtonListener(this,
                                secondBtnLsn, dialog));
            }
        } else {
            layout.findViewById(R.id.common_dialog_right_button).setVisibility(
                    View.GONE);
        }

        // The button bar is hidden only when neither button has text.
        if (!needBottomLayout) {
            layout.findViewById(R.id.common_dialog_bottom_layout).setVisibility(
                    View.GONE);
        }

        TextView textView = (TextView) layout
                .findViewById(R.id.common_dialog_content);
        // Lets a long message scroll inside its TextView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (message != null) {
            textView.setText(message);
        } else {
            textView.setVisibility(View.GONE);
        }

        // A view can have only one parent, so the same customView cannot go into two dialogs built
        // by create().
        if (customView != null) {
            ((LinearLayout) layout.findViewById(R.id.common_dialog_custom_view_layout))
                    .addView(customView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            layout.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(
                    View.GONE);
        }

        return dialog;
    }

}
