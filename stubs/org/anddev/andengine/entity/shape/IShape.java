// Stand-in for AndEngine's IShape (not the real library).
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;

public interface IShape extends IEntity {
	public float getWidth();

	public float getHeight();

	public boolean contains(final float pX, final float pY);
}
