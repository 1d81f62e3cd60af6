// Stand-in for AndEngine's AssetBitmapTextureAtlasSource (not the real library): an image in the
// app's assets.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource extends StreamBitmapTextureAtlasSource {
	private final Context mContext;
	private final String mAssetPath;

	public AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		super(pTexturePositionX, pTexturePositionY);
		this.mContext = pContext;
		this.mAssetPath = pAssetPath;
	}

	@Override
	protected InputStream openStream() throws IOException {
		return this.mContext.getAssets().open(this.mAssetPath);
	}

	@Override
	public AssetBitmapTextureAtlasSource deepCopy() {
		return new AssetBitmapTextureAtlasSource(this.mContext, this.mAssetPath, this.mTexturePositionX, this.mTexturePositionY);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mAssetPath + ")";
	}
}
