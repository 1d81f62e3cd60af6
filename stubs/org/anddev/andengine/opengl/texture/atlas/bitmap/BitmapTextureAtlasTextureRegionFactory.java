// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (not the real library): adds a
// source to a buildable atlas and returns a region of the source's size, positioned at build time.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.ResourceBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Callback;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath) {
		// The asset path is used as given; the library's factory prepends its asset base path
		// first.
		return createFromSource(pBuildableBitmapTextureAtlas, new AssetBitmapTextureAtlasSource(pContext, pAssetPath, 0, 0));
	}

	public static TextureRegion createFromResource(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final int pDrawableResourceID) {
		return createFromSource(pBuildableBitmapTextureAtlas, new ResourceBitmapTextureAtlasSource(pContext, pDrawableResourceID, 0, 0));
	}

	public static TextureRegion createFromSource(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
		final TextureRegion textureRegion = new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0, pBitmapTextureAtlasSource.getWidth(), pBitmapTextureAtlasSource.getHeight());
		addSource(pBuildableBitmapTextureAtlas, pBitmapTextureAtlasSource, textureRegion);
		return textureRegion;
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final IBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext, pAssetPath, 0, 0);
		final TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(pBuildableBitmapTextureAtlas, 0, 0, source.getWidth(), source.getHeight(), pTileColumns, pTileRows);
		addSource(pBuildableBitmapTextureAtlas, source, tiledTextureRegion);
		return tiledTextureRegion;
	}

	private static void addSource(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final IBitmapTextureAtlasSource pSource, final BaseTextureRegion pTextureRegion) {
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(pSource, new Callback<IBitmapTextureAtlasSource>() {
			@Override
			public void onCallback(final IBitmapTextureAtlasSource pCallbackValue) {
				pTextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
			}
		});
	}
}
