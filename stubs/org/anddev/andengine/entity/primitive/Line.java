// Stand-in for AndEngine's Line (not the real library): the game never creates one, it only tests
// for the type when it frees buffers.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.buffer.BufferObject;

public abstract class Line extends Shape {
	private final BufferObject mVertexBuffer = new BufferObject();

	protected Line(final float pX1, final float pY1) {
		super(pX1, pY1);
	}

	public BufferObject getVertexBuffer() {
		return this.mVertexBuffer;
	}
}
