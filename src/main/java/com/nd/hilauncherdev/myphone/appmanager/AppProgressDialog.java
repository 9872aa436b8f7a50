package com.nd.hilauncherdev.myphone.appmanager;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.operation.CacheSizeCallback;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * Asks first (title, message, OK / Cancel); on OK it shows progressText and a progress bar while
 * task runs on a worker. The task reports through sendProgress and calls notifyFinished when its work
 * is done; callback.onFinished then runs on the main thread, or callback.onError when the task throws.
 */
public class AppProgressDialog extends Dialog {
    /**
     * Bound to the main looper, so what the worker posts touches the views on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String progressText;
    private final Runnable task;
    private final CacheSizeCallback callback;
    private final TextView tipView;
    private final TextView percentView;
    private final ProgressBar percentBar;

    public AppProgressDialog(Context context, String title, String message, String progressText,
            Runnable task, CacheSizeCallback callback) {
        super(context, R.style.Dialog);
        this.progressText = progressText;
        this.task = task;
        this.callback = callback;
        setContentView(R.layout.myphone_common_progress_dialog);
        ((TextView) findViewById(R.id.common_progress_title)).setText(title);
        tipView = (TextView) findViewById(R.id.common_progress_tip);
        tipView.setText(message);
        percentView = (TextView) findViewById(R.id.common_progress_percent);
        percentBar = (ProgressBar) findViewById(R.id.common_progress_percent_bar);
        findViewById(R.id.common_progress_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                start();
            }
        });
        findViewById(R.id.common_progress_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void start() {
        // The buttons go away once OK is pressed, so these buttons can neither start the task
        // twice nor cancel it while it runs.
        findViewById(R.id.common_progress_buttons).setVisibility(View.GONE);
        percentBar.setVisibility(View.VISIBLE);
        percentView.setVisibility(View.VISIBLE);
        tipView.setText(progressText);
        ThreadUtils.execute(new Runnable() {
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(callback::onError);
                }
            }
        });
    }

    /** Shows text and progress of max, with the percent when showPercent; from any thread. */
    public void sendProgress(final String text, final int progress, final int max, final boolean showPercent) {
        handler.post(new Runnable() {
            public void run() {
                tipView.setText(text);
                percentBar.setMax(max);
                percentBar.setProgress(progress);
                // Integer percent: progress 37 of max 200 shows "18%". A max of 0 shows nothing,
                // so there is no division by zero.
                percentView.setText(showPercent && max > 0 ? progress * 100 / max + "%" : "");
            }
        });
    }

    /** The task's work is done: callback.onFinished runs on the main thread. */
    public void notifyFinished() {
        handler.post(callback::onFinished);
    }
}
