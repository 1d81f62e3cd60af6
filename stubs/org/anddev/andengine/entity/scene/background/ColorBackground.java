// Stand-in for AndEngine's ColorBackground (not the real library): stores its colour, draws nothing.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
	private float mRed;
	private float mGreen;
	private float mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.setColor(pRed, pGreen, pBlue);
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
