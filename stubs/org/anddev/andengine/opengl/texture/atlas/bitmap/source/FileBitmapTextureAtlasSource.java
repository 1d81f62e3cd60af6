// Stand-in for AndEngine's FileBitmapTextureAtlasSource (not the real library): an image file.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileBitmapTextureAtlasSource extends StreamBitmapTextureAtlasSource {
	private final File mFile;

	public FileBitmapTextureAtlasSource(final File pFile) {
		this(pFile, 0, 0);
	}

	public FileBitmapTextureAtlasSource(final File pFile, final int pTexturePositionX, final int pTexturePositionY) {
		super(pTexturePositionX, pTexturePositionY);
		this.mFile = pFile;
	}

	@Override
	protected InputStream openStream() throws IOException {
		return new FileInputStream(this.mFile);
	}

	@Override
	public FileBitmapTextureAtlasSource deepCopy() {
		return new FileBitmapTextureAtlasSource(this.mFile, this.mTexturePositionX, this.mTexturePositionY);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mFile + ")";
	}
}
