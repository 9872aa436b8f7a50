/*
 * Backs a two-section list of default-app rows. updateItems puts the result rows first and the
 * candidate rows after them. getView then picks each row's look and click action from where its
 * position falls relative to headerCount. The first row of each section carries a section title,
 * and rows in the first section also show their caption. Clicks go through DefaultAppManager to
 * reset the launcher default, open an app's settings, start an intent, or open a confirm dialog
 * that clears data or reapplies a default. Launcher resets and finished dialogs report to the
 * handler with message 2.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.appmanager.AppProgressDialog;
import com.nd.hilauncherdev.myphone.appmanager.model.DefaultAppItem;
import com.nd.hilauncherdev.myphone.appmanager.operation.CacheSizeCallback;
import com.nd.hilauncherdev.myphone.appmanager.operation.DefaultAppManager;
import com.nd.hilauncherdev.myphone.appmanager.operation.DefaultAppType;
import com.nd.hilauncherdev.myphone.memory.AppLockInitializer;

import java.util.ArrayList;
import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 应用管理
 */
public class AppListAdapter extends BaseAdapter {
    Context context;
    Handler handler;
    private LayoutInflater inflater;
    private List items = new ArrayList();
    /**
     * Holder of the row being bound right now. getView assigns it before setSectionVisibility
     * reads it, so that helper only works inside a getView call.
     */
    private AppViewHolder holder;
    /**
     * Size of the candidate section, shown in that section's title.
     */
    private int itemCount = 0;
    /**
     * Number of result rows at the top. Every position check in getView and in the click handler
     * compares against it.
     */
    int headerCount = 0;
    /**
     * Read once in the constructor, so click handling does not see a change of launcher default
     * made while the adapter is alive.
     */
    boolean launcherDefault = false;
    DefaultAppManager defaultManager;
    AppProgressDialog confirmDialog;

    public AppListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        launcherDefault = AppLockInitializer.isLauncherDefault(context);
        if (defaultManager == null) {
            defaultManager = new DefaultAppManager(context);
        }
    }

    /**
     * Rebuilds the list with results first and candidates after, so positions 0..headerCount-1 are
     * the header section and the rest the item section. Example: results of 3 and candidates of 5
     * gives 8 rows, with the second section starting at position 3. A null list leaves its count
     * at the previous value.
     */
    public void updateItems(List candidates, List results) {
        // Clearing first keeps repeated calls from stacking old rows under the new ones.
        if (items != null && items.size() > 0) {
            items.clear();
        }

        if (results != null) {
            headerCount = results.size();
            items.addAll(results);
        }

        if (candidates != null) {
            itemCount = candidates.size();
            items.addAll(candidates);
        }
    }

    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public Object getItem(int position) {
        // Positions out of range, negatives included, give null, and getView then leaves the row
        // unbound.
        return items != null && items.size() > position && position >= 0 ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are looked up once. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new AppViewHolder();
            convertView = inflater.inflate(R.layout.app_manager_listitem, null);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.iconView = (ImageView) convertView.findViewById(R.id.appmanager_default_item_img);
            holder.headerView = (TextView) convertView.findViewById(R.id.header);
            holder.labelView = (TextView) convertView.findViewById(R.id.appmanager_default_apkName);
            holder.captionView = (TextView) convertView.findViewById(R.id.package_name);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        final DefaultAppItem item = (DefaultAppItem) getItem(position);

        if (item != null) {
            // Only the first header row shows the section title and the caption.
            if (position == 0 && headerCount > 0) {
                setSectionVisibility(View.VISIBLE, View.VISIBLE, item.caption);

                // With no context, the raw string resource is shown without the count.
                if (context != null)
                    holder.headerView.setText(String.format(context.getString(R.string.app_manager_header, headerCount)));
                else
                    holder.headerView.setText(R.string.app_manager_header);
                holder.button.setBackgroundResource(R.drawable.button_selectable_red_bg);
                holder.captionView.setText(item.caption);
            } else if (position == headerCount || (position == headerCount && headerCount == 0)) {
                // The caption is hidden because candidate rows do not show one.
                setSectionVisibility(View.VISIBLE, View.GONE, item.caption);

                if (context != null)
                    holder.headerView.setText(String.format(context.getString(R.string.app_manager_item), itemCount));
                else
                    holder.headerView.setText(R.string.app_manager_item);
                holder.button.setBackgroundResource(R.drawable.def_set_setting_selector);
            } else {
                // Inner header rows hide the title but keep the caption visible; rows past
                // headerCount hide both.
                if (position < headerCount && position > 0) {
                    setSectionVisibility(View.GONE, View.VISIBLE, item.caption);
                    holder.button.setBackgroundResource(R.drawable.button_selectable_red_bg_inner);
                    holder.captionView.setText(item.caption);
                } else if (position > headerCount) {
                    setSectionVisibility(View.GONE, View.GONE, item.caption);
                    holder.button.setBackgroundResource(R.drawable.def_set_setting_selector);
                }
            }

            // Icon and label are set for every row, whichever section branch ran above.
            holder.iconView.setImageBitmap(item.icon);
            holder.labelView.setText(item.label);

            // A new listener is attached on each bind so it captures this row's item and position,
            // not those left over from an earlier use of the recycled view.
            holder.button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DefaultAppType type = item.defaultType;

                    // Only inner header rows, 1 to headerCount-1, take this branch. With
                    // headerCount 3, positions 1 and 2 come here; position 0 and positions 3
                    // onward go to the else branch.
                    if (position < headerCount && position != 0) {
                        // Without launcher default, types outside the five listed are handled
                        // directly. The launcher type resets defaults and any other type opens
                        // that app's settings.
                        if (!launcherDefault
                                && type != DefaultAppType.DEFAULT_BROWSER
                                && type != DefaultAppType.DEFAULT_CONTACTS
                                && type != DefaultAppType.DEFAULT_DIAL
                                && type != DefaultAppType.DEFAULT_SMS
                                && type != DefaultAppType.DEFAULT_CAMERA) {
                            if (type == DefaultAppType.DEFAULT_LAUNCHER)
                                resetDefaults();
                            else if (context != null)
                                defaultManager.openAppSettings(context, item.packageName);
                        } else {
                            // With launcher default, or for any of the five listed types,
                            // non-launcher items go through the confirm dialog instead.
                            if (type == DefaultAppType.DEFAULT_LAUNCHER)
                                resetDefaults();
                            else
                                showConfirmDialog(item);
                        }
                    } else {
                        // The five listed types are reverted through DefaultAppManager. Any other
                        // type starts the intent DefaultAppManager builds for it.
                        if (type == DefaultAppType.DEFAULT_BROWSER
                                || type == DefaultAppType.DEFAULT_CONTACTS
                                || type == DefaultAppType.DEFAULT_DIAL
                                || type == DefaultAppType.DEFAULT_SMS
                                || type == DefaultAppType.DEFAULT_CAMERA)
                            DefaultAppManager.revertDefault(type);
                        else if (context != null)
                            context.startActivity(defaultManager.buildIntent(type));
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * The third argument is not used.
     */
    private void setSectionVisibility(int headerVisibility, int captionVisibility, String caption) {
        // Acts on the holder field, so it changes whichever row getView is binding at that moment.
        holder.captionView.setVisibility(captionVisibility);
        holder.headerView.setVisibility(headerVisibility);
    }

    /**
     * Builds a dialog whose Runnable does the work and whose CacheSizeCallback closes it. Nothing
     * happens without a context.
     */
    final void showConfirmDialog(final DefaultAppItem item) {
        if (context != null) {
            String title = context.getString(R.string.app_clear_data_title);
            confirmDialog = new AppProgressDialog(context,
                    title,
                    context.getString(R.string.app_manager_nd_dialog_one),
                    context.getString(R.string.appmanager_default_clear_message),
                    new Runnable() {
                        @Override
                        public void run() {
                            // Reports a single step, 1 of 1, with the item's label in the message.
                            confirmDialog.sendProgress(context.getString(R.string.appmanager_default_clear_message, item.label), 1, 1, true);

                            // For the five listed types the default is applied and no data is
                            // cleared.
                            if (item.defaultType == DefaultAppType.DEFAULT_BROWSER
                                    || item.defaultType == DefaultAppType.DEFAULT_CONTACTS
                                    || item.defaultType == DefaultAppType.DEFAULT_DIAL
                                    || item.defaultType == DefaultAppType.DEFAULT_SMS
                                    || item.defaultType == DefaultAppType.DEFAULT_CAMERA) {
                                DefaultAppManager.applyDefault(item.defaultType);
                                // The callbacks below set this field to null, so it is checked
                                // before use.
                                if (confirmDialog != null) {
                                    confirmDialog.notifyFinished();
                                }
                            } else {
                                int result = defaultManager.clearAppData(context, item.packageName);

                                // The finish signal is only sent while the dialog is still on
                                // screen.
                                if (confirmDialog != null && confirmDialog.isShowing()) {
                                    confirmDialog.notifyFinished();
                                }

                                // Any result other than 1 sends the user to the app's settings
                                // screen.
                                if (result != 1) {
                                    defaultManager.openAppSettings(context, item.packageName);
                                }
                            }
                        }
                    },
                    new CacheSizeCallback() {
                        @Override
                        public void onFinished() {
                            // A dismiss failure is only printed, and the field is set to null
                            // either way.
                            if (confirmDialog != null) {
                                try {
                                    confirmDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                confirmDialog = null;
                            }

                            // Only the finished path tells the handler; onError below sends no
                            // message.
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onError() {
                            if (confirmDialog != null) {
                                try {
                                    confirmDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                confirmDialog = null;
                            }
                        }
                    }
            );
            // Touches outside the dialog do not close it.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }

    final void resetDefaults() {
        if (context != null) {
            // Resets the launcher default, then posts message 2 to the handler 100 ms later.
            DefaultAppManager.resetLauncherDefault(context);
            Message message = new Message();
            message.what = 2;
            handler.sendMessageDelayed(message, 100L);
        }
    }

}
