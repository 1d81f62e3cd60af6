// Stand-in for AndEngine's MusicFactory (not the real library): a prepared MediaPlayer on an asset.
package org.anddev.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final MediaPlayer mediaPlayer = new MediaPlayer();
		final AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(pAssetPath);
		mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
		assetFileDescriptor.close();
		mediaPlayer.prepare();
		// The Music is not added to pMusicManager here, as AndEngine's factory does.
		return new Music(mediaPlayer);
	}
}
