// Stand-in for AndEngine's Line (not the real library): the game never creates one, it only tests
// for the type when it frees buffers.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.buffer.BufferObject;

public class Line extends Shape {
	private final BufferObject mVertexBuffer = new BufferObject();
	private final float mWidth;
	private final float mHeight;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
		super(pX1, pY1);
		this.mWidth = pX2 - pX1;
		this.mHeight = pY2 - pY1;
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
		return this.mWidth;
	}
}
