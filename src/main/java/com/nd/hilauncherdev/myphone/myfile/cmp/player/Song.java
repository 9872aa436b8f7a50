/*
 * Metadata for one audio file, whose album value LocalPlayer passes to MediaPlayer.setDataSource;
 * duration and size are also kept as display text. Equality and hashCode use only key, which
 * defaults to -1, so songs never given a key all equal one another.
 */
package com.nd.hilauncherdev.myphone.myfile.cmp.player;

import com.nd.hilauncherdev.myphone.myfile.scan.MediaUtils;

import java.io.Serializable;

public class Song implements Serializable{
	
	private String title;
	private String artist;
	private String album;
	private long trackId;
	private String durationText;
	private String sizeText;
	private long key = -1 ;
	
	public Song() {
		sizeText="未知";
		duration=0;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setArtist(String artist) {
		// Null, an empty string, or a name containing unknown after its first character gets the
		// default artist text.
		if(artist ==null || "".equals(artist) || artist.indexOf("unknown")>0 ){
			this.artist = "未知艺术家";
		}else{
			this.artist = artist;
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
		this.durationText = formatDuration(duration);
	}

	public void setSize(long size) {
		this.sizeText = MediaUtils.formatSize(size);
	}

	public void setKey(long key) {
		this.key = key;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setTrackId(long trackId) {
		this.trackId = trackId;
	}

	private long duration = 0;
	
	/**
	 * Minutes and the seconds left over: 125000 ms gives "02:05".
	 */
	private String formatDuration(long mSecond){
		StringBuilder localStringBuilder = new StringBuilder();
		// Values up to and including 1000 ms count as 0 s, so both 999 ms and 1000 ms give 00:00.
		// Minutes are not capped: 3,725,000 ms is 3725 s, which gives 62:05.
		long second = mSecond > 1000 ? mSecond/1000:0;
		long minute = second >= 60 ? second/60 : 0;
		second = second % 60;
		if(minute <10){
			localStringBuilder.append("0").append(minute);
		}else{
			localStringBuilder.append(minute);
		}
		
		localStringBuilder.append(":");

		if(second < 10){
			localStringBuilder.append("0").append(second);
			
		}else if (second < 100){
			localStringBuilder.append(second);
		}else {
			localStringBuilder.append(second/10);
		}
		return localStringBuilder.toString();
	}
	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (key ^ (key >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Song other = (Song) obj;
		if (key != other.key)
			return false;
		return true;
	}

	
}
