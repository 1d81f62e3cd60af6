// Stand-in for AndEngine's ResourceBitmapTextureAtlasSource (not the real library): an image
// resource of the app.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;

import java.io.InputStream;

public class ResourceBitmapTextureAtlasSource extends StreamBitmapTextureAtlasSource {
	private final Context mContext;
	private final int mDrawableResourceID;

	public ResourceBitmapTextureAtlasSource(final Context pContext, final int pDrawableResourceID, final int pTexturePositionX, final int pTexturePositionY) {
		super(pTexturePositionX, pTexturePositionY);
		this.mContext = pContext;
		this.mDrawableResourceID = pDrawableResourceID;
	}

	@Override
	protected InputStream openStream() {
		// The raw stream is decoded with BitmapFactory.decodeStream, so no density scaling is
		// applied, while the library's source uses BitmapFactory.decodeResource, which scales to
		// the screen density.
		return this.mContext.getResources().openRawResource(this.mDrawableResourceID);
	}

	@Override
	public ResourceBitmapTextureAtlasSource deepCopy() {
		return new ResourceBitmapTextureAtlasSource(this.mContext, this.mDrawableResourceID, this.mTexturePositionX, this.mTexturePositionY);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mDrawableResourceID + ")";
	}
}
