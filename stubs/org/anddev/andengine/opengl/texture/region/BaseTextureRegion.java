// Stand-in for AndEngine's BaseTextureRegion (not the real library): a rectangle of a texture with
// its own flip flags.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.ITexture;

public abstract class BaseTextureRegion {
	protected final ITexture mTexture;
	private final BufferObject mTextureBuffer = new BufferObject();
	private int mX;
	private int mY;
	private final int mWidth;
	private final int mHeight;
	private boolean mFlippedHorizontal;
	private boolean mFlippedVertical;

	public BaseTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mX = pTexturePositionX;
		this.mY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public abstract BaseTextureRegion deepCopy();

	public ITexture getTexture() {
		return this.mTexture;
	}

	public BufferObject getTextureBuffer() {
		return this.mTextureBuffer;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public int getTexturePositionX() {
		return this.mX;
	}

	public int getTexturePositionY() {
		return this.mY;
	}

	/**
	 * Only stores the position, while the library's region also refreshes its texture coordinate
	 * buffer here.
	 */
	public void setTexturePosition(final int pX, final int pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public boolean isFlippedHorizontal() {
		return this.mFlippedHorizontal;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		this.mFlippedHorizontal = pFlippedHorizontal;
	}

	public boolean isFlippedVertical() {
		return this.mFlippedVertical;
	}

	public void setFlippedVertical(final boolean pFlippedVertical) {
		this.mFlippedVertical = pFlippedVertical;
	}

	/** The buffer holds nothing, so there is nothing to manage. */
	public void setTextureRegionBufferManaged(final boolean pTextureRegionBufferManaged) {
	}

	public float getTextureCoordinateX2() {
		return (float) (this.mX + this.mWidth) / this.mTexture.getWidth();
	}

	public float getTextureCoordinateY2() {
		return (float) (this.mY + this.mHeight) / this.mTexture.getHeight();
	}
}
