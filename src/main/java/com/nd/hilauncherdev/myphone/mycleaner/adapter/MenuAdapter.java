/*
 * Builds the cleaner's entry menu: five fixed rows that each open a cleaner activity, plus one
 * recommended-app row unless AppConfig.hideRecommend is set. Every row is read as a CategoryItem,
 * and its checked flag picks the path. Unchecked rows show a static icon and, when tapped, start
 * the activity mapped from titleRes. Checked rows carry a ProcessItem whose install state drives
 * the badge, the icon loading, and whether a tap launches the app or starts a download. The
 * adapter is the click listener for all rows, finds the tapped item through the MenuHolder tag,
 * and reports recommended-app actions to the MenuActionListener.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ForceStopUtils;
import com.nd.hilauncherdev.myphone.config.AppConfig;
import com.nd.hilauncherdev.myphone.memory.ImageLoadCallback;
import com.nd.hilauncherdev.myphone.memory.ImageLoader;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerBigFileActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerBootActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerNotifyActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MycleanRubbishActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MycleanerMemoryActivity2;
import com.nd.hilauncherdev.myphone.mycleaner.recommend.RecommendAppDownloader;
import com.nd.hilauncherdev.myphone.mycleaner.recommend.RecommendAppManager;
import com.nd.hilauncherdev.myphone.mycleaner.model.CategoryItem;

import java.util.ArrayList;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 内存与容量界面Adapter
 */
public class MenuAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private MenuActionListener listener;
    private LayoutInflater inflater;
    /**
     * Rows in display order; getItem and getItemId use the index directly.
     */
    private ArrayList items;

    public MenuAdapter(Context context, MenuActionListener listener) {
        items = new ArrayList();
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        // Items are built once here, so later changes to AppConfig.hideRecommend neither add nor
        // drop the recommended row.
        loadItems();
    }

    /**
     * The title ids added here must match the cases in onClick, since that switch maps each title
     * to its activity.
     */
    private void loadItems() {
        items.add(new CategoryItem(context, 2130837614,
                2131231015));
        items.add(new CategoryItem(context, 2130837625,
                2131231018));
        items.add(new CategoryItem(context, 2130837617,
                2131231020));
        items.add(new CategoryItem(context, 2130837611,
                2131231022));
        items.add(new CategoryItem(context, 2130837608,
                2131231026));

        // 推荐应用
        if (!AppConfig.hideRecommend) {
            // Appended last, so when present it is the row after the five fixed ones.
            items.add(RecommendAppManager.getInstance().getRecommendApp(
                    context, 603));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolder holder = null;
        if (convertView == null) {
            holder = new MenuHolder();
            // Passing parent with attachToRoot false lets the row's layout parameters come from
            // the list while leaving the list to add the view.
            convertView = inflater.inflate(2130903089, parent,
                    false);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.simple_row_icon);
            holder.labelView = (TextView) convertView
                    .findViewById(R.id.simple_row_label);
            holder.badgeView = (ImageView) convertView
                    .findViewById(R.id.simple_row_badge);
            holder.rowView = convertView.findViewById(R.id.simple_row_view);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }

        CategoryItem item = (CategoryItem) items.get(position);
        // The badge is cleared for fixed rows because a recycled view may have shown a
        // recommended-app badge.
        if (!item.checked) {
            holder.iconView.setImageDrawable(item.icon);
            holder.badgeView.setImageDrawable(null);
        } else {
            // Install state is checked on every bind, so the badge follows installs and removals
            // whenever the list redraws.
            boolean isInstalled = ForceStopUtils.isAppInstalled(context,
                    item.item.packageName);
            if (!isInstalled) {
                holder.badgeView.setImageDrawable(context.getResources()
                        .getDrawable(2130837602));
                // The listener is told about the uninstalled app each time this row is bound, not
                // just once.
                listener.onItemSelected(item.item);
            } else {
                holder.badgeView.setImageDrawable(null);
            }

            // A placeholder is set first so a recycled row does not keep a stale icon while the
            // real one loads.
            holder.iconView
                    .setImageResource(2130837688);

            if (item.item.iconUrl.startsWith("http")) { // 应用图标地址

                final View rowView = holder.rowView;
                // Tagging the view with the URL lets the callback find it later; if the row has
                // since been rebound to another URL, the lookup finds nothing and the late icon is
                // dropped.
                holder.iconView.setTag(item.item.iconUrl);
                Drawable icon = ImageLoader.getInstance().loadDrawable(item.item.iconUrl, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(Drawable icon, String imageUrl) {
                        ImageView myIconView = (ImageView) rowView.findViewWithTag(imageUrl);
                        if (myIconView != null && icon != null) {
                            myIconView.setImageDrawable(icon);
                        }
                    }
                });
                // A drawable returned here is applied at once; the callback covers a load that
                // finishes later.
                if (icon != null) {
                    holder.iconView.setImageDrawable(icon);
                }

            } else {
                Drawable iconDrawable = context.getResources().getDrawable(
                        2130837700);
                holder.iconView.setImageDrawable(iconDrawable);
            }
        }
        holder.labelView.setText(item.title);
        // The holder records the current item so the shared onClick reads the item the row shows
        // now, not the one it was first built for.
        holder.item = item;
        holder.rowView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a MenuHolder are handled; any other tag is ignored.
        Object tag = v.getTag();
        if (tag != null && tag instanceof MenuHolder) {
            MenuHolder holder = (MenuHolder) tag;
            CategoryItem item = holder.item;
            if (item.checked) {
                if (ForceStopUtils.isAppInstalled(context,
                        item.item.packageName)) { // 应用已安装, 跳转到该应用
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage(item.item.packageName);
                    // The launch and the action-1 report happen only when the package has a launch
                    // intent.
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        listener.onItemAction(1, item.item);
                    }
                } else { // 打开下载界面
                    // Action code 2 is reported before the download is dispatched.
                    listener.onItemAction(2, item.item);
                    RecommendAppDownloader.dispatchDownload(context, item.item);
                }
            } else {
                Intent rowIntent = new Intent();
                // Maps each of the five title ids added in loadItems to its cleaner activity.
                switch (item.titleRes) {
                    case 2131231015:
                        rowIntent.setClass(context, MycleanerMemoryActivity2.class);
                        break;
                    case 2131231018:
                        rowIntent.setClass(context, MycleanRubbishActivity.class);
                        break;
                    case 2131231020:
                        rowIntent.setClass(context, MyCleanerNotifyActivity.class);
                        break;
                    case 2131231022:
                        rowIntent.setClass(context, MyCleanerBootActivity.class);
                        break;
                    case 2131231026:
                        rowIntent.setClass(context, MyCleanerBigFileActivity.class);
                        break;
                    default:
                        break;
                }
                rowIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(rowIntent);
                ((Activity) context).overridePendingTransition(2130968578, 2130968576);
            }
        }
    }

}
