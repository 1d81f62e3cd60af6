// Stand-in for AndEngine's ITextureBuilder (not the real library): places sources in an atlas.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.ITextureAtlas;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public interface ITextureBuilder<T extends ITextureAtlasSource, A extends ITextureAtlas<T>> {
	public void pack(final A pTextureAtlas, final List<T> pTextureAtlasSources) throws TextureAtlasSourcePackingException;

	public static class TextureAtlasSourcePackingException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasSourcePackingException(final String pMessage) {
			super(pMessage);
		}
	}
}
