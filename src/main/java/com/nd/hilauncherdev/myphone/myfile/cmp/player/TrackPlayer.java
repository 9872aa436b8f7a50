/*
 * A MediaPlayer that carries the Song it loads plus the preparing and start-when-prepared flags
 * that LocalPlayer sets and reads.
 */
package com.nd.hilauncherdev.myphone.myfile.cmp.player;

import android.media.MediaPlayer;

class TrackPlayer extends MediaPlayer {
	final LocalPlayer owner;
	public Song song;
	public boolean preparing = false;
	public boolean startOnPrepare  = false;

	TrackPlayer(LocalPlayer owner) {
		this.owner = owner;
	}
}
