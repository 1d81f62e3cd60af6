/*
 * Before any sound or vibration, BGM_RSRCS and SND_RSRCS must be assigned and initOptions called;
 * initOptions reads SND_RSRCS.length. setLoadData restores the flags, and getSaveData writes them
 * back. Turning music or sound off pauses the players instead of releasing them, so they can pick
 * up again when switched back on. clearMedia releases both players, and a later initOptions builds
 * a new SoundPool.
 */
package com.evvolia.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

/**
 * Music, sound and vibration options and the players. BGM plays looping on a MediaPlayer, sounds
 * on a SoundPool, both on STREAM_MUSIC. Saved as "music,sound,vibrate" with 1/0 flags.
 */
public class OptionDatas {
	public static int[] BGM_RSRCS;
	public static int[] SND_RSRCS;

	private boolean mIsPlayMusic = true;
	private boolean mIsPlaySound = true;
	private boolean mIsVibrate = true;

	private Context mContext;
	private MediaPlayer mPlayer;
	/**
	 * Index of the BGM loaded into mPlayer, or -1 when there is no player. mBgm instead holds the
	 * last requested index.
	 */
	private int mPlayerBgm = -1;
	private int mBgm = -1;
	/**
	 * Set only by pauseMediaPlayer, so resumeMediaPlayer restarts only a BGM that it paused
	 * itself.
	 */
	private boolean mIsBgmPaused = false;
	private SoundPool mSoundPool;
	private int[] mSoundIds;
	private Vibrator mVibrator;

	public OptionDatas() {
	}

	public String getSaveData() {
		return (mIsPlayMusic ? "1" : "0") + "," + (mIsPlaySound ? "1" : "0") + "," + (mIsVibrate ? "1" : "0");
	}

	/**
	 * Anything but three comma-separated flags (e.g. "" for no file) keeps the defaults.
	 */
	public void setLoadData(String data) {
		if (data == null) return;
		String[] flags = data.trim().split(",");
		if (flags.length < 3) return;
		// Any value other than "0" counts as on, so "1,0,1" gives music on, sound off and vibrate
		// on.
		mIsPlayMusic = !"0".equals(flags[0].trim());
		mIsPlaySound = !"0".equals(flags[1].trim());
		mIsVibrate = !"0".equals(flags[2].trim());
	}

	public void initOptions(Context ctx) {
		mContext = ctx;
		mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		mSoundIds = new int[SND_RSRCS.length];
		for (int i = 0; i < SND_RSRCS.length; i++) {
			if (SND_RSRCS[i] != 0) {
				// A resource id of 0 leaves its slot at 0, and playSoundIndex then skips that
				// index.
				mSoundIds[i] = mSoundPool.load(ctx, SND_RSRCS[i], 1);
			}
		}
		mVibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public boolean isPlayMusic() {
		return mIsPlayMusic;
	}

	public boolean isPlaySound() {
		return mIsPlaySound;
	}

	public boolean isVibrate() {
		return mIsVibrate;
	}

	/**
	 * Toggles music; switched on, the current (last requested) BGM plays.
	 */
	public void changePlayMusic() {
		// For example, playMediaPlayer(2) while music is off only stores 2, and this toggle then
		// creates and starts that BGM.
		changePlayMusic(mBgm);
	}

	public void changePlayMusic(int bgm) {
		mIsPlayMusic = !mIsPlayMusic;
		if (mIsPlayMusic) {
			if (bgm >= 0) playMediaPlayer(bgm);
		} else {
			pausePlayer();
		}
	}

	public void changePlaySound() {
		mIsPlaySound = !mIsPlaySound;
		if (!mIsPlaySound && mSoundPool != null) {
			mSoundPool.autoPause();
		}
	}

	public void changeVibrate() {
		mIsVibrate = !mIsVibrate;
	}

	public void vibrate(long ms) {
		if (mIsVibrate && mVibrator != null) {
			mVibrator.vibrate(ms);
		}
	}

	public void playSoundIndex(int snd) {
		playSoundIndex(snd, false);
	}

	public void playSoundIndex(int snd, boolean loop) {
		// The null check on mSoundPool comes before the mSoundIds lookup, so the call does nothing
		// after clearMedia or before initOptions. An index past SND_RSRCS still throws.
		if (!mIsPlaySound || snd < 0 || mSoundPool == null || mSoundIds[snd] == 0) return;
		mSoundPool.play(mSoundIds[snd], 1f, 1f, 1, loop ? -1 : 0, 1f);
	}

	/**
	 * Loops BGM_RSRCS[bgm]. The index is kept as the current BGM even while music is off.
	 */
	public void playMediaPlayer(int bgm) {
		mBgm = bgm;
		mIsBgmPaused = false;
		if (!mIsPlayMusic || mContext == null) return;
		// A player is reused only for the same index. Any other index releases it and creates a
		// new one.
		if (mPlayer == null || mPlayerBgm != bgm) {
			releasePlayer();
			mPlayer = MediaPlayer.create(mContext, BGM_RSRCS[bgm]);
			if (mPlayer == null) return;
			mPlayer.setLooping(true);
			mPlayerBgm = bgm;
		}
		if (!mPlayer.isPlaying()) {
			mPlayer.start();
		}
	}

	public void stopMediaPlayer() {
		mIsBgmPaused = false;
		if (mPlayer != null) {
			pausePlayer();
			// Rewinds so that the next start plays from the beginning. Clearing mIsBgmPaused keeps
			// resumeMediaPlayer from restarting it.
			mPlayer.seekTo(0);
		}
	}

	public void pauseMediaPlayer() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			mIsBgmPaused = true;
		}
	}

	public void resumeMediaPlayer() {
		if (mIsBgmPaused && mIsPlayMusic && mPlayer != null) {
			mPlayer.start();
		}
		mIsBgmPaused = false;
	}

	public void pauseSound() {
		if (mSoundPool != null) {
			mSoundPool.autoPause();
		}
	}

	public void resumeSound() {
		if (mIsPlaySound && mSoundPool != null) {
			mSoundPool.autoResume();
		}
	}

	/**
	 * Releases the players.
	 */
	public void clearMedia() {
		releasePlayer();
		mIsBgmPaused = false;
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}
	}

	private void pausePlayer() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	private void releasePlayer() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			// Resetting the index makes the next playMediaPlayer create a fresh player even for
			// the same BGM.
			mPlayerBgm = -1;
		}
	}
}
