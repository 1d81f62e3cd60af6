/*
 * A BuildableBitmapTextureAtlas subclass that adds no behaviour of its own. Its shorter
 * constructors fill in defaults and forward to the full one: RGBA_8888 when no format is given,
 * TextureOptions.DEFAULT when no options are given, and a null state listener.
 */
package com.evvolia.games.run_free.scenes.sprites;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.ITextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;

public class GBuildableBitmapTextureAtlas extends BuildableBitmapTextureAtlas {

	public GBuildableBitmapTextureAtlas(int pWidth, int pHeight) {
		this(pWidth, pHeight, BitmapTexture.BitmapTextureFormat.RGBA_8888);
	}
	
	public GBuildableBitmapTextureAtlas(int pWidth, int pHeight,
			BitmapTexture.BitmapTextureFormat pBitmapTextureFormat) {
		this(pWidth, pHeight, pBitmapTextureFormat, TextureOptions.DEFAULT, null);
	}
	
	public GBuildableBitmapTextureAtlas(int pWidth, int pHeight,
			TextureOptions pTextureOptions) throws IllegalArgumentException {
		this(pWidth, pHeight, BitmapTexture.BitmapTextureFormat.RGBA_8888, pTextureOptions, null);
	}

	public GBuildableBitmapTextureAtlas(int pWidth, int pHeight,
			BitmapTexture.BitmapTextureFormat pBitmapTextureFormat,
			TextureOptions pTextureOptions,
			ITextureAtlas.ITextureAtlasStateListener<IBitmapTextureAtlasSource> pTextureStateListener)
			throws IllegalArgumentException {
		// Any IllegalArgumentException comes from the superclass constructor, because no arguments
		// are checked here.
		super(pWidth, pHeight, pBitmapTextureFormat, pTextureOptions, pTextureStateListener);
	}

}
