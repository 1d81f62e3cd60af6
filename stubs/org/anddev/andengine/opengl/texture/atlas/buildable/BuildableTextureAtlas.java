// Stand-in for AndEngine's BuildableTextureAtlas (not the real library): collects sources, and
// build() has them placed in the wrapped atlas, then calls each source's callback.
package org.anddev.andengine.opengl.texture.atlas.buildable;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.atlas.ITextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;
import org.anddev.andengine.util.Callback;

public class BuildableTextureAtlas<T extends ITextureAtlasSource, A extends ITextureAtlas<T>> implements ITextureAtlas<T> {
	private final A mTextureAtlas;
	private final ArrayList<T> mTextureAtlasSourcesToPlace = new ArrayList<T>();
	private final ArrayList<Callback<T>> mCallbacks = new ArrayList<Callback<T>>();

	public BuildableTextureAtlas(final A pTextureAtlas) {
		this.mTextureAtlas = pTextureAtlas;
	}

	public void addTextureAtlasSource(final T pTextureAtlasSource, final Callback<T> pCallback) {
		this.mTextureAtlasSourcesToPlace.add(pTextureAtlasSource);
		this.mCallbacks.add(pCallback);
	}

	@Override
	public void addTextureAtlasSource(final T pTextureAtlasSource, final int pTexturePositionX, final int pTexturePositionY) {
		this.mTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, pTexturePositionX, pTexturePositionY);
	}

	public void build(final ITextureBuilder<T, A> pTextureAtlasSourcePackingAlgorithm) throws TextureAtlasSourcePackingException {
		pTextureAtlasSourcePackingAlgorithm.pack(this.mTextureAtlas, this.mTextureAtlasSourcesToPlace);
		for (int i = 0; i < this.mTextureAtlasSourcesToPlace.size(); i++) {
			this.mCallbacks.get(i).onCallback(this.mTextureAtlasSourcesToPlace.get(i));
		}
		this.mTextureAtlasSourcesToPlace.clear();
		this.mCallbacks.clear();
	}

	@Override
	public int getWidth() {
		return this.mTextureAtlas.getWidth();
	}

	@Override
	public int getHeight() {
		return this.mTextureAtlas.getHeight();
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mTextureAtlas.isLoadedToHardware();
	}

	@Override
	public void loadToHardware() {
		this.mTextureAtlas.loadToHardware();
	}

	@Override
	public void unloadFromHardware() {
		this.mTextureAtlas.unloadFromHardware();
	}
}
