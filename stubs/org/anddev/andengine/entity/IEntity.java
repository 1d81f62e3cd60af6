// Stand-in for AndEngine's IEntity (not the real library): the entity tree, written from the
// game's callers.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * getRed, getScaleX and convertLocalToSceneCoordinates are declared only on Entity in this stub,
 * whereas AndEngine's IEntity declares them.
 */
public interface IEntity extends IUpdateHandler {
	public IEntity getParent();

	public void setParent(final IEntity pEntity);

	public int getChildCount();

	public IEntity getChild(final int pIndex);

	public int getChildIndex(final IEntity pEntity);

	public void attachChild(final IEntity pEntity);

	public boolean attachChild(final IEntity pEntity, final int pIndex);

	public boolean detachChild(final IEntity pEntity);

	public void sortChildren();

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);

	public void clearUpdateHandlers();

	public void clearEntityModifiers();

	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public int getZIndex();

	public void setZIndex(final int pZIndex);

	public float getAlpha();

	public void setAlpha(final float pAlpha);

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);

	public void setRotation(final float pRotation);

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY);

	public void setScale(final float pScale);

	public void setScale(final float pScaleX, final float pScaleY);

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY);
}
