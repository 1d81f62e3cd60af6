// Stand-in for AndEngine's Entity (not the real library): keeps position, scale, rotation, colour,
// visibility, z-index, children and update handlers; draws nothing.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;

public class Entity implements IEntity {
	private static final Comparator<IEntity> ZINDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pEntityA, final IEntity pEntityB) {
			return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
		}
	};

	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	private boolean mVisible = true;
	private int mZIndex;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public int getChildIndex(final IEntity pEntity) {
		return this.mChildren.indexOf(pEntity);
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean attachChild(final IEntity pEntity, final int pIndex) {
		this.mChildren.add(pIndex, pEntity);
		pEntity.setParent(this);
		return true;
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	/** Stable: children with equal z-index keep their order. */
	@Override
	public void sortChildren() {
		Collections.sort(this.mChildren, ZINDEX_COMPARATOR);
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/** No entity modifiers exist in this stand-in. */
	@Override
	public void clearEntityModifiers() {
	}

	/**
	 * One engine tick: this entity's handlers, its own timing, then its children. Copies are
	 * iterated, so handlers may attach, detach or sort during the tick.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		// Handlers and children are run by onUpdate in this stub, not by onManagedUpdate as in
		// AndEngine, so a subclass that overrides onManagedUpdate without calling super still
		// ticks them here.
		this.onManagedUpdate(pSecondsElapsed);
		for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}

	/**
	 * Empty in this stub, so nothing is restored, unlike AndEngine, whose reset puts visibility,
	 * position, rotation, scale and colour back to their starting values and resets the children.
	 */
	@Override
	public void reset() {
	}

	protected void doDraw(final GL10 pGL, final Camera pCamera) {
	}

	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
	}

	/** Adds up the parents' positions; scale and rotation are left out. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY, final float[] pReuse) {
		// AndEngine applies each parent's full transformation here; this stub only sums positions,
		// so results differ once any ancestor is scaled or rotated.
		float x = pX + this.mX;
		float y = pY + this.mY;
		for (IEntity parent = this.mParent; parent != null; parent = parent.getParent()) {
			x += parent.getX();
			y += parent.getY();
		}
		pReuse[0] = x;
		pReuse[1] = y;
		return pReuse;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public float getRed() {
		return this.mRed;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}
}
