// Stand-in for AndEngine's Engine (not the real library): no rendering. A started engine ticks on
// the main Looper once a frame (so Robolectric's clock drives it): engine update handlers, queued
// runnables, then the current scene. The frame is as long as a frame-capping subclass (EngineFPS)
// fills it. Touches on the render surface view arrive as TouchEvents in camera space.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.util.Debug;

public class Engine implements View.OnTouchListener {
	private static final long FRAME_LENGTH_NANOSECONDS = 1000000000L / 30;
	/** Just under the millisecond a frame-capping subclass would sleep at the least. */
	private static final long EARLY_NANOSECONDS = 999999;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// The loop comes round just before the last frame's end, as an unthrottled loop would; a
			// capping subclass tops that up to its frame length (a wait under a millisecond rounds
			// to none), which is then the frame. If it takes the time as it is, its frames got
			// shorter: the next pass comes at a third and is topped up to the new length.
			final long elapsed = Engine.this.mProbe ? Engine.this.mFrameNanoseconds / 3
					: Engine.this.mFrameNanoseconds - EARLY_NANOSECONDS;
			try {
				Engine.this.onUpdate(elapsed);
			} catch (final InterruptedException e) {
				Debug.e("Engine tick interrupted", e);
			}
			if (Engine.this.mFilledNanoseconds > elapsed) {
				Engine.this.mFrameNanoseconds = Engine.this.mFilledNanoseconds;
				Engine.this.mProbe = false;
			} else if (!Engine.this.mProbe) {
				Engine.this.mProbe = true;
			} else {
				Engine.this.mFrameNanoseconds = FRAME_LENGTH_NANOSECONDS;
				Engine.this.mProbe = false;
			}
			if (Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, Math.max(1, Math.round(Engine.this.mFrameNanoseconds / 1000000.0)));
			}
		}
	};
	private long mFrameNanoseconds = FRAME_LENGTH_NANOSECONDS;
	private long mFilledNanoseconds;
	private boolean mProbe;
	private boolean mRunning;
	private Scene mScene;
	private ITouchController mTouchController;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mHandler.postDelayed(this.mTick, FRAME_LENGTH_NANOSECONDS / 1000000);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public void onUpdate(final long pNanosecondsElapsed) throws InterruptedException {
		this.mFilledNanoseconds = pNanosecondsElapsed;
		final float secondsElapsed = pNanosecondsElapsed / 1000000000f;
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(secondsElapsed);
		}
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(secondsElapsed);
		}
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void setTouchController(final ITouchController pTouchController) {
		// Stored but never consulted: onTouch converts touches itself, where AndEngine hands each
		// MotionEvent to this controller.
		this.mTouchController = pTouchController;
	}

	/** Turns the view's pointers into TouchEvents in camera space and gives them to the scene. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		// Touches reach the scene even while the engine is stopped; AndEngine's onTouch ignores
		// them and returns false unless it is running.
		final Scene scene = this.mScene;
		if (scene == null) {
			return true;
		}
		final Camera camera = this.mEngineOptions.getCamera();
		final float scaleX = pView.getWidth() > 0 ? camera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? camera.getHeight() / pView.getHeight() : 1;
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.onPointer(scene, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN, scaleX, scaleY);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.onPointer(scene, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP, scaleX, scaleY);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					this.onPointer(scene, pMotionEvent, i, pMotionEvent.getActionMasked(), scaleX, scaleY);
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void onPointer(final Scene pScene, final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction, final float pScaleX, final float pScaleY) {
		pScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getX(pPointerIndex) * pScaleX, pMotionEvent.getY(pPointerIndex) * pScaleY, pAction, pMotionEvent.getPointerId(pPointerIndex), pMotionEvent));
	}
}
