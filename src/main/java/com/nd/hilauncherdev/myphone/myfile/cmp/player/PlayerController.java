/*
 * Connects a LocalPlayer to a BaseFileAdapter so that the file list shows which row is playing and
 * how far it has got. The PlayerListener from createCallback writes playingPosition,
 * pendingPosition, progressMax and progressValue into the adapter and updates the spin, progress
 * and active state of every ProgressView in adapter.progressViews. A phone-state listener pauses
 * playback when a call rings or is answered. release stops playback, detaches the callback,
 * unregisters that listener and leaves the adapter field null.
 */
package com.nd.hilauncherdev.myphone.myfile.cmp.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nd.hilauncherdev.myphone.myfile.adapter.BaseFileAdapter;
import com.nd.hilauncherdev.myphone.myfile.cmp.widget.ProgressView;

import java.util.List;
import java.util.Set;

public class PlayerController{
	Player player;
	BaseFileAdapter  adapter;
	/**
	 * The playlist index seen by the last onPlaylistChanged; starting at -1 makes the first track
	 * count as changed.
	 */
	int lastIndex ;
	boolean keepSpinning;
	private PhoneStateListener phoneListener;
	private TelephonyManager telephonyManager ;
	
	/**
	 * Runs on the thread that built the controller, so onStopped reaches the adapter on that
	 * thread.
	 */
	Handler  handler = new Handler(){
		public void handleMessage(Message msg) {
			if(adapter != null){
				adapter.reset();
				adapter.notifyDataSetChanged();				
			}
		};
	};
	
	public PlayerController(Activity activity,BaseFileAdapter adapter){
		this.adapter = adapter;
		init(activity);
	}
	
	private void init(Activity activity) {
		lastIndex = -1;
		player=new LocalPlayer();
		player.setListener(createCallback());	
		// The string phone is the value of Context.TELEPHONY_SERVICE.
		telephonyManager = ((TelephonyManager)activity.getSystemService("phone"));
		phoneListener = new PhoneStateListener(){
			public void onCallStateChanged(int state, String incomingNumber) {
				// Ringing and off-hook both pause; returning to idle does not resume playback.
				if(state != TelephonyManager.CALL_STATE_IDLE){
					if(player!= null){
						player.pause();
					}
				}
			}
		}; 
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	public void release(){
		Log.i("@@", "music player destory!!");
		// stop still reaches onStopped, which sets pendingPosition to -1, but when release runs on
		// the handler's thread the queued message finds adapter null and skips the reset.
		player.stop();
		player.setListener((PlayerListener)null);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		adapter = null;
	}
	
	private PlayerListener createCallback(){
		return new PlayerListener() {
			
			@Override
			public void onTrackError() {
				adapter.reset();
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onTrackCompleted() {
				adapter.reset();
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onTrackChanged(Song playing) {
			}
			
			@Override
			public void onStopped() {
				adapter.pendingPosition = -1;	
				handler.sendEmptyMessage(0);
			}
			
			@Override
			public void onSpinAngle(int angle) {
				// Every ProgressView gets the same angle; postInvalidate allows the redraw request
				// from any thread.
				for (ProgressView atom : (Set<ProgressView>) adapter.progressViews) {
					atom.setSpinning(true);
					atom.setSpinAngle(angle);
					atom.postInvalidate();
				}
			}
			
			@Override
			public void onProgress(int position) {
				Set <ProgressView>  views = adapter.progressViews ;
				for (ProgressView atom : views) {
					atom.setMax(adapter.progressMax);
					// progressValue holds the position in milliseconds, and the max is the duration
					// from onPrepared.
					adapter.progressValue=position ;
					atom.setProgress(position);
					atom.postInvalidate();
				}
			}
			
			@Override
			public void onPrepared() {
				for (ProgressView atom : (Set<ProgressView>) adapter.progressViews) {
					atom.setSpinning(false);
					atom.setActive(true);
				}
				// Runs after onPrepared has cleared preparing, so getDuration gives the real
				// length in ms rather than 0.
				adapter.progressMax = player.getDuration();
				adapter.progressValue = 0;
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onPaused() {
				for (ProgressView atom : (Set<ProgressView>) adapter.progressViews) {
					atom.setSpinning(false);
					atom.setActive(false);
					atom.postInvalidate();
				}
				adapter.notifyDataSetChanged();
			}
			
			@Override 
			public boolean onPlaylistChanged() {
				// Always returns true, so playCurrent always continues. Example: a last index of 2
				// and a new index of 3 reset the progress to 0, while index 3 a second time keeps
				// the progress and only stops the spin.
				adapter.playingPosition=adapter.pendingPosition = player.getPlaylist().getIndex();
				
				// 判断音乐文件位置是否发生改变。
				if(lastIndex !=adapter. playingPosition){
					adapter.progressValue=0;
					for (ProgressView atom : (Set<ProgressView>) adapter.progressViews) {
						atom.setActive(true);
						atom.setSpinning(keepSpinning);
						atom.setProgress(0.0F);
						atom.postInvalidate();				
					}
				}else{
					for (ProgressView atom : (Set<ProgressView>) adapter.progressViews) {
						atom.setActive(true);
						atom.setSpinning(false);
						atom.postInvalidate();
					}
				}
					lastIndex =adapter. playingPosition;
					
				adapter.notifyDataSetChanged();
				return true;
			}
		};
	}
	
	public void setPlaylist(Playlist playlist){
		player.setPlaylist(playlist);
	}
	
	public void reset() {
		adapter.pendingPosition = -1;
		adapter.notifyDataSetChanged();
		player.pause();
    }

	public void selectIndex(int index){
		Playlist currentPlaylist = player.getPlaylist();
		if(currentPlaylist.isEmpty()){
			player.pause();
		}else{
			List fileList = currentPlaylist.getItems();
			int length = fileList.size();
			// Wraps out-of-range values: with 5 songs any negative index becomes 4 and any index
			// of 5 or more becomes 0.
			if(index < 0){
				index = length -1;
			}else if(index >= length){
				index = 0;
			}
			player.playIndex(index);
		}
	}
	
	public boolean isPlaying(){
		return player.isPlaying();
	}
}
