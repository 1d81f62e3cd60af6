// Stand-in for AndEngine's BuildableBitmapTextureAtlas (not the real library): a buildable atlas
// over a BitmapTextureAtlas.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.ITextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlas;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;

public class BuildableBitmapTextureAtlas extends BuildableTextureAtlas<IBitmapTextureAtlasSource, BitmapTextureAtlas> {
	public BuildableBitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(new BitmapTextureAtlas(pWidth, pHeight, pTextureOptions));
	}

	/** Pixels are only decoded, never stored, so the format and the listener change nothing. */
	public BuildableBitmapTextureAtlas(final int pWidth, final int pHeight, final BitmapTexture.BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions, final ITextureAtlas.ITextureAtlasStateListener<IBitmapTextureAtlasSource> pTextureAtlasStateListener) {
		this(pWidth, pHeight, pTextureOptions);
	}
}
