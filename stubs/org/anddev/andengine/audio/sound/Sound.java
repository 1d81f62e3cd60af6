// Stand-in for AndEngine's Sound (not the real library): a MediaPlayer. The game switches audio
// off, so nothing plays it.
package org.anddev.andengine.audio.sound;

import android.media.MediaPlayer;

public class Sound {
	private final MediaPlayer mMediaPlayer;

	public Sound(final MediaPlayer pMediaPlayer) {
		this.mMediaPlayer = pMediaPlayer;
	}

	public void play() {
		this.mMediaPlayer.seekTo(0);
		this.mMediaPlayer.start();
	}

	public void stop() {
		// Pauses, since a stopped MediaPlayer must be prepared again before it can start;
		// AndEngine's stop ends the stream.
		this.mMediaPlayer.pause();
	}

	public void release() {
		this.mMediaPlayer.release();
	}
}
