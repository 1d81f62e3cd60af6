// Stand-in for AndEngine's BaseTextureAtlasSource (not the real library): holds the position.
package org.anddev.andengine.opengl.texture.source;

public abstract class BaseTextureAtlasSource implements ITextureAtlasSource {
	protected int mTexturePositionX;
	protected int mTexturePositionY;

	public BaseTextureAtlasSource(final int pTexturePositionX, final int pTexturePositionY) {
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
	}

	@Override
	public int getTexturePositionX() {
		return this.mTexturePositionX;
	}

	@Override
	public int getTexturePositionY() {
		return this.mTexturePositionY;
	}

	@Override
	public void setTexturePositionX(final int pTexturePositionX) {
		this.mTexturePositionX = pTexturePositionX;
	}

	@Override
	public void setTexturePositionY(final int pTexturePositionY) {
		this.mTexturePositionY = pTexturePositionY;
	}
}
