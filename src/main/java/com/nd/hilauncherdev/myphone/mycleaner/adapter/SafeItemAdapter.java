/*
 * Lists receiver items split into an allowed group followed by a forbidden group, with a count
 * header above each group, and lets the user flip a receiver between the two. A tap, if
 * AppLockInitializer permits, shows a progress dialog and hands
 * SafeCenterManager.setComponentsEnabled to ThreadUtils. The result comes back as a message to the
 * adapter's own handler. On success it moves the receiver to the other list, flips its enabled
 * flag and redraws; in both outcomes it toasts the result and closes the dialog. Until setGroups
 * supplies a map with "allow" and "forbid" lists, the adapter reports no rows.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerConfig;
import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;
import com.nd.hilauncherdev.myphone.safecenter.appcontrol.ReceiverItem;
import com.nd.hilauncherdev.myphone.safecenter.appcontrol.SafeCenterManager;

import java.util.List;
import java.util.Map;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class SafeItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The same list object as the map's "allow" entry, so moves made by the handler also change
     * getCount.
     */
    List allowedItems;
    List forbiddenItems;
    /**
     * Only checked for null and used for counts; getView reads the two list fields instead.
     */
    private Map groups;
    Context context;
    ProgressDialog progressDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so that
     * thread must have one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ReceiverItem receiver = (ReceiverItem) msg.obj;
                    // isEnabled is the state before this toggle, and it picks both the list move
                    // and the toast wording.
                    boolean isEnabled = receiver.isEnabled();
                    String allowTip = context.getString(2131230963);
                    String forbidTip = context.getString(2131230964);
                    if (msg.arg1 == 1) {
                        if (isEnabled) {
                            allowedItems.remove(receiver);
                            receiver.setEnabled(false);
                            // A newly forbidden receiver goes to the front of its group, while a
                            // newly allowed one is appended at the end.
                            forbiddenItems.add(0, receiver);
                        } else {
                            forbiddenItems.remove(receiver);
                            receiver.setEnabled(true);
                            allowedItems.add(receiver);
                        }
                        notifyDataSetChanged();
                        // For example, a receiver that was enabled yields the forbid wording,
                        // matching the change just made.
                        String tip = isEnabled ? forbidTip : allowTip;
                        AppManagerConfig.showToast(
                                context,
                                String.format(
                                        context
                                                .getString(2131230965),
                                        tip));
                    } else {
                        // On failure nothing moves, but the tip still names the change that was
                        // attempted.
                        String tip = isEnabled ? forbidTip : allowTip;
                        AppManagerConfig.showToast(
                                context,
                                String.format(
                                        context
                                                .getString(2131230966),
                                        tip));
                    }
                    // Dismissed on both paths so the dialog opened by the click always closes.
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    public SafeItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        progressDialog = AppManagerConfig.createProgressDialog(context, false);
    }

    @Override
    public int getCount() {
        // Sums the two group sizes; for example, 3 allowed and 2 forbidden give 5 rows.
        return groups == null ? 0
                : (((List) groups.get("allow")).size() + ((List) groups
                .get("forbid")).size());
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SafeItemHolder holder = null;
        if (convertView == null) {
            holder = new SafeItemHolder();
            convertView = inflater.inflate(2130903058, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.mycleaner_safe_receiver_stat);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.array_app_icon);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.myclean_entry_name);
            holder.statusView = (ImageView) convertView
                    .findViewById(R.id.allow_statue);
            holder.rowView = convertView
                    .findViewById(R.id.safe_center_menu_row);
            convertView.setTag(holder);
        } else {
            holder = (SafeItemHolder) convertView.getTag();
        }

        final ReceiverItem receiver;
        // Positions run through the allowed list first; with 3 allowed, position 4 maps to
        // forbidden index 1.
        if (position < allowedItems.size()) {
            receiver = (ReceiverItem) allowedItems.get(position);
        } else {
            receiver = (ReceiverItem) forbiddenItems.get(position
                    - allowedItems.size());
        }
        holder.statusView
                .setImageResource(receiver.isEnabled() ? 2130837558
                        : 2130837561);
        // Hidden first because a recycled row may still show a header.
        holder.titleView.setVisibility(View.GONE);
        // Headers go on the first row of each group; when no receiver is allowed, position 0
        // equals allowedItems.size() and gets the forbidden header instead.
        if (allowedItems.size() != 0 && position == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(String.format(
                    context.getString(2131230954),
                    allowedItems.size()));
        } else if (position == allowedItems.size()) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(String.format(
                    context.getString(2131230955),
                    forbiddenItems.size()));
        }

        if (receiver != null) {
            holder.iconView.setImageDrawable(receiver.getIcon());
            holder.subtitleView.setText(receiver.getLabel());
        }
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When canOperate refuses, only a message is shown and nothing changes.
                if (AppLockInitializer.canOperate(context)) {
                    progressDialog.show();
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the receiver's current enabled state with its component; the
                            // worker only reports the result, and list changes wait for the
                            // handler.
                            boolean succeeded = SafeCenterManager
                                    .setComponentsEnabled(context, receiver
                                                    .isEnabled(),
                                            receiver
                                                    .getComponentName()
                            );
                            // arg1 carries success as 1 or 0, and obj carries the receiver so the
                            // handler knows which item to move.
                            Message message = new Message();
                            message.what = 1;
                            message.arg1 = succeeded ? 1 : 0;
                            message.obj = receiver;
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    AppManagerConfig.showMessage(context,
                            context.getString(2131230962));
                }
            }
        });

        return convertView;
    }

    public void setGroups(Map groups) {
        // A null map is ignored, leaving any previously set groups in place.
        if (groups != null) {
            this.allowedItems = (List) groups.get("allow");
            this.forbiddenItems = (List) groups.get("forbid");
            this.groups = groups;
        }
    }
}
