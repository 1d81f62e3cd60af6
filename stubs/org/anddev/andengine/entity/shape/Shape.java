// Stand-in for AndEngine's Shape (not the real library): an entity with a size that can be hit.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape, Scene.ITouchArea {
	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	public abstract float getBaseWidth();

	/** Tests the point against [getX(), getX()+width] x [getY(), getY()+height], unscaled. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float x = this.getX();
		final float y = this.getY();
		return pX >= x && pX <= x + this.getWidth() && pY >= y && pY <= y + this.getHeight();
	}

	/** Nothing is drawn, so blending has no effect. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
