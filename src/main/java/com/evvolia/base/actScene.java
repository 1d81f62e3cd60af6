/*
 * Base class for AndEngine scenes that keeps per-scene lists of textures, texture regions and
 * entities, so they can be built, loaded and later freed together. A subclass registers atlases
 * with addTexture and fills them with addTextureRegion. onLoadResources then packs and loads each
 * atlas, and onLoadScene creates the Scene that the parentless addSprite-family overloads attach
 * to. Music, sound and scene-stack calls are forwarded to the actMain activity, and the last
 * played music id is remembered so pause, resume and exit can act on it. onRelease tears
 * everything down through unloadDatas and leaves the lists null, so no further resources can be
 * registered on the instance.
 */
package com.evvolia.base;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * Being abstract and implementing both listener interfaces without shown bodies, subclasses must
 * supply the scene-touch and accelerometer callbacks; onLoadScene registers this object as the
 * scene touch listener.
 */
public abstract class actScene implements Scene.IOnSceneTouchListener, IAccelerometerListener
{
	//! 기본 텍스쳐 옵션
	public final static TextureOptions TEXTUREOPTIONDEFAULT = TextureOptions.BILINEAR;

	//! 영역 터치 콜백
	public static interface OnAreaTouchedistener
	{
		/**
		 * Whatever this returns becomes the sprite's own onAreaTouched result, so true reports the
		 * touch as handled.
		 */
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	} 

	/**
	 * Null until onLoadScene runs and again after unloadDatas; every add overload without a parent
	 * entity attaches to it and so must run in between.
	 */
	public Scene mScene;
	protected actMain mAct;
	protected Engine mEngine;

	/**
	 * Every element is cast to BuildableTextureAtlas in onLoadResources, so only buildable atlases
	 * may be registered here.
	 */
	private ArrayList<ITexture> mTextures; 
	/**
	 * Regions whose texture buffers unloadDatas releases.
	 */
	private ArrayList<BaseTextureRegion> mTextureRegions;
	/**
	 * Entities created by the add helpers or registered by addEntites; unloadDatas frees each
	 * one's buffers recursively.
	 */
	private ArrayList<IEntity> mEntities;

	//! 액티비티로부터 리소스 관리
	private boolean isPlayMusic = false;
	/**
	 * Last id passed to playMusic or stopMusic; the lifecycle hooks use it only while isPlayMusic
	 * is true.
	 */
	private int mPlayMusicId = 0;

  /**
   * Constructor
   * @param act : activity 객체
   * @param eng : 사용할 엔진
   */
	public actScene(actMain act, Engine eng)
	{
		mAct = act;
		mEngine = eng;
		mTextures = new ArrayList<ITexture>();
		mTextureRegions = new ArrayList<BaseTextureRegion>();
		mEntities = new ArrayList<IEntity>(); 
	}

  
  /**
   * 등록된 텍스쳐를 빌드하고 로딩한다
   */
	protected void onLoadResources()
	{
		// BlackPawnTextureBuilder packs the queued regions into each atlas with 1 pixel spacing;
		// because the try wraps the whole loop, a packing exception is logged and the remaining
		// atlases are not built.
		try 
		{
			for(int i=0;i<mTextures.size();i++)
			{
				((BuildableTextureAtlas)mTextures.get(i)).build(new BlackPawnTextureBuilder<>(1));
			}
		} 
		catch (final ITextureBuilder.TextureAtlasSourcePackingException e) 
		{
			Debug.e(e);
		}

		// Loading follows building so each atlas is handed to the texture manager after its
		// regions have been placed.
		for(int i=0;i<mTextures.size();i++)
		{
			mAct.getEngine().getTextureManager().loadTexture(mTextures.get(i));
		}
	}

	/**
	 * 씬에서 백키 눌러졌을때 호출됨
	 */
	protected void onBackPressed()
	{
		/* 기본동작은 없음*/
	}

  /**
   * 씬이 로딩될때
   */
	protected Scene onLoadScene()
	{
		// A fresh scene replaces any previous mScene; touch-area binding keeps a touch that starts
		// on an area routed to that area as it moves.
		mScene = new Scene();

		//! 씬 배경색
		mScene.setBackground(new ColorBackground(0.0f,0.0f,0.0f)); 
		//! 씬 터치 이벤트 설정
		mScene.setTouchAreaBindingEnabled(true);

		mScene.setOnSceneTouchListener(this);

		// Touches are offered to registered areas starting with the topmost one.
		mScene.setOnAreaTouchTraversalFrontToBack(); 

		return mScene;

	}

  /**
   * 엔진이 Running일때
   */
	protected void onLoadComplete()
	{

	}

  /**
   * 씬이 Exit될때
   */
	protected void onLoadExit()
	{
		//! 사운드 관리
		if(isPlayMusic)
			stopMusic(mPlayMusicId);		 
	} 
  
  /**
   * 사용한 메모리 정리한다
   */
	protected void onRelease()
	{
		// The lists are nulled only after unloadDatas has used them; any later add helper or
		// unloadDatas call would throw NullPointerException.
		unloadDatas();

		mTextures = null;
		mTextureRegions = null;
		mEntities = null;
		System.gc();
	}

	/**
	 * Requires mScene non-null, since clearScene dereferences it; scene-tree buffers are freed
	 * before clearScene detaches the tree, because afterwards the scene no longer reaches its
	 * children, then tracked entities are freed individually to cover ones attached elsewhere.
	 */
	protected void unloadDatas()
	{
		//! 사용한 엔티티를가져오기 위한 재귀함수
		unLoadSpriteBuffer(mScene);
		//! 부모씬에서 개체들 detach
		clearScene(mScene);

		//! 기본 엔티티 정보 제거
		for(int i = 0; i < mEntities.size(); i++)
			unLoadSpriteBuffer(mEntities.get(i));
		// Region texture buffers go next, then the atlases themselves are unloaded from the
		// texture manager.
		for(int i = 0; i < mTextureRegions.size(); i++)
			BufferObjectManager.getActiveInstance().unloadBufferObject(mTextureRegions.get(i).getTextureBuffer());
		for(int i=0;i<mTextures.size();i++)
			mAct.getEngine().getTextureManager().unloadTexture(mTextures.get(i)); 

		mTextures.clear();
		mTextureRegions.clear();
		mEntities.clear();

		// After this, the next sprite helper needs a new onLoadScene call first.
		mScene = null;
	}

	/**
	 * Only pauses; isPlayMusic stays set so onSceneResume can restart the same track.
	 */
	protected void onScenePause()
	{
		//! 음악 관리
		if(isPlayMusic)
			pauseMusic(mPlayMusicId);
	}
	/**
	 * playMusic re-records the same id and keeps isPlayMusic true.
	 */
	protected void onSceneResume()
	{
		//! 음악 관리
		if(isPlayMusic)
			playMusic(mPlayMusicId);		 
	}

	/**
	 * These three scene-stack helpers only delegate to mAct.
	 */
	protected final void pushScene(actScene scene)
	{
		mAct.pushScene(scene);
	}

	protected final void popScene()
	{
		mAct.popScene();
	}

	protected final void changeScene(actScene scene)
	{
		mAct.changeScene(scene);
	} 

	/*
	 * 음악 설정 추가
	 */
	protected final int addMusic(String waveFileName, boolean loop)
	{
		// The returned id is what playMusic, stopMusic and pauseMusic expect.
		return mAct.addMusic(waveFileName, loop);
	}

	/*
	 * 음악 재생
	 */
	protected final void playMusic(int testID) 
	{
		// Recording the id lets onScenePause, onSceneResume and onLoadExit act on this track; a
		// second playMusic overwrites it, so only the latest track is handled by those hooks.
		mAct.playMusic(testID);

		//! 사운드 관리
		isPlayMusic = true; 
		mPlayMusicId = testID; 
	}

	/*
	 * 음악 정지
	 */
	protected final void stopMusic(int testID) 
	{
		//! 사운드 관리
		isPlayMusic = false; 
		// Clearing the flag first means onLoadExit will not stop the track again and onSceneResume
		// will not restart it.
		mPlayMusicId = testID; 

		mAct.stopMusic(testID);
	}

	protected final void pauseMusic(int testID) 
	{
		// Unlike stopMusic, the flag is left as is, so a later onSceneResume plays the track
		// again.
		mAct.pauseMusic(testID);
	}

	/*
	 * 사운드 설정 추가
	 */
	protected final int addSound(String waveFileName)
	{
		// Sound ids are not recorded, so the scene lifecycle hooks never pause or stop sounds.
		return mAct.addSound(waveFileName);
	}

	/*
	 * 특정 사운드 재생
	 */
	protected final void playSound(int soundId)
	{
		mAct.playSound(soundId);
	}

	/* 사운드 멈추기 */
	protected final void stopSound(int testSounndID)
	{
		mAct.stopSound(testSounndID);
	}

	/*
	 * 텍스쳐 설정
	 */
	protected final ITexture addTexture(int width, int height)
	{
		// Default bilinear filtering; the atlas is registered so onLoadResources builds and loads
		// it, which means regions must be added before that call.
		BuildableBitmapTextureAtlas texsure = new BuildableBitmapTextureAtlas(width, height, TEXTUREOPTIONDEFAULT);
		mTextures.add(texsure);		
		return texsure;
	}

	protected final ITexture addTexture(int width, int height, TextureOptions option)
	{
		BuildableBitmapTextureAtlas texsure = new BuildableBitmapTextureAtlas(width, height, option);
		mTextures.add(texsure);		
		return texsure;
	}

	protected final void addTexture(ITexture texture)
	{
		// The texture must be a BuildableTextureAtlas, or the cast in onLoadResources throws
		// ClassCastException.
		mTextures.add(texture);		
	} 

	/*
	 * assets 디렉토리의 텍스쳐 파일을 스프라이트에 적용 
	 */
	protected final TextureRegion addTextureRegion(BuildableBitmapTextureAtlas pTexture, String path)
	{
		TextureRegion region;  
		// The region's position in the atlas is settled only when the atlas is built in
		// onLoadResources.
		region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pTexture, mAct, path);
		mTextureRegions.add(region);

		return region;
	}

	/*
	 * resource의 drawable 디렉토리의 텍스쳐 파일을 적용 
	 */
	protected final TextureRegion addTextureRegion(BuildableBitmapTextureAtlas pTexture, int rsrcId)
	{
		TextureRegion region;  
		// Same as the asset overload but reads an Android resource id.
		region = BitmapTextureAtlasTextureRegionFactory.createFromResource(pTexture, mAct, rsrcId);
		mTextureRegions.add(region);

		return region;
	}

	protected final TiledTextureRegion addTextureRegion(BuildableBitmapTextureAtlas pTexture, String path, int col, int row)
	{
		TiledTextureRegion tregion;  
		// The image is split into a col by row grid; 4 columns and 2 rows give 8 tiles.
		tregion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pTexture, mAct, path, col, row);
		mTextureRegions.add(tregion);

		return tregion;
	}

	protected final void addTextureRegion(BaseTextureRegion pTextureRegion)
	{ 
		// Registers a region created elsewhere only so its texture buffer is unloaded with the
		// rest.
		mTextureRegions.add(pTextureRegion);
	}

	protected final TextureRegion addTextureRegion2(BuildableBitmapTextureAtlas pTexture, String filePath)
	{
		TextureRegion region;  

		// Reads from a filesystem path rather than the assets folder.
		FileBitmapTextureAtlasSource bitmap = new FileBitmapTextureAtlasSource(new File(filePath));
		region = BitmapTextureAtlasTextureRegionFactory.createFromSource(pTexture, bitmap);

		mTextureRegions.add(region);

		return region;
	}
 

	protected final Sprite addSprite(float X, float Y, TextureRegion texRegion)
	{
		Sprite s;  
		// Tracked for unloading and attached directly to mScene.
		s = new Sprite(X,Y,texRegion);
		mEntities.add(s);
		mScene.attachChild(s); 
		return s;  
	}

	protected final Sprite addSprite(IEntity entity, float X, float Y, TextureRegion texRegion)
	{
		Sprite s;  
		s = new Sprite(X,Y,texRegion);
		mEntities.add(s);
		entity.attachChild(s); 
		return s;  
	}

	protected final Sprite addSprite(float X, float Y, TextureRegion texRegion, final OnAreaTouchedistener listener)
	{
		Sprite s;  
		// The anonymous subclass forwards area touches to the listener and returns false when
		// there is none.
		s = new Sprite(X,Y,texRegion)
		{ 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{   

				if(listener != null)
				{
					return listener.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				else
					return false;
			}
		};
		mEntities.add(s);


		// Only sprites with a listener become touch areas, so a null listener yields a sprite that
		// never receives area touches.
		if(listener != null)
		{
			mScene.registerTouchArea(s);
		}
		mScene.attachChild(s); 
		return s;  
	} 

	protected final Sprite addSprite(IEntity pentity, float X, float Y, TextureRegion texRegion, final OnAreaTouchedistener listener)
	{
		Sprite s;  
		s = new Sprite(X,Y,texRegion)
		{ 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{   

				if(listener != null)
				{
					return listener.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				else
					return false;
			}
		};
		mEntities.add(s);


		if(listener != null)
		{
			// The touch area is registered on mScene, not on pentity, and clearScene removes it
			// only from mScene.
			mScene.registerTouchArea(s);
		}
		pentity.attachChild(s); 
		return s;  
	} 


	protected final TiledSprite addTiledSprite(float X, float Y, TiledTextureRegion texRegion)
	{
		TiledSprite s;  
		// Plain tiled sprite, tracked and attached to the scene root.
		s = new TiledSprite(X,Y,texRegion);
		mEntities.add(s);
		mScene.attachChild(s); 
		return s;  
	}

	protected final TiledSprite addTiledSprite(IEntity entity, float X, float Y, TiledTextureRegion texRegion)
	{
		TiledSprite s;  
		s = new TiledSprite(X,Y,texRegion);
		mEntities.add(s);
		entity.attachChild(s); 
		return s;  
	}

	protected final TiledSprite addTiledSprite(float X, float Y, TiledTextureRegion texRegion, final OnAreaTouchedistener listener)
	{
		TiledSprite s;  
		// Same listener forwarding as the Sprite overloads, for tiled sprites.
		s = new TiledSprite(X,Y,texRegion)
		{ 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{   

				if(listener != null)
				{
					return listener.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				else
					return false;
			}
		};
		mEntities.add(s);


		if(listener != null)
		{
			mScene.registerTouchArea(s);
		}

		mScene.attachChild(s); 
		return s;  
	} 

	protected final TiledSprite addTiledSprite(IEntity entity, float X, float Y, TiledTextureRegion texRegion, final OnAreaTouchedistener listener)
	{
		TiledSprite s;  
		s = new TiledSprite(X,Y,texRegion)
		{ 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{   

				if(listener != null)
				{
					return listener.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				else
					return false;
			}
		};
		mEntities.add(s);


		if(listener != null)
		{
			mScene.registerTouchArea(s);
		}
		entity.attachChild(s); 
		return s;  
	} 


	protected final AnimatedSprite addAnimatedSprite(float X, float Y, TiledTextureRegion texRegion)
	{
		AnimatedSprite s;  
		// Animated sprite tracked and attached to mScene; animation is left to the caller.
		s = new AnimatedSprite(X,Y,texRegion);
		mEntities.add(s);
		mScene.attachChild(s); 
		return s;  
	}

	protected final AnimatedSprite addAnimatedSprite(IEntity entity, float X, float Y, TiledTextureRegion texRegion)
	{
		AnimatedSprite s;  
		s = new AnimatedSprite(X,Y,texRegion);
		mEntities.add(s);
		entity.attachChild(s); 
		return s;  
	}

	protected final AnimatedSprite addAnimatedSprite(float X, float Y, TiledTextureRegion texRegion, final OnAreaTouchedistener listener)
	{
		AnimatedSprite s;  
		// Listener forwarding identical to the other touchable overloads.
		s = new AnimatedSprite(X,Y,texRegion)
		{ 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{   

				if(listener != null)
				{
					return listener.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY); 
				}
				else
					return false;
			}
		};
		mEntities.add(s);


		if(listener != null)
		{
			mScene.registerTouchArea(s);
		}
		mScene.attachChild(s); 
		return s;  
	}

	protected final AnimatedSprite addAnimatedSprite(IEntity entity, float X, float Y, TiledTextureRegion texRegion, final OnAreaTouchedistener listener)
	{
		AnimatedSprite s;  
		s = new AnimatedSprite(X,Y,texRegion)
		{ 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{   

				if(listener != null)
				{
					return listener.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY); 
				}
				else
					return false;
			}
		};
		mEntities.add(s);

		if(listener != null)
		{
			mScene.registerTouchArea(s);
		}
		entity.attachChild(s); 
		return s;  
	}

	/*
	 * 그외 엔티티는 여기에 추가해서 패러미터에 넣어주면 재귀로 돌면서 버퍼를 제거한다. 
	 */
	protected final void addEntites(IEntity... entArray)
	{
		// Lets shapes or other entities built outside these helpers have their buffers freed by
		// unloadDatas.
		for(int i=0;i<entArray.length;i++)
		{
			mEntities.add(entArray[i]);
		}
	}


	/*
	 * 삭제한 스프라이트의 버퍼 delete
	 */
	protected final void unLoadSpriteBuffer(IEntity entity)
	{  
		// Children are freed before the entity itself; sprites release their vertex and
		// texture-region buffers, Lines and Rectangles their vertex buffer, and any other type,
		// including the Scene root, is only logged. Both branches perform the same own-entity
		// step.
		if(entity == null) return;

		if(entity.getChildCount()!=0)
		{
			for(int i=0;i<entity.getChildCount();i++)
			{
				unLoadSpriteBuffer(entity.getChild(i)); 
			}

			if(entity instanceof BaseSprite)
			{
				BufferObjectManager.getActiveInstance().unloadBufferObject(((BaseSprite)entity).getVertexBuffer());
				BufferObjectManager.getActiveInstance().unloadBufferObject(((BaseSprite)entity).getTextureRegion().getTextureBuffer());
			}
			else if(entity instanceof Line)
			{
				BufferObjectManager.getActiveInstance().unloadBufferObject(((Line)entity).getVertexBuffer());
			}
			else if(entity instanceof Rectangle)
			{
				BufferObjectManager.getActiveInstance().unloadBufferObject(((Rectangle)entity).getVertexBuffer());
			}
			else
			{
				Log.e("Free Exception", entity.getClass().toString());
			}
		}
		else
		{			 
			if(entity instanceof BaseSprite)
			{
				BufferObjectManager.getActiveInstance().unloadBufferObject(((BaseSprite)entity).getVertexBuffer());
				BufferObjectManager.getActiveInstance().unloadBufferObject(((BaseSprite)entity).getTextureRegion().getTextureBuffer());
			}
			else if(entity instanceof Line)
			{
				BufferObjectManager.getActiveInstance().unloadBufferObject(((Line)entity).getVertexBuffer());
			}
			else if(entity instanceof Rectangle)
			{
				BufferObjectManager.getActiveInstance().unloadBufferObject(((Rectangle)entity).getVertexBuffer());
			}
			else
			{
				Log.e("Free Exception", entity.getClass().toString());
			}
		}		
	}


	/*
	 * 부모scene에서 detachChild를 호출한다.
	 */
	protected final void clearScene(IEntity entity)
	{
		// Children are visited last to first because each detaches itself from this entity and
		// shifts later indices; with 3 children the order is 2, 1, 0, whereas a forward loop would
		// skip some. Each entity then loses its modifiers and update handlers, a Scene also drops
		// its touch areas, and a root without a parent stays undetached.
		if(entity.getChildCount()!=0)
		{
			//! 자식이 스스로 detach되므로 뒤에서부터 돈다
			for(int i=entity.getChildCount()-1;i>=0;i--)
			{
				clearScene(entity.getChild(i));				
			}

			if(entity instanceof Scene)
			{ 
				((Scene) entity).clearTouchAreas();
			}

			entity.clearEntityModifiers();
			entity.clearUpdateHandlers();

			if(entity.getParent()!=null)
				entity.getParent().detachChild(entity);

		}
		else
		{
			if(entity instanceof Scene)
			{ 
				((Scene) entity).clearTouchAreas();
			}

			entity.clearEntityModifiers();
			entity.clearUpdateHandlers(); 

			if(entity.getParent()!=null)
				entity.getParent().detachChild(entity);
		}
	}

}
