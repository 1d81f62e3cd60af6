// Stand-in for AndEngine's Music (not the real library): a MediaPlayer. The game switches audio
// off, so nothing plays it.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
	private final MediaPlayer mMediaPlayer;

	public Music(final MediaPlayer pMediaPlayer) {
		this.mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() {
		return this.mMediaPlayer;
	}

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	public void play() {
		this.mMediaPlayer.start();
	}

	public void stop() {
		this.mMediaPlayer.stop();
	}

	public void pause() {
		this.mMediaPlayer.pause();
	}

	public void seekTo(final int pMilliseconds) {
		this.mMediaPlayer.seekTo(pMilliseconds);
	}

	public void setLooping(final boolean pLooping) {
		this.mMediaPlayer.setLooping(pLooping);
	}

	public void release() {
		this.mMediaPlayer.release();
	}
}
