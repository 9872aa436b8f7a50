/*
 * Playback operations PlayerController uses, implemented by LocalPlayer over a Playlist and a
 * PlayerListener.
 */
package com.nd.hilauncherdev.myphone.myfile.cmp.player;

public interface Player {
	Playlist getPlaylist();
	
	void setPlaylist(Playlist playlist);
	
	void setListener(PlayerListener listener);
	
	void playIndex(int index);
	
	boolean isPlaying();
	
	void stop();
	
	void pause();
	
	int getDuration();
}
