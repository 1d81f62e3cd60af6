/*
 * Base activity for an AndEngine game that keeps a stack of actScene objects, with the last entry
 * as the scene the engine shows. pushScene, popScene and changeScene do not change the stack
 * themselves. Each queues a Runnable on ScheduledFIFOHandler, which the engine runs on its next
 * update, and the isChangedScene flag ignores further scene requests until that Runnable finishes.
 * The engine calls onLoadEngine, onLoadResources and onLoadScene in turn, which build the engine,
 * then the empty stack and global resources, then the scene returned by firstScene. Music and
 * sounds are registered by asset path and played, paused or stopped by integer id.
 */
package com.evvolia.base;

import android.os.Bundle;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public abstract class actMain extends LayoutGameActivity  {
	
	/**
	 * World size of the camera; FillResolutionPolicy stretches this 800x480 area over the whole
	 * screen.
	 */
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	
	private Camera mCamera;
	/**
	 * Scene stack, created in onLoadResources and null before that; the last element is the
	 * current scene.
	 */
	private ArrayList<actScene> mListScene;

	/**
	 * Lookup runs in two steps: id to asset path here, then asset path to the loaded Music in
	 * mMusic; the sound maps work the same way.
	 */
	private HashMap<Integer,String> mMusicID;
	private HashMap<String,Music> mMusic;
	private HashMap<Integer,String> mSoundID;
	private HashMap<String,Sound> mSound;
	/**
	 * Registered with the engine in onLoadResources, so queued scene changes run on the engine's
	 * update pass.
	 */
	protected ScheduledFIFOHandler mScheduledFIFOHandler = new ScheduledFIFOHandler();
	
	/**
	 * Next id to hand out; ids start at 0, rise by one per new asset and are never reused.
	 */
	private int mMusicIndex = 0;
	private int mSoundIndex = 0;
	/**
	 * Together with mPlayMusicId, remembers the last track started so onResumeGame can restart it
	 * after a pause.
	 */
	private boolean isPlayMusic = false;
	private boolean isSoundOn = true;
	
	private final boolean isSoundOn()
	{
		return isSoundOn;
	}
	
	private final void setSoundOn( boolean on )
	{
		isSoundOn = on;
	}

	private int mPlayMusicId = 0;
	
	/**
	 * True from the moment a scene change is queued until its Runnable has run.
	 */
	private boolean isChangedScene = false;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
	    super.onCreate(pSavedInstanceState);
	}

	/**
	 * Runnables may be posted from any thread; on each engine update all of them run in insertion
	 * order, then the list is cleared. Both methods are synchronized on the handler, so a post
	 * cannot interleave with a running batch.
	 */
	public static class ScheduledFIFOHandler implements IUpdateHandler {
		// ===========================================================
		// Fields
		// ===========================================================

		private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		@Override
		public synchronized void onUpdate(final float pSecondsElapsed) {
			final ArrayList<Runnable> runnables = this.mRunnables;
			// Only the runnables present when the update starts are run in this pass.
			final int runnableCount = runnables.size();
			for (int i = 0; i < runnableCount; i++) {
				runnables.get(i).run();
			}
			runnables.clear();
		}

		@Override
		public void reset() {
			this.mRunnables.clear();
		}

		// ===========================================================
		// Methods
		// ===========================================================

		public synchronized void postRunnable(final Runnable pRunnable) {
			this.mRunnables.add(pRunnable);
		}
	}
	
	/**
	 * Returns the top of the stack, or null when the stack is not yet created or is empty.
	 */
	protected final actScene getCurScene()
	{
		if( mListScene != null && mListScene.size()>0 ) {
			return mListScene.get( mListScene.size()-1);
		}
		return null;
	}
	
	/**
	 * Pauses the current scene but keeps it on the stack under the new one. A call made while
	 * another change is pending is dropped without notice.
	 */
	protected final synchronized void pushScene(final actScene newScene)
	{
		if( isChangedScene) return;
		
		isChangedScene = true;
		this.mScheduledFIFOHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				actScene curScene = getCurScene();
				if( curScene != null ) {
					curScene.onScenePause();
				}
				// Added before loading, so getCurScene already returns the new scene inside its
				// own load callbacks.
				mListScene.add(newScene);
				newScene.onLoadResources();
				newScene.mScene = newScene.onLoadScene();
				newScene.onLoadComplete();
				// The engine is switched only after loading finishes, so it never draws a
				// half-built scene.
				mEngine.setScene(newScene.mScene);
				isChangedScene = false;
			}
			
		});
	}
	
	/**
	 * Exits and releases the top scene, then shows and resumes the one below it; if the stack
	 * becomes empty, the engine's scene is left as it was.
	 */
	protected final synchronized void popScene()
	{
		if( isChangedScene) return;
		
		isChangedScene = true;
		this.mScheduledFIFOHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				actScene curScene = getCurScene();
				if( curScene != null ) {
					curScene.onLoadExit();
					curScene.onRelease();
					mListScene.remove(curScene);
				}
				
				curScene = getCurScene();
				if( curScene != null ) {
					mEngine.setScene(curScene.mScene);
					curScene.onSceneResume();
				}
				
				isChangedScene = false;
			}
			
		});
	}

	/**
	 * Replaces the top scene, so the stack depth stays the same, or grows from 0 to 1 when the
	 * stack is empty.
	 */
	protected final synchronized void changeScene(final actScene newScene)
	{
		if( isChangedScene) return;
		
		isChangedScene = true;
		this.mScheduledFIFOHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				actScene curScene = getCurScene();
				if( curScene != null ) {
					curScene.onLoadExit();
					curScene.onRelease();
					mListScene.remove(curScene);
				}

				mListScene.add(newScene);
				newScene.onLoadResources();
				newScene.mScene = newScene.onLoadScene();
				newScene.onLoadComplete();
				mEngine.setScene(newScene.mScene);
				isChangedScene = false;
			}
			
		});
	}
	
	/**
	 * The engine is built as an EngineFPS with 30, using the fixed 800x480 camera in landscape.
	 */
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions opt = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera)
												.setNeedsMusic(false)
												.setNeedsSound(false);
		opt.getRenderOptions().disableExtensionVertexBufferObjects();	
		mEngine = new EngineFPS( opt, 30 );
		return mEngine;
	}
	
	protected abstract actScene firstScene();
	protected abstract void onLoadGlobalResources();
	protected abstract void onLoadGlobalRelease();
	
	@Override
	public void onLoadResources() {
		// Registered first so scene changes requested from onLoadGlobalResources are run on the
		// next update.
		mEngine.registerUpdateHandler(this.mScheduledFIFOHandler);
		// With the options built in onLoadEngine, both flags are false, so the audio maps stay
		// null and sound is switched off.
		if (mEngine.getEngineOptions().needsMusic() || mEngine.getEngineOptions().needsSound()) {
			if( mEngine.getEngineOptions().needsMusic() ) {
				mMusic = new HashMap<String,Music>();
				mMusicID = new HashMap<Integer,String>();
				mMusicIndex = 0;
			}
			if( mEngine.getEngineOptions().needsSound() ) {
				mSound = new HashMap<String,Sound>();
				mSoundID = new HashMap<Integer,String>();
				mSoundIndex = 0;
			}
			setSoundOn(true);

		} else {
			setSoundOn(false);
		}
		
		mListScene = new ArrayList<actScene>();
		onLoadGlobalResources();
	}

	@Override
	public Scene onLoadScene() {
		// On first start the stack is empty, so firstScene becomes its only entry before it is
		// loaded.
		actScene scene = getCurScene();
		if( scene == null ) {
			scene = firstScene();
			mListScene.add(scene);
		}
		scene.onLoadResources();
		scene.onLoadScene();
		scene.onLoadComplete();
		
		return scene.mScene;
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	protected void onResume()
	{
	    super.onResume();
	}

	@Override
	protected void onPause()
	{
	    super.onPause();
	}
	
    @Override
    public void onResumeGame() {
            super.onResumeGame();

            // Only a track last started by playMusic and not stopped is restarted.
            if( isPlayMusic ) {
            	playMusic( mPlayMusicId );
            }
    }

    @Override
    public void onPauseGame() {
            super.onPauseGame();

            if( isPlayMusic ) {
            	pauseMusic( mPlayMusicId );
            }
    }
    
	/**
	 * Returns the id for assetPath, or -1 when music is off or the asset fails to load. For
	 * example, adding a.ogg then b.ogg gives 0 and 1, and adding a.ogg again returns 0.
	 */
	protected final int addMusic(final String assetPath, boolean looping)
	{
		if( mMusic == null ) return -1;
		if( mMusicID == null ) return -1;
		
		int id = -1;
		try {
			// The asset is loaded before the duplicate check, so a repeated path still costs one
			// load and release.
			final Music music = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, assetPath);
			music.setLooping(looping);
			
			// Already registered: drop the new instance and hand back the existing id
			if( mMusic.containsKey(assetPath) && mMusicID.containsValue(assetPath) ) {
				// Linear scan of ids to find the one that maps to this path.
				Set<Integer> keyset = mMusicID.keySet();
				int index = 0;
				Object[] hashkeys = keyset.toArray();
				while( index < hashkeys.length ) {
					id = (Integer)hashkeys[index];
					
					Object key = mMusicID.get(id);
					if( assetPath.compareTo( (String)key ) == 0 ) {
						music.release();
						return id;
					}
					index++;
				}
			}
			
			mMusicID.put( mMusicIndex++, assetPath );
			mMusic.put(assetPath, music);
			
			// mMusicIndex was post-incremented, so the id just stored is one less.
			id = (mMusicIndex-1);
		}
		catch(final IllegalStateException e) {
			e.printStackTrace();
			id = -1;
		}
		catch (final IOException e) {
			e.printStackTrace();
			id = -1;
		}
		return id;
	}
	
	/**
	 * Does nothing when sound is off or the id is unknown; on success the id is kept for resume.
	 */
	protected final void playMusic(int id)
	{
		if( mMusic == null ) return;
		if( mMusicID == null ) return;
		
		Object key = mMusicID.get(id);
		if( isSoundOn() && key != null && mMusic.get(key) != null ) {
			try {
				mMusic.get(key).play();
				isPlayMusic = true;
				mPlayMusicId = id;
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	protected final void stopMusic(int id)
	{
		if( mMusic == null ) return;
		if( mMusicID == null ) return;
		
		Object key = mMusicID.get(id);
		if( key != null && mMusic.get(key) != null ) {
			// Cleared before stopping, so onResumeGame will not restart this track.
			isPlayMusic = false;
			mPlayMusicId = id;
			try {
				if( mMusic.get(key).isPlaying() ) {
					mMusic.get(key).stop();
					try {
						// Android's MediaPlayer must be prepared again after stop before it can
						// play; seekTo(0) then rewinds to the start.
						mMusic.get(key).getMediaPlayer().prepare();
						mMusic.get(key).seekTo(0);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Leaves isPlayMusic set, which is how onResumeGame resumes the track paused in onPauseGame.
	 */
	protected final void pauseMusic(int id)
	{
		if( mMusic == null ) return;
		if( mMusicID == null ) return;
		
		Object key = mMusicID.get(id);
		if( key != null && mMusic.get(key) != null ) {
			try {
				if( mMusic.get(key).isPlaying() ) {
					mMusic.get(key).pause();
					try {
						mMusic.get(key).getMediaPlayer().prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Releases every registered track, then nulls both maps so later audio calls return early.
	 */
	private final void destroyMusic()
	{
		if( mMusic == null ) return;
		if( mMusicID == null ) return;
		
		Set<Integer> keyset = mMusicID.keySet();
		int index = 0;
		Object[] hashkeys = keyset.toArray();
		while( index < hashkeys.length ) {
			int id = (Integer)hashkeys[index];

			Object key = mMusicID.get(id);
			if( key != null && mMusic.get(key) != null ) {
				try {
					mMusic.get(key).release();
				} catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			index++;
		}
		mMusic.clear();
		mMusicID.clear();
		mMusic = null;
		mMusicID = null;
	}

	/**
	 * Same id scheme as addMusic, with a separate counter, so a music id and a sound id can share
	 * a value.
	 */
	protected final int addSound(final String assetPath)
	{
		if( mSound == null ) return -1;
		if( mSoundID == null ) return -1;

		int id = -1;
		try {
			final Sound sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, assetPath);
			
			// Already registered: drop the new instance and hand back the existing id
			if( mSound.containsKey(assetPath) && mSoundID.containsValue(assetPath) ) {
				Set<Integer> keyset = mSoundID.keySet();
				int index = 0;
				Object[] hashkeys = keyset.toArray();
				while( index < hashkeys.length ) {
					id = (Integer)hashkeys[index];
					
					Object key = mSoundID.get(id);
					if( assetPath.compareTo( (String)key ) == 0 ) {
						sound.release();
						return id;
					}
					index++;
				}
			}
			
			mSoundID.put( mSoundIndex++, assetPath );
			mSound.put(assetPath, sound);
			
			id = mSoundIndex-1;
		}
		catch(final IllegalStateException e) {
			e.printStackTrace();
			id = -1;
		}
		catch (final IOException e) {
			e.printStackTrace();
			id = -1;
		}
		return id;
	}
	
	/**
	 * Ignored when sound is off or the id is not registered.
	 */
	protected final void playSound(int id)
	{
		if( mSound == null ) return;
		if( mSoundID == null ) return;
		
		Object key = mSoundID.get(id);
		if( isSoundOn() && key != null && mSound.get(key) != null ) {
			try {
				mSound.get(key).play();
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected final void stopSound(int id)
	{
		if( mSound == null ) return;
		if( mSoundID == null ) return;
		
		Object key = mSoundID.get(id);
		if( key != null && mSound.get(key) != null ) {
			try {
				mSound.get(key).stop();
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Releases every sound, then nulls both maps like destroyMusic.
	 */
	private final void destroySound()
	{
		if( mSound == null ) return;
		if( mSoundID == null ) return;
		
		Set<Integer> keyset = mSoundID.keySet();
		int index = 0;
		Object[] hashkeys = keyset.toArray();
		while( index < hashkeys.length ) {
			int id = (Integer)hashkeys[index];
			
			Object key = mSoundID.get(id);
			if( key != null && mSound.get(key) != null ) {
				try {
					mSound.get(key).release();
				} catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			index++;
		}
		mSound.clear();
		mSoundID.clear();
		mSound = null;
		mSoundID = null;
	}

	@Override
	protected void onDestroy()
	{
	    super.onDestroy();

	    // Only the top scene gets onLoadExit and onRelease; the entry below it is then taken off
	    // the list.
	    actScene scene = getCurScene();
		if( scene != null ) {
			mListScene.remove(scene);
			scene.onLoadExit();
			scene.onRelease();
			scene = getCurScene();
			mListScene.remove(scene);
		}
		// Global resources are released before audio and before the pending scene changes are
		// discarded.
		onLoadGlobalRelease();
	    
		destroyMusic();
		destroySound();
		
		this.mScheduledFIFOHandler.reset();
		System.gc();
	}
	
	/**
	 * super.onBackPressed is not called, so the current scene alone decides what Back does; with
	 * no scene, Back is ignored.
	 */
	@Override
	public void onBackPressed()
	{
		actScene scene = getCurScene();
		if( scene == null ) return;
		
		scene.onBackPressed();
	}
	
    /**
     * Returning 0 for both ids lets the LayoutGameActivity base class look up the layout and
     * render view.
     */
    @Override
    protected int getLayoutID() {
            return 0;
    }

    @Override
    protected int getRenderSurfaceViewID() {
            return 0;
    }

    // The search key is swallowed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
            {
            	return true;
            }
        }
    	return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
        {
            // Consumed here as well, so a long press on the search key is not handled by the
            // default code either.
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
            {
            	return true;
            }
        }
    	return super.onKeyLongPress(keyCode, event);
    }

}
