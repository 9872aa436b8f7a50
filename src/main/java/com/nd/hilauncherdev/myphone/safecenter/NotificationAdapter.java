/*
 * Binds NotificationItem rows into an expandable list. Each row shows the app's icon and label, a
 * summary, and a hidden panel with delete, notification, firewall and detail buttons. Selection
 * state lives here and is shared with ExpandClickListener, which toggles the panels.
 * ItemClickListener removes rows and starts UninstallTask on a background thread. That task and
 * the expand listener post to the handler, which calls the listener back on the thread that built
 * the adapter.
 */
package com.nd.hilauncherdev.myphone.safecenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.safecenter.firewall.FirewallSettings;

import java.util.ArrayList;
import java.util.HashSet;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class NotificationAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private PackageManager packageManager;

	/**
	 * A raw list that is expected to hold NotificationItem objects. getView casts each entry, and
	 * ItemClickListener removes from it directly.
	 */
	ArrayList items;

	/**
	 * Together with selectedHash, this picks the expanded row. Null means no row is expanded.
	 */
	public String selectedPackage;
	
	/**
	 * Holds an item's hash, not a row index; -1 means no row is selected.
	 */
	public int selectedHash = -1;
	
	/**
	 * The panel and arrow of the row currently tracked as open, kept so that expanding another row
	 * can close them. These are views, which can be recycled for other positions.
	 */
	public View selectedView;
	public ImageView selectedIcon;
	
	public HashSet flaggedPackages = new HashSet();
	
	/**
	 * Built with no Looper argument, so it is bound to the thread that creates the adapter.
	 * Messages posted from UninstallTask are delivered on that thread.
	 */
	Handler handler = new AdapterHandler(this);
	/**
	 * Set from inside the package. AdapterHandler skips its callbacks while this is null.
	 */
	ProgressListener listener;
	
	/**
	 * One listener serves every delete and notification button. It finds the row through the
	 * view's tag.
	 */
	private View.OnClickListener clickListener = new ItemClickListener(this);
	
	public NotificationAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.packageManager = context.getPackageManager();
		// Replaces the empty set created at the field declaration.
		this.flaggedPackages = FirewallSettings.load(context);
	}
	
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Returns null for an out-of-range position or a null list instead of throwing.
	 */
	public Object getItem(int position) {
		return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a new row and caches its child views in a ViewHolder tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_notification_item, null);
			
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.indicator = (ImageView) convertView.findViewById(R.id.indicate);
			holder.summaryArea = convertView.findViewById(R.id.summary_area);
			holder.extendContent = convertView.findViewById(R.id.extend_content);
			holder.deleteButton = convertView.findViewById(R.id.delete_button);
			holder.firewallButton = convertView.findViewById(R.id.firewall_button);
			holder.detailButton = convertView.findViewById(R.id.detail_button);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail_textview);
			holder.progressBar = convertView.findViewById(R.id.progress_bar);
			holder.completeIcon = convertView.findViewById(R.id.complete_icon);
			holder.notificationButton = convertView.findViewById(R.id.notification_button);
			holder.description = convertView.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still show an open panel from its previous position, so it is closed
		// before binding.
		collapse(holder);
		
		NotificationItem item = (NotificationItem) items.get(position);
		ApplicationInfo info = null;
		// An unknown package throws NameNotFoundException. The row then falls back to the default
		// icon, uses the package name as its title, and keeps uid -1.
		try {
			info = packageManager.getApplicationInfo(item.packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			info = null;
		}
		
		int uid = -1;
		if (info != null) {
			holder.icon.setImageDrawable(info.loadIcon(packageManager));
			holder.title.setText(info.loadLabel(packageManager));
			uid = info.uid;
		} else {
			holder.icon.setImageResource(R.drawable.notification_default_icon);
			holder.title.setText(item.packageName);
		}
		
		holder.summary.setText(item.summary);
		
		// A row expands only when both package and hash match the selection. Its views then become
		// the tracked open panel.
		if (selectedPackage != null && selectedPackage.equals(item.packageName)) {
			if (selectedHash == item.hash) {
				expand(holder);
				selectedView = holder.extendContent;
				selectedIcon = holder.indicator;
			} else {
				collapse(holder);
			}
		} else {
			collapse(holder);
		}
		// New listeners are created on each bind, because each one captures this position's
		// holder, item and uid.
		holder.summaryArea.setOnClickListener(new ExpandClickListener(this, holder, item, position));

		// The tag carries the item to the shared ItemClickListener.
		holder.deleteButton.setTag(item);
		holder.deleteButton.setOnClickListener(clickListener);
		
		holder.notificationButton.setTag(item);
		holder.notificationButton.setOnClickListener(clickListener);
		
		holder.firewallButton.setOnClickListener(new FirewallClickListener(this, uid));

		
		holder.detailButton.setOnClickListener(new DetailClickListener(this, item));
		
		holder.detailText.setText(R.string.force_close);
		holder.detailText.setSelected(false);
		
		// Finished rows swap the progress bar for the complete icon. Unfinished rows keep the
		// description INVISIBLE rather than GONE, so it still takes up its space.
		if (item.finished) {
			holder.progressBar.setVisibility(View.GONE);
			holder.completeIcon.setVisibility(View.VISIBLE);
			holder.description.setVisibility(View.VISIBLE);
		} else {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.completeIcon.setVisibility(View.GONE);
			holder.description.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	final void expand(ViewHolder holder) {
		holder.extendContent.setVisibility(View.VISIBLE);
		holder.indicator.setImageResource(R.drawable.safecenter_arrow_expand);
	}
	
	final void collapse(ViewHolder holder) {
		holder.extendContent.setVisibility(View.GONE);
		holder.indicator.setImageResource(R.drawable.safecenter_arrow);
	}
}
