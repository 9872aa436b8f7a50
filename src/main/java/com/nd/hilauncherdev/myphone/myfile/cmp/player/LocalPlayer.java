/*
 * Plays a Playlist's songs through one MediaPlayer at a time, kept in the player field as a
 * TrackPlayer for the song being prepared or played. playIndex and playNext move the playlist,
 * then playCurrent reuses, replaces or builds that TrackPlayer and either starts it or marks it to
 * start once its asynchronous preparation ends. When the track changes or pause arrives during
 * preparation, release goes through stopAsync's posted run, and playRequested tells that run to
 * build the current song's player afterwards. Two Handler tickers report the position every 500 ms
 * and a spinner angle every 200 ms to the PlayerListener.
 */
package com.nd.hilauncherdev.myphone.myfile.cmp.player;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

/**
 * 本地播放器
 * 
 */
public class LocalPlayer implements Player{
	/**
	 * False only while stopAsync's posted run is releasing the player. While it is false,
	 * playCurrent just records playRequested.
	 */
	boolean autoAdvance = true;
	/**
	 * Null when nothing is loaded; its preparing and startOnPrepare flags choose the branches in
	 * pause, playCurrent and stopAsync.
	 */
	TrackPlayer player;
	Playlist playlist;
	PlayerListener listener;
	/**
	 * Set when playback is asked for while a release is pending; pause, stop and onPrepared clear
	 * it.
	 */
	boolean playRequested;
	/**
	 * Keeps re-posting itself until removeCallbacks or until the listener becomes null.
	 */
	Runnable progressTicker = new Runnable(){
		public void run(){
			if(listener!=null){
				if(player!=null){
					listener.onProgress(player.getCurrentPosition());
				}
				handler.postDelayed(this, 500L);
			}
		}
	};
  
	Runnable spinTicker = new Runnable(){
		public void run(){
			if(listener!=null){
				if(player!=null){
					// Steps 30 degrees per 200 ms tick and reports 30, 60 … 360, then wraps to 0,
					// so the next report is 30 again; a full turn takes 12 ticks, or 2.4 s.
					spinAngle = (30 + spinAngle);
					listener.onSpinAngle(spinAngle);
					if(spinAngle >= 360){
						spinAngle = 0;
					}
				}
				handler.postDelayed(this, 200L);
			}
		}
	};
  
	Handler handler;
	int spinAngle;
	/**
	 * Counts errors with code -1 that arrive within one second of the first of a burst.
	 */
	long lastErrorTime, errorCount;

	public LocalPlayer(){
		playlist = new Playlist();
		spinAngle = 0; 
		lastErrorTime = 0L;
		errorCount = 0L;
		// A Handler built without a Looper argument binds to the constructing thread's looper, so
		// every tick and posted release runs on that thread.
		handler = new Handler();
	}

	public void playNext(){
		playlist.next();
		playCurrent();
	}

	public void setPlaylist(Playlist playlist){
		if(playlist!=null){
			this.playlist = playlist;
		}
	} 

	/**
	 * Does nothing when there is no player or when it is prepared but idle. MediaPlayer.pause is
	 * not valid while preparing, so the pending start is dropped by releasing through stopAsync
	 * instead.
	 */
	public void pause(){
		if(player==null){
			
		}else if(player.preparing){
			playRequested = false;
			handler.removeCallbacks(spinTicker);
			if(autoAdvance){
				stopAsync();
			}
			if(listener!=null){
				listener.onPaused();
			}
		}else if(player.isPlaying()){
			handler.removeCallbacks(spinTicker);
			handler.removeCallbacks(progressTicker);
			player.pause();
			if(listener!=null){
				listener.onPaused();
			}
		}
	} 

	private void playCurrent(){
		// The listener can veto the change; it is used without a null check, so setListener must
		// come before any play call.
		if(listener.onPlaylistChanged()==false){
			return ;
		}
		if(!autoAdvance){
			playRequested=true;
			handler.removeCallbacks(spinTicker);
			spinAngle = 0;
			handler.postDelayed(spinTicker, 200L);
		}else if ((playlist != null) && (!playlist.isEmpty())){
			if(player == null){
				player = createPlayer(playlist.getCurrent());
			}
			// Songs are compared by reference, not by Song.equals, so another Song instance with
			// the same key still rebuilds the player.
			if((player != null) && (player.song != playlist.getCurrent())){ 
				if(player!=null&&player.preparing){
					// stop async iff currently preparing 
					playRequested=true;
					handler.removeCallbacks(spinTicker);
					spinAngle = 0;
					handler.postDelayed(spinTicker, 200L); 
					// Returning here leaves the new track to stopAsync's run, which sees
					// playRequested and builds and starts the current song's player.
					stopAsync();
					return;
				}
				
				releasePlayer();
				player = createPlayer(playlist.getCurrent());
			}
			
			if(player==null){
				
			}else if(!player.preparing) {
				if(!player.isPlaying()) {
					handler.removeCallbacks(spinTicker);
					handler.removeCallbacks(progressTicker);
					// Posting the ticker before start puts the first progress report 500 ms into
					// playback.
					handler.postDelayed(progressTicker, 500L);
					player.start();
				}
			}else { 
				handler.removeCallbacks(spinTicker);
				spinAngle = 0;
				handler.postDelayed(spinTicker, 200L);
				// onPrepared reads this flag and calls playCurrent again, which then takes the
				// start branch above.
				player.startOnPrepare=true; 
				}
			}
	}
	
	public void playIndex(int index){
		playlist.setIndex(index);
		playCurrent();
	}

	public void stop(){
		playRequested = false;
		releasePlayer();
		if(listener!=null){
			listener.onStopped();
		}
	} 
	
	private void releasePlayer(){
		handler.removeCallbacks(spinTicker);
		handler.removeCallbacks(progressTicker);
		if(player!=null){
			// MediaPlayer.stop is not valid in every state, so its IllegalStateException is
			// ignored; release and nulling still happen in finally.
			try {
				player.stop();
			} catch (IllegalStateException e) {
			}finally {
				player.release();
				player = null;
			}
		}
	}
	
	/**
	 * Stops and releases in a run posted to the main thread, where every other use of player
	 * runs. If play was requested meanwhile, it builds the current song's player there.
	 */
	private void stopAsync(){
		handler.removeCallbacks(progressTicker);
		handler.post(new Runnable(){
			public void run(){
				if(player!=null){
					autoAdvance=false;
					try {
						player.stop();
					}catch (IllegalStateException e) {
					}finally{
						player.release();
						player = null;
						autoAdvance=true;
						// Repeats playCurrent's start-or-mark logic without asking the listener
						// first.
						if(playRequested){
							player = createPlayer(playlist.getCurrent());
							if(player!=null){
								if(!player.preparing){
									if(!player.isPlaying()){
										handler.removeCallbacks(spinTicker);
										handler.removeCallbacks(progressTicker);
										handler.postDelayed(progressTicker, 500L);
										player.start();
									}
								}else{
									handler.removeCallbacks(spinTicker);
									handler.postDelayed(spinTicker, 200L);
									player.startOnPrepare=true;
								}
							}
						}
					}
				}
			}
		});
	} 

	/**
	 * Returns a TrackPlayer already preparing asynchronously with getAlbum as its data source, or
	 * null. An empty album string reports onTrackError and onTrackChanged and calls stop; a
	 * failure in setDataSource or prepareAsync reports onTrackError. In both cases the new
	 * MediaPlayer is released before null is returned.
	 */
	private TrackPlayer createPlayer(final Song playing){
		final TrackPlayer trackPlayer = new TrackPlayer(this);
		
		String album=playing.getAlbum();
		if(album.length() == 0){
			if(listener!=null){
				listener.onTrackError();
				listener.onTrackChanged(playlist.getCurrent());
			}
			stop();
		}else{
			try {
				trackPlayer.setDataSource(album);
				trackPlayer.song = playing;
				trackPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){ 
					public void onCompletion(MediaPlayer mp) {
						if(listener != null){
							listener.onTrackCompleted();
						}
						// Reads the player field rather than trackPlayer; an advance wraps from
						// the last song to the first.
						if(player.preparing==false){
							playNext();
						}
					}
				});
				trackPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){ 
					public void onPrepared(MediaPlayer mp) {
						trackPlayer.preparing=false;
						playRequested=false;
						
						// A player whose song is no longer current stays prepared but is not
						// started.
						if(!(playlist.getCurrent()==trackPlayer.song)){
							
						}else if(trackPlayer.startOnPrepare){
							trackPlayer.startOnPrepare=false;
							if(listener!=null){
								listener.onPrepared();
							}
							playCurrent();
						}
					}
				});
				trackPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener(){ 
					public boolean onError(MediaPlayer mp, int what, int extra){
						boolean handled = true;
						if(what==MediaPlayer.MEDIA_ERROR_UNKNOWN){
							if(listener != null){
								listener.onTrackError();
							}
							stop();
						}else{
							if (what==-1){
								long now = System.currentTimeMillis();
								// lastErrorTime moves only when a new window opens, so the window
								// runs one second from the burst's first error: errors at 5000,
								// 5400 and 5800 ms give counts 1, 2 and 3, and the third stops
								// playback.
								if((now - lastErrorTime) > 1000L){
									errorCount=1L;
									lastErrorTime = now;
								}else{
									errorCount+=1L;
									if(errorCount > 2L){
										if(listener != null){
											listener.onTrackError();
										}
										stop();
										return handled;
									}
								}
							}
							// Returning false makes MediaPlayer call the completion listener,
							// which moves on to the next song.
							handled=false;
						}
						return handled;
					}
				});
				trackPlayer.preparing=true;
				trackPlayer.prepareAsync();
				
				if(listener != null){
					listener.onTrackChanged(playlist.getCurrent());
				}
				return trackPlayer;
			}catch(IllegalArgumentException e){
				e.printStackTrace();
			}catch( IllegalStateException  e){
				e.printStackTrace();
			}catch( IOException  e){
				e.printStackTrace();
			}
			if(listener!=null){
				listener.onTrackError();
			}
		}
		trackPlayer.release();
		return null;
	}
	
	public Playlist getPlaylist(){
		return this.playlist;
	}

	public boolean isPlaying(){
		// Both queries are guarded by preparing because MediaPlayer does not allow them before
		// preparation finishes; in that case they report false and 0.
		return ((player!=null)&& (!player.preparing) && player.isPlaying());
	}

	public void setListener(PlayerListener listener){
		this.listener = listener;
	}
    
	public int getDuration(){
		return ((player!=null)&& (!player.preparing))?player.getDuration():0 ;
	}
}
