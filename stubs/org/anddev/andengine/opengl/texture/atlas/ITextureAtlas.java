// Stand-in for AndEngine's ITextureAtlas (not the real library): a texture made of placed sources.
package org.anddev.andengine.opengl.texture.atlas;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public interface ITextureAtlas<T extends ITextureAtlasSource> extends ITexture {
	public static interface ITextureAtlasStateListener<T extends ITextureAtlasSource> {
	}

	public void addTextureAtlasSource(final T pTextureAtlasSource, final int pTexturePositionX, final int pTexturePositionY);
}
