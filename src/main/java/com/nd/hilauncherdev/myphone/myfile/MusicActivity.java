/*
 * Shows the music on external storage as a grid of album folders, and tapping a folder swaps the
 * grid for that album's song list, which is backed by a playlist that a PlayerController plays.
 * Both views share a selection mode in which taps toggle check marks and keep the bottom bar's
 * select-all flag in step, while deletes go through a confirm dialog into background tasks. The
 * back key and the header click both go through handleBack, which leaves selection mode first,
 * then the song list, and only after that lets the activity close. initWindow must run before
 * initViews, because initViews uses the context and container it sets.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogHelper;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.myfile.adapter.BaseFileAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.CheckableAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.FileAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.FolderAdapter;
import com.nd.hilauncherdev.myphone.myfile.adapter.FolderHolder;
import com.nd.hilauncherdev.myphone.myfile.model.Album;
import com.nd.hilauncherdev.myphone.myfile.model.Song;
import com.nd.hilauncherdev.myphone.myfile.cmp.player.PlayerController;
import com.nd.hilauncherdev.myphone.myfile.cmp.player.Playlist;

import java.util.List;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 文件管理
 */
public class MusicActivity extends PluginActivity {
	
	private ListView listView;
	
	FolderAdapter gridAdapter;
	FileAdapter listAdapter;
	
	GridView gridView;
	
	View listContainer;
	
	View contentView;
	View emptyHint;
	
	BottomEditBoxLayout bottomBar;
	
	private View rootView;
	
	PlayerController playerController;
	
	Context context;
	
	private MyphoneContainer container;

	private MusicActionHandler listEditor;
	
	/**
	 * Grid cell of the folder opened most recently; handleBack passes it to updateFolderItem,
	 * which reads its FolderHolder tag.
	 */
	View lastClickedView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		initWindow();
		
		initViews();
			
	}
	
	private void initWindow() {
		// A window feature must be requested before setContentView, which is called later in
		// initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		context = this;
		container = new MyphoneContainer(context);
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		
		rootView = LayoutInflater.from(context).inflate(R.layout.mp_layout_activity, null);
		contentView = rootView.findViewById(R.id.empty);
		container.setContent(getString(R.string.file_manager_file_my_sdcard_music), rootView, 0);
		container.setHeaderClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The header acts as a back button: the activity closes only when handleBack had
				// nothing to undo.
				if(!handleBack()){
					finish();
				}
			}
		});
		setContentView(container);
				
		//music folder grid
		gridView = (GridView) rootView.findViewById(R.id.grid);
		gridAdapter = new FolderAdapter(this, gridView);
		gridView.setAdapter(gridAdapter);
		
		//music list
		listView = (ListView) rootView.findViewById(R.id.list);
		listAdapter = new FileAdapter(this, listView);
		listView.setAdapter(listAdapter);
		
		listContainer = rootView.findViewById(R.id.list_container);
		// The controller is given the list adapter, and the list click handler reads that
		// adapter's playingPosition and pendingPosition to decide what a tap does.
		playerController = new PlayerController(this, listAdapter);
		
		bottomBar = (BottomEditBoxLayout) rootView.findViewById(R.id.bottom_controls);
		
		emptyHint = DialogHelper.createEmptyView(this, rootView, 0, R.string.file_manager_file_no_music);
		emptyHint.setVisibility(View.GONE);
		
		// Without mounted storage only the empty hint shows, and the grid and list listeners, the
		// edit handler and the music loader are never set up.
		if(!DeviceUtils.isExternalStorageMounted()){
			
			contentView.setVisibility(View.GONE);
			emptyHint.setVisibility(View.VISIBLE);
			
		} else {
			
			setGridClickListener();
			
			setListClickListener();
			
			listEditor = new MusicActionHandler(this);
			bottomBar.setListener(listEditor);
			
			bottomBar.refreshStorageInfo();
			
			loadMusic();
			
		}
		
	}

	private void setGridClickListener() {
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				
				Album album = (Album) gridAdapter.getItem(position);
				if (gridAdapter.isSelectionMode()) {
					ImageView image = (ImageView) view.findViewById(R.id.myfile_check_icon);
					if (gridAdapter.isChecked(album)) {
						gridAdapter.uncheck(album);
						// A folder cell that is unchecked clears its drawable, whereas a song row
						// switches to an explicit unchecked icon.
						image.setImageDrawable(null);						
						if(bottomBar.isSelectingAll()){
							bottomBar.setSelectingAll(false);
						}
					} else {
						gridAdapter.check(album);
						image.setImageResource(R.drawable.mp_file_checked);
						// Select-all turns on only when every cell is checked; for example,
						// checking the third of 3 albums makes the counts equal at 3.
						if(gridAdapter.getCheckedItems().size() == parent.getCount()){
							bottomBar.setSelectingAll(true);
						}
					}
				} else {				
					listContainer.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					
					showAlbumSongs(album);
					
					// This view is kept so that the folder's song count can be refreshed when the
					// user goes back to the grid.
					lastClickedView = view;
			    }		
			}
			
		});
		
	}
	
	private void setListClickListener(){
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {

				Song item = (Song) listAdapter.getItem(position);
				if (listAdapter.isSelectionMode()) {
					
					ImageView icon = (ImageView) view.findViewById(R.id.myfile_check_icon);
					
					if (listAdapter.isChecked(item)) {
						
						listAdapter.uncheck(item);
						icon.setImageResource(R.drawable.mp_file_unchecked);
						if(bottomBar.isSelectingAll()){
							bottomBar.setSelectingAll(false);
						}
						
					} else {
						
						listAdapter.check(item);
						icon.setImageResource(R.drawable.mp_file_checked);
						if(listAdapter.getCheckedItems().size() == parent.getCount()){
							bottomBar.setSelectingAll(true);
						}
						
					}
				} else {
					BaseFileAdapter adapter = (BaseFileAdapter) parent.getAdapter();
					// Tapping the row at playingPosition stops it if that row is also pending, or
					// if something is playing; otherwise the row is selected again, which restarts
					// it. Tapping any other row selects that row.
					if (position == adapter.playingPosition) {
						if (position == adapter.pendingPosition) {
							//Just stop it
							playerController.reset();
						} else {
							if (playerController.isPlaying()) {
								//Stop current
								playerController.reset();
							} else {
								//Play the selected item
								playerController.selectIndex(position);
							}
						}
					} else {
						playerController.selectIndex(position);
					}
				}
			}
			
		});
		
	}
	
	/**
	 * 启动异步任务扫描音乐表
	 */
	private void loadMusic() {
		
		new LoadMusicTask(this).execute();
		
	}
	
	private void showAlbumSongs(Album album) {
		
		List<Song> list = album.songs;
		
		// For a null or empty album the empty hint is shown, and neither the playlist nor the
		// adapter is replaced.
		if(list != null && list.size() > 0){
			emptyHint.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			Playlist playlist = buildPlaylist(list);
			playerController.setPlaylist(playlist);
			listAdapter.setItems(list);
		} else {
			contentView.setVisibility(View.GONE);
			emptyHint.setVisibility(View.VISIBLE);
		}
				
	}

	/**
	 * Songs are added in list order, so a list position passed to selectIndex points at the same
	 * song in the playlist. The key and the track id both come from item.id.
	 */
	private Playlist buildPlaylist(List<Song> list) {
		
		Playlist playlist = new Playlist();
		for (Song item : list) {
			com.nd.hilauncherdev.myphone.myfile.cmp.player.Song song = new com.nd.hilauncherdev.myphone.myfile.cmp.player.Song();
			// Fake a key
			song.setKey(item.id);
			song.setSize(item.size);
			song.setTrackId(item.id);
			song.setDuration(item.duration);
			song.setArtist(item.artist);
			// Use this field as the file path
			song.setAlbum(item.path);
			song.setTitle(item.displayName);
			playlist.addItem(song);
		}
		return playlist;
		
	}
	
	void confirmDeleteFolder(final FolderAdapter adapter) {
		
		// With nothing checked, a toast is shown instead of the dialog, and no task starts.
		if(adapter.getCheckedItems() == null || adapter.getCheckedItems().size() == 0){
			Toast.makeText(context, R.string.file_manager_file_delete_no_select, Toast.LENGTH_SHORT).show();
			return;
		}
		
		DialogHelper.createConfirmDialog(context, getString(R.string.file_manager_file_confirm_delete), getString(R.string.file_manager_file_comfirm_delete_text, adapter.getCheckedItems().size()), new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {
				// Deletion happens only after the user confirms; the dialog's null listener means
				// a cancel does nothing.
				new CheckMusicGroupsTask(MusicActivity.this, adapter).execute();
			}
			
		}, null).show();
		
	}
	
	void confirmDeleteItems(final CheckableAdapter adapter) {
		
		if(adapter.getCheckedItems() == null || adapter.getCheckedItems().size() == 0){
			Toast.makeText(context, R.string.file_manager_file_delete_no_select, Toast.LENGTH_SHORT).show();
			return;
		}
		
		DialogHelper.createConfirmDialog(context, getString(R.string.file_manager_file_confirm_delete), getString(R.string.file_manager_file_comfirm_delete_text, adapter.getCheckedItems().size()), new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {
				// Same flow as for folders, but it runs over the checked songs of any
				// CheckableAdapter.
				new CheckMusicItemsTask(MusicActivity.this, adapter).execute();
			}
			
		}, null).show();
		
	}
	
	public void refreshEmptyState() {
		
		if(bottomBar != null){
			bottomBar.refreshStorageInfo();
		}
		
		// This only ever hides the content: once the grid has no folders left, the empty hint
		// replaces it. It never shows the content again.
		if(gridAdapter.getCount() == 0){
			contentView.setVisibility(View.GONE);
			emptyHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The dialog can't be cancelled and uses a horizontal bar from 0 to max; the caller must show
	 * it.
	 */
	public static ProgressDialog createProgressDialog(Context context, String title, int max) {
		
		ProgressDialog dialog = new ProgressDialog(context);
	    dialog.setTitle(title);
	    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    dialog.setMax(max);
	    dialog.setCancelable(false);
	    
	    return dialog;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// When storage is not mounted, the back key goes straight to the default handling, because
		// the views used by handleBack have no listeners in that case.
		if(!DeviceUtils.isExternalStorageMounted()){
	        return super.onKeyDown(keyCode, event); 	        
		}
		
		if (event.getAction() == KeyEvent.ACTION_DOWN) {			
			if (keyCode == KeyEvent.KEYCODE_BACK) { //屏蔽Back 键
				if(handleBack()){
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
		
	}

	final boolean handleBack() {
		// Checks run from the innermost state outward: first folder selection, then song
		// selection, then the open song list. Returning false lets the caller close the activity.
		if (gridView.isShown() && gridAdapter.isSelectionMode()) {//文件夹多选
			bottomBar.showNormalBar();
			gridAdapter.hideCheckboxes();
			return true;
		} else if (listContainer.isShown() && listAdapter.isSelectionMode()) {//文件多选
			bottomBar.showNormalBar();
			listAdapter.hideCheckboxes();
			return true;
		} else if (listContainer.isShown() && !listAdapter.isSelectionMode()) {//返回list
			// Leaving an album stops playback, so no song keeps playing once its list is gone.
			if(playerController.isPlaying()){
				playerController.reset();				
			}
			listContainer.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			// Requires lastClickedView to be set by a folder tap before the list is shown.
			updateFolderItem(lastClickedView);
			return true;
		} else {
			return false;
		}
	}

	private void updateFolderItem(View view) {
		FolderHolder holder = (FolderHolder) view.getTag();
		// The title shows the name with the song count, e.g. "Rock(5)". A folder whose songs have
		// all been deleted is removed from the grid instead.
		holder.title.setText(holder.folder.displayName + "(" + holder.folder.songs.size() + ")");
		if(holder.folder.songs.size() > 0){
			holder.title.setText(holder.folder.displayName + "(" + holder.folder.songs.size() + ")");
		} else {
			gridAdapter.removeItem(holder.folder);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released when the activity is destroyed, and the fields are cleared so
		// that the controller and the adapter are not used again afterwards.
		if(playerController != null){
			playerController.release();
			playerController = null;
			listAdapter = null;
		}
	}
}
