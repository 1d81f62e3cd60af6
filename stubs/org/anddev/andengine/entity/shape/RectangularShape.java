// Stand-in for AndEngine's RectangularShape (not the real library): a shape with a settable size.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.opengl.buffer.BufferObject;

public abstract class RectangularShape extends Shape {
	private final BufferObject mVertexBuffer = new BufferObject();
	private final float mBaseWidth;
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		// Only a base width is kept in this stub; AndEngine also keeps a base height.
		this.mBaseWidth = pWidth;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public BufferObject getVertexBuffer() {
		return this.mVertexBuffer;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getBaseWidth() {
		return this.mBaseWidth;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}
}
