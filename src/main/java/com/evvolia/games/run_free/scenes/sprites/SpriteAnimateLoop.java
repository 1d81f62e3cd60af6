/*
 * Repeating variant of the entity effects (vibration, fade, spin, zoom) that keeps running past
 * its frame count. It reads the same rsrc layout but uses its own mask bits, with the spin amount
 * in bits 16 to 23 and the zoom amount in bits 24 to 31. The five-argument animate applies every
 * matching effect, then advances its own static counter with no null or end check, and returns
 * true. Callers decide when to stop.
 */
package com.evvolia.games.run_free.scenes.sprites;

import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.IEntity;

public class SpriteAnimateLoop {

	// Bit shift of the aniData fields (frame count in the low byte)
	public static final int BIT_SPIN		= 16;	// Spin
	public static final int BIT_ZOOM		= 24;	// Zoom

	// Type
	public static final int TYPE_SPIN				= 0x00000010;		// Spin
	public static final int TYPE_SPIN_LEFT			= TYPE_SPIN | 0x0020;
	public static final int TYPE_SPIN_RIGHT			= TYPE_SPIN | 0x0000;
	public static final int TYPE_FADE				= 0x00001000;		// Fade
	public static final int TYPE_FADE_IN			= TYPE_FADE | 0x0000;
	public static final int TYPE_FADE_OUT			= TYPE_FADE | 0x3000;
	public static final int TYPE_VIBRATION			= 0x00000001;		// Vibration
	public static final int TYPE_VIBRATION_VERT		= 0x00000001;		
	public static final int TYPE_VIBRATION_HORZ		= 0x00000003;		
	public static final int TYPE_ZOOM				= 0x00000100;		// Zoom
	public static final int TYPE_ZOOM_IN			= TYPE_ZOOM | 0x000000;
	public static final int TYPE_ZOOM_OUT			= TYPE_ZOOM | 0x000300;

	/**
	 * Kept separate from SpriteAnimate's counter; it is reset by initAnimate and wraps from 100000
	 * to 1000.
	 */
	private static float mAniFrame = 0;

	public static void initAnimate() {
		mAniFrame = 0;
	}

	public static boolean animate(final IEntity shape, final int[] rsrc) {
		return animate(shape, rsrc, mAniFrame);
	}

	public static boolean animate(final IEntity shape, final int[] rsrc, final float frame) {
		if(rsrc.length <= 7)
			return false;
		return animate(shape, rsrc, rsrc[6], rsrc[7], frame);
	}

	public static boolean animate(final IEntity shape, final int[] rsrc, final int[] animate) {
		return animate(shape, rsrc, animate, mAniFrame);
	}

	public static boolean animate(final IEntity shape, final int[] rsrc, final int[] animate, final float frame) {
		return animate(shape, rsrc, animate[0], animate[1], frame);
	}

	public static boolean animate(final IEntity shape, final int[] rsrc, final int animate, final int aniData) {
		return animate(shape, rsrc, animate, aniData, mAniFrame);
	}

	/**
	 * There is no finish check, so frames past the count keep feeding each effect's rebound terms.
	 */
	public static boolean animate(final IEntity shape, final int[] rsrc, 
			final int animate, final int aniData, final float frame) {
		if(GameUtil.isAndValue(animate, TYPE_VIBRATION)) {
			vibrate(shape, rsrc, animate, aniData, frame);
		}
		if(GameUtil.isAndValue(animate, TYPE_FADE)) {
			fade(shape, rsrc, animate, aniData, frame);
		}
		if(GameUtil.isAndValue(animate, TYPE_SPIN)) {
			spin(shape, rsrc, animate, aniData, frame);
		}
		if(GameUtil.isAndValue(animate, TYPE_ZOOM)) {
			zoom(shape, rsrc, animate, aniData, frame);
		}
		mAniFrame++;
		if(mAniFrame > 100000.0f)
			mAniFrame = 1000;
		return true;
	}

	public static void vibrate(final IEntity shape, final int[] rsrc, 
			final int animate, final int aniData, final float frame) {
		final float rsrcX = rsrc[1];
		final float rsrcY = rsrc[2];
		float shapeX = rsrcX;
		float shapeY = rsrcY;
		float stpValue;

		final int aniFrame = aniData & 0xff;
		final int rbndFrame = (int)(frame - aniFrame);
		boolean isV = false;

		final float frm = frame > aniFrame ? aniFrame : frame;
		final float rsrcW = rsrc[3];
		final float rsrcH = rsrc[4];

		// Slide
		float rbndValue = 0.0f;
		// The horizontal mask starts at 800 and others start at minus the width. After the count,
		// frm stays clamped and offset n adds step / n with alternating sign, so the entity shakes
		// around x by step, step/2, step/3 and so on.
		if(GameUtil.isAndValue(animate, TYPE_VIBRATION_HORZ)) {
			shapeX = 800.0f;
			stpValue = -(800.0f - rsrcX);
		} else {	// Right
			shapeX = -rsrcW;
			stpValue = rsrcX + rsrcW;
		}
		stpValue /= aniFrame;
		if(rbndFrame > 0) {// 주의!!!
			rbndValue = stpValue / rbndFrame * (rbndFrame % 2 == 0 ? -1 : 1);
		}

		stpValue = stpValue * frm + rbndValue;
		if(isV)
			shapeY += stpValue;
		else
			shapeX += stpValue;

		// 최종 Slide On Position
		shape.setPosition(shapeX, shapeY);
	}

	public static void fade(final IEntity shape, final int[] rsrc, 
			final int animate, final int aniData, final float frame) {
		float alpha = 1.0f;
		final int aniFrame = aniData & 0xff;
		// Past the count, fade in holds 1 and fade out holds 0.
		if(GameUtil.isAndValue(animate, TYPE_FADE_OUT)) {
			if(frame < aniFrame) {
				alpha -= (1.0f / aniFrame) * frame;
			} else {
				alpha = 0.0f;
			}
		} else {
			if(frame < aniFrame)
				alpha = (1.0f / aniFrame) * frame;
		}
		shape.setAlpha(alpha);
	}

	/** 
	 * Spin 애니메이션
	 */
	public static void spin(final IEntity shape, final int[] rsrc, 
			final int animate, final int aniData, final float frame) {
		if(frame == 0.0f) {
			SpriteManager.setRotateCenterSprite(shape, rsrc);
			return;
		}
		final int aniFrame = aniData & 0xff;
		final int rbndFrame = (int)(frame - aniFrame);

		// Past the count, the angle gets ±rotatePerFrame / n added, which keeps shrinking because
		// n has no upper bound.
		int dataSpin = (aniData >> BIT_SPIN) & 0xff;
		float cntSpin = (float)dataSpin / 2.0f;
		final float rotatePerFrame = 360.0f / (aniFrame / cntSpin);
		float rotate = rotatePerFrame * (frame > aniFrame ? aniFrame : frame);
		if(GameUtil.isAndValue(animate, TYPE_SPIN_LEFT)) {
			rotate *= -1.0f;
		}
		if(rbndFrame > 0) {
			rotate += 
				(rbndFrame % 2 == 0 ? -1 : 1) * (rotatePerFrame / rbndFrame);
		}
		shape.setRotation(rotate);
	}

	/** 
	 * Zoom 애니메이션
	 */
	public static void zoom(final IEntity shape, final int[] rsrc, 
			final int animate, final int aniData, final float frame) {
		if(frame == 0.0f) {
			SpriteManager.setScaleCenterSprite(shape, rsrc);
		}
		final int aniFrame = aniData & 0xff;
		final int rbndFrame = (int)(frame - aniFrame);

		float scale = 1.0f;
		// Exactly at the count the scale is 1. Beyond it the base stays 1 and a ±step / (2n) swing
		// keeps shrinking every frame.
		if(frame != aniFrame) {// 주의!!!
			final int dataZoom = (aniData >> BIT_ZOOM) & 0xff;
			float scaleValue = dataZoom / 10.0f;
			float zoomPerFrame = Math.abs(1.0f - scaleValue) / aniFrame;

			if(GameUtil.isAndValue(animate, TYPE_ZOOM_OUT)) {
				if(scaleValue > 1.0f)
					scaleValue = 1.0f;
			} else {
				if(scaleValue < 1.0f)
					scaleValue = 1.0f;
				zoomPerFrame *= -1.0f;
			}

			if(frame < aniFrame)
				scale = scaleValue + zoomPerFrame * frame;

			if(rbndFrame > 0)
				scale += 
					(rbndFrame % 2 == 0 ? -1 : 1) * (zoomPerFrame / (rbndFrame * 2));
		}
		shape.setScale(scale);
	}
}
