package com.nd.hilauncherdev.myphone.myfile.cmp.player;

/**
 * Callbacks from the player. They can arrive on the main thread or on the stopAsync worker thread.
 */
public interface PlayerListener {
	
	/**
	 * 播放的音频文件改变
	 */
	void onTrackChanged(Song playing);

	/**
	 * 播放暂停
	 */
	void onPaused();

	/**
	 * 显示进度条滚动
	 * @param position 当前播放位置
	 */
	void onProgress(int position);

	/**
	 * 是否在旋转
	 * @param angle 旋转进度
	 */
	void onSpinAngle(int angle);

	/**
	 * 播放列表改变
	 */
	boolean onPlaylistChanged();

	/**
	 * 播放完一首
	 */
	void onTrackCompleted();

	/**
	 * 播放停止，释放mediaplayer
	 */
	void onStopped();
	
	/** 加载停止 **/
	void onPrepared();

	void onTrackError();

}
