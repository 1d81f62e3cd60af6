// Stand-in for AndEngine's IBackground (not the real library).
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
	public void setColor(final float pRed, final float pGreen, final float pBlue);
}
