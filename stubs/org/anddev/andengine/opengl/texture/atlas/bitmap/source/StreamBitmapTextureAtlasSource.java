// Stand-in helper for AndEngine's file, asset and resource bitmap sources (not the real library):
// the size comes from the image bounds, the pixels from a fresh decode.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;

public abstract class StreamBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private BitmapFactory.Options mBounds;

	public StreamBitmapTextureAtlasSource(final int pTexturePositionX, final int pTexturePositionY) {
		super(pTexturePositionX, pTexturePositionY);
	}

	protected abstract InputStream openStream() throws IOException;

	private Bitmap decode(final BitmapFactory.Options pOptions) {
		InputStream in = null;
		try {
			in = this.openStream();
			return BitmapFactory.decodeStream(in, null, pOptions);
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in " + this, e);
			return null;
		} finally {
			StreamUtils.close(in);
		}
	}

	/**
	 * Bounds are read on the first size query and cached, while the library's stream-based sources
	 * read them in the constructor.
	 */
	private BitmapFactory.Options getBounds() {
		if (this.mBounds == null) {
			this.mBounds = new BitmapFactory.Options();
			this.mBounds.inJustDecodeBounds = true;
			this.decode(this.mBounds);
		}
		return this.mBounds;
	}

	@Override
	public int getWidth() {
		return this.getBounds().outWidth;
	}

	@Override
	public int getHeight() {
		return this.getBounds().outHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		return this.decode(options);
	}
}
