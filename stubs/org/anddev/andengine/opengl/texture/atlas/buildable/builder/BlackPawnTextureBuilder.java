// Stand-in for AndEngine's BlackPawnTextureBuilder (not the real library): plain row packing
// with the given spacing. Sources are placed even where they do not fit the atlas size (which may
// be 0); nothing is drawn, so the positions only need to be consistent.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.ITextureAtlas;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public class BlackPawnTextureBuilder<T extends ITextureAtlasSource, A extends ITextureAtlas<T>> implements ITextureBuilder<T, A> {
	private final int mTextureAtlasSourceSpacing;

	public BlackPawnTextureBuilder(final int pTextureAtlasSourceSpacing) {
		this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
	}

	/**
	 * Never throws, unlike AndEngine, which throws a packing exception when sources do not fit.
	 */
	@Override
	public void pack(final A pTextureAtlas, final List<T> pTextureAtlasSources) {
		final int spacing = this.mTextureAtlasSourceSpacing;
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (final T source : pTextureAtlasSources) {
			if (x > 0 && x + source.getWidth() > pTextureAtlas.getWidth()) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			pTextureAtlas.addTextureAtlasSource(source, x, y);
			x += source.getWidth() + spacing;
			rowHeight = Math.max(rowHeight, source.getHeight());
		}
	}
}
