package com.nd.hilauncherdev.myphone.myfile;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.core.view.CleanAnimationImageView;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.myfile.scan.MediaUtils;
import com.nd.hilauncherdev.myphone.myfile.scan.StorageInfo;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * Bottom bar of the file list: a normal bar showing storage usage with an Edit entry, and an edit
 * bar with select-all, delete and done actions, all routed to an EditModeListener.
 */
public class BottomEditBoxLayout extends LinearLayout implements View.OnClickListener {
	public TextView storageText;
	public LinearLayout normalBar;
	public LinearLayout editBar;
	CleanAnimationImageView storageBar;
	private TextView editText;
	long freeSize;
	View usageView;
	
	private LinearLayout deleteLayout;
	private LinearLayout doneLayout;
	private LinearLayout selectAllLayout;
	private ImageView selectAllIcon;
	private boolean selectingAll = false;
	
	private EditModeListener listener;
	private boolean initialized;
	
	public Handler handler = new Handler();
	
	Context context;
	
	public BottomEditBoxLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public BottomEditBoxLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	public void initViews() {
		storageText = (TextView) findViewById(R.id.usage_text);
		editText = (TextView) findViewById(R.id.edit_bar_cancel);
		usageView = findViewById(R.id.usage_view);
		normalBar = (LinearLayout) findViewById(R.id.normal_bar);
		editBar = (LinearLayout) findViewById(R.id.edit_bar);
		
		storageBar = (CleanAnimationImageView) findViewById(R.id.usage_pie);
		
		selectAllLayout = (LinearLayout) findViewById(R.id.edit_bar_select_all);
		selectAllIcon = (ImageView) findViewById(R.id.edit_bar_select_all_icon);
		deleteLayout = (LinearLayout) findViewById(R.id.edit_bar_delete);
		doneLayout = (LinearLayout) findViewById(R.id.edit_bar_share);
		
		// Storage is read half a second later on the main thread, so the first layout pass can
		// give storageText a real width.
		refreshStorageInfo();
		
		storageText.setOnClickListener(this);
		editText.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		doneLayout.setOnClickListener(this);
		
		// Set last so a second setListener(listener, false) can still clear it afterwards.
		initialized = true;
	}
	
	public void refreshStorageInfo() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final String usageLabel = getResources().getText(R.string.storage_usage).toString();
				freeSize = StorageInfo.getAvailableBytes();
				long total = StorageInfo.getTotalBytes();
				
				// sizes could not be read: show an empty bar instead
				if (freeSize == -1 || total == -1) {
					Toast.makeText(context, R.string.get_storage_size_failed, Toast.LENGTH_LONG).show();
					// total = 1 keeps the width division below from dividing by zero.
					freeSize = 0;
					total = 1;
				}
				
				long used = total - freeSize;
				storageText.setText(new StringBuilder(String.valueOf(usageLabel))
					.append(":")
					.append(Formatter.formatFileSize(context, used))
					.append(" / ")
					.append(Formatter.formatFileSize(context, total))
					.toString());
				
				// Before layout the width is 0, so the screen's short side stands in as the bar
				// length.
				int barWidth = storageText.getWidth();
				if (barWidth == 0) {
					barWidth = DisplayUtils.getScreenShortSide(context);
				}
				// Scaled by free bytes: with 25 of 100 bytes free and a 400px bar the offset is
				// 100px. Done in double, so freeSize * barWidth cannot overflow a long product.
				int width = ((int) (freeSize * barWidth * 1.0 / total));
				
				MediaUtils.setProgressBackground(usageView, used, total);
				
				storageBar.setOffset(width);
				storageBar.setRunning(false);
			}
		}, 500);
	}
	
	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v == storageText) {
				// freeSize is 0 after a failed read, and also on a full disk, in which case the
				// same failure toast is shown.
				if (freeSize == 0) {
					Toast.makeText(context, R.string.get_storage_size_failed, Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} else if (v == editText) {
				// Both branches call onEnterEditMode; only after initialization is the edit bar also
				// shown and the icon reset.
				if(!initialized){
					listener.onEnterEditMode();
				}else{
					listener.onEnterEditMode();
					showEditBar();
					setNormalMode(true);
				}
			} else if (v == selectAllLayout) {
				// Toggle: if all are selected, deselect and clear the icon; otherwise select all
				// and mark the icon.
				if(selectingAll){
					listener.onDeselectAll();
					updateSelectAllIcon(false);
				}else{
					listener.onSelectAll();
					updateSelectAllIcon(true);
				}
			} else if (v == deleteLayout) {
				listener.onDelete();
			} else if (v == doneLayout) {
				listener.onExitEditMode();
			}
		}
	}
	
	/**
	 * true means the icon shows "not all selected".
	 */
	public void setNormalMode(boolean b) {
		updateSelectAllIcon(!b);
	}
	
	public boolean isSelectingAll() {
		return selectingAll;
	}

	public void setSelectingAll(boolean selectingAll) {
		updateSelectAllIcon(selectingAll);
	}

	public void showEditBar() {
		editBar.setVisibility(View.VISIBLE);
		normalBar.setVisibility(View.GONE);
	}

	/**
	 * Keeps selectingAll and the icon image in step; change them only through here.
	 */
	private void updateSelectAllIcon(boolean selectAll) {
		if(selectAll) {
			selectingAll = true;
			selectAllIcon.setImageResource(R.drawable.image_view_mode_icon_selected);
		} else {
			selectingAll = false;
			selectAllIcon.setImageResource(R.drawable.image_view_mode_icon_nomal);
		}
	}
	
	public void showNormalBar() {
		editBar.setVisibility(View.GONE);
		normalBar.setVisibility(View.VISIBLE);
	}
	
	public void setListener(EditModeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * DocActivity passes false, so after its binding the cancel branch skips showEditBar and
	 * setNormalMode; DocActivity's onEnterEditMode calls both itself when it has documents.
	 */
	public void setListener(EditModeListener listener,boolean isInitialized) {
		this.listener = listener;
		this.initialized = isInitialized;
	}
}
