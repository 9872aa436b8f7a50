/*
 * Fills a grid of tool entries whose titles come from a string array and whose icons come from a
 * fixed array in the same order. getView binds each cell and gives its background a click listener
 * that starts the activity for that position with a slide-in animation. The constructor also
 * builds a DownloadServiceConnection, which writes the bound service into downloadService.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.appmanager.AppDefaultSettingActivity;
import com.nd.hilauncherdev.myphone.appmanager.AppMoveActivity;
import com.nd.hilauncherdev.myphone.appmanager.AppUninstallActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerApkActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.IPluginDownloadForwardService;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 工具集菜单view
 */
public class ToolsMenuAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private String[] titles;
    /**
     * Ordered to match positions 0 to 3 of the titles array and of the click switch. getView
     * indexes it by position, so the titles array must not have more than four entries.
     */
    private static int[] iconIds = {R.drawable.tools_uninstall, R.drawable.tools_clean, R.drawable.tools_move, R.drawable.tools_setting};
    /**
     * Written by DownloadServiceConnection on connect and disconnect.
     */
    IPluginDownloadForwardService downloadService;
    private boolean flag = false;
    private ServiceConnection connection;

    public ToolsMenuAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The length of this array is the number of cells.
        this.titles = context.getResources().getStringArray(R.array.tools_nav_menu_array);
        connection = new DownloadServiceConnection(this);
    }


    public int getCount() {
        return titles.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;

        if (convertView == null)
        {
            holder = new MenuViewHolder();
            convertView = inflater.inflate(R.layout.tools_menu_grid, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.appmanager_item_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.appmanager_item_txt);
            holder.rowView =  convertView.findViewById(R.id.grid_bg);
            // The title must be selected for its marquee to run, and a repeat limit of -1 keeps it
            // scrolling indefinitely.
            holder.titleView.setSelected(true);
            holder.titleView.setHorizontallyScrolling(true);
            holder.titleView.setMarqueeRepeatLimit(-1);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MenuViewHolder) convertView.getTag();
        }

        holder.iconView.setImageResource(iconIds[position]);
        holder.titleView.setText(titles[position]);

        // The listener is set on every bind, so a recycled cell opens the activity for its new
        // position.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Positions 0 to 3 start AppUninstallActivity, MyCleanerApkActivity,
                // AppMoveActivity and AppDefaultSettingActivity in turn. Any other position does
                // nothing.
                switch (position) {
                    case 0:
                        // Each case needs context to be an Activity, because the transition call
                        // casts it.
                        context.startActivity(new Intent(context, AppUninstallActivity.class));
                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    case 1:
                        context.startActivity(new Intent(context, MyCleanerApkActivity.class));
                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    case 2:
                        context.startActivity(new Intent(context, AppMoveActivity.class));
                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    case 3:
                        context.startActivity(new Intent(context, AppDefaultSettingActivity.class));
                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    default:
                        break;
                }
            }
        });

        return convertView;
    }
}
