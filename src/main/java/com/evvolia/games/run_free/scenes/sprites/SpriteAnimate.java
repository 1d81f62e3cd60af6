/*
 * Drives one-shot entrance and exit effects (slide, slide-out, fade, spin, zoom) for entities,
 * using a shared static frame counter. Each element is an int array: entries 1 to 4 hold x, y,
 * width and height, entry 6 a type mask and entry 7 packed frame data whose low byte is the frame
 * count, with spin and zoom amounts in higher bytes. animate applies each effect named in the mask
 * for the given frame and then advances the counter. Callers reset the counter with initAnimate
 * before a sequence and poll isFinishAnimate to know when to stop.
 */
package com.evvolia.games.run_free.scenes.sprites;

import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.IEntity;

public class SpriteAnimate {

	// Flag
	public static final int FLAG_REBOUND	= (int)0x80000000;

	// Bit shift of the aniData fields (frame count in the low byte)
	public static final int BIT_SPIN		= 8;	// Spin
	public static final int BIT_ZOOM		= 16;	// Zoom

	// Animate
	public static final int FRAME_APPEAR			= 3;	// Appear
	/**
	 * Rebound steps run at offsets 1 to 3 past the frame count; at offset 4 slide and zoom snap to
	 * their rest pose.
	 */
	public static final int FRAME_REBOUND			= 4;	// Rebound (Spin, Zoom 4frame Limit)

	// Type
	public static final int TYPE_SPIN				= 0x00004000;		// Spin
	public static final int TYPE_SPIN_LEFT			= TYPE_SPIN | 0x8000;
	public static final int TYPE_SPIN_RIGHT			= TYPE_SPIN | 0x0000;
	public static final int TYPE_FADE				= 0x00000100;		// Fade
	public static final int TYPE_FADE_IN			= TYPE_FADE | 0x00;
	public static final int TYPE_FADE_OUT			= TYPE_FADE | 0x300;
	public static final int TYPE_SLIDE				= 0x00000001;		// Slide
	public static final int TYPE_SLIDE_OUT			= 0x00000010;		// Slide OUT
	public static final int TYPE_SLIDE_LEFT			= TYPE_SLIDE | 0x002;
	public static final int TYPE_SLIDE_RIGHT		= TYPE_SLIDE | 0x000;
	public static final int TYPE_SLIDE_UP			= TYPE_SLIDE | 0x008;
	public static final int TYPE_SLIDE_DOWN			= TYPE_SLIDE | 0x004;
	public static final int TYPE_SLIDE_OUT_LEFT		= TYPE_SLIDE_OUT | 0x020;
	public static final int TYPE_SLIDE_OUT_RIGHT	= TYPE_SLIDE_OUT | 0x000;
	public static final int TYPE_SLIDE_OUT_UP		= TYPE_SLIDE_OUT | 0x080;
	public static final int TYPE_SLIDE_OUT_DOWN		= TYPE_SLIDE_OUT | 0x040;
	public static final int TYPE_ZOOM				= 0x00010000;		// Zoom
	public static final int TYPE_ZOOM_IN			= TYPE_ZOOM | 0x000000;
	public static final int TYPE_ZOOM_OUT			= TYPE_ZOOM | 0x030000;

	/**
	 * Used by every overload that omits the frame. It only moves on a call to animate that ran,
	 * once per call, so animating several sprites with the default frame in one tick advances it
	 * once per sprite.
	 */
	private static float mAniFrame = 0;

	// FullScreen
	public static final int[] RSRC_FULL_SCREEN =
	{
		0, 0, 0,     // X, Y
		800, 480,    // W, H
		0,
		// Animation Param
		TYPE_ZOOM_OUT,
		(5 << BIT_ZOOM) | (2 << BIT_SPIN) | FRAME_APPEAR
	};



	/**
	 * Needed before a new sequence that uses the shared counter, since animate never resets it.
	 */
	public static void initAnimate() {
		mAniFrame = 0;
	}

	public static boolean isFinishAnimate(final int[] rsrc) {
		return isFinishAnimate(rsrc, mAniFrame);
	}

	/**
	 * An array with fewer than eight entries has no animation data and counts as already finished.
	 */
	public static boolean isFinishAnimate(final int[] rsrc, final float frame) {
		if(rsrc.length <= 7)
			return true;
		return isFinishAnimate(rsrc[6], rsrc[7], frame);
	}

	public static boolean isFinishAnimate(final int animate, final int aniData) {
		return isFinishAnimate(animate, aniData, mAniFrame);
	}

	/**
	 * Frames 0 through the total run. For example, a count of 3 plus the rebound flag gives 7, so
	 * frame 7 still animates and frame 8 is finished. A negative frame also counts as finished.
	 */
	public static boolean isFinishAnimate(final int animate, final int aniData, final float frame) {
		if(frame < 0)
			return true;
		final int aniFrame = getAnimateFrame(animate, aniData);
		if(frame > aniFrame)
			return true;
		return false;
	}

	public static int getAnimateFrame(final int[] rsrc) {
		if(rsrc.length <= 7)
			return 0;
		return getAnimateFrame(rsrc[6], rsrc[7]);
	}

	/**
	 * Total is the low byte plus FRAME_REBOUND when the flag is set; the spin and zoom bytes do
	 * not lengthen it.
	 */
	public static int getAnimateFrame(final int animate, final int aniData) {
		final int rebound = GameUtil.isAndValue(animate, FLAG_REBOUND) ? FRAME_REBOUND : 0;		
		return rebound + 
		(aniData & 0xff);
		// spin, Zoom 은 애니메이션 frame 에 포함되지 않는다!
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
	 * Returns false without touching the entity when it is null or the frame is past the end.
	 * Slide and slide-out exclude each other, and plain slide wins; fade, spin and zoom stack on
	 * top.
	 */
	public static boolean animate(final IEntity shape, final int[] rsrc, 
			final int animate, final int aniData, final float frame) {
		if(shape == null || 
				isFinishAnimate(animate, aniData, frame))
			return false;

		if(GameUtil.isAndValue(animate, TYPE_SLIDE)) {
			slide(shape, rsrc, animate, aniData, frame);
		} else if(GameUtil.isAndValue(animate, TYPE_SLIDE_OUT)) {
			slideOut(shape, rsrc, animate, aniData, frame);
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
		// Wrapping back to 1000 keeps the counter above any reachable total (at most 255 + 4), so
		// finished sequences stay finished rather than replaying from frame 0.
		mAniFrame++;
		if(mAniFrame > 100000.0f)
			mAniFrame = 1000;

		return true;
	}


	/** 
	 * Slide
	 */
	public static void slide(final IEntity shape, final int[] rsrc, 
			final int animate, final int aniData, final float frame) {
		// The entity starts just outside an 800 by 480 area and moves to x, y in equal steps. When
		// the frame equals the count, or the rebound offset reaches 4, the block is skipped and
		// the entity rests exactly at x, y.
		final float rsrcX = rsrc[1];
		final float rsrcY = rsrc[2];
		float shapeX = rsrcX;
		float shapeY = rsrcY;
		float stpValue;

		final int aniFrame = aniData & 0xff;
		final int rbndFrame = (int)(frame - aniFrame);
		boolean isV = false;

		if(frame != aniFrame && rbndFrame < FRAME_REBOUND) {
			final float frm = frame > aniFrame ? aniFrame : frame;
			final float rsrcW = rsrc[3];
			final float rsrcH = rsrc[4];

			// Slide
			float rbndValue = 0.0f;
			// Tried in the order left, down, up, and the first match wins; anything else enters
			// from the left edge.
			if(GameUtil.isAndValue(animate, TYPE_SLIDE_LEFT)) {
				shapeX = 800.0f;
				stpValue = -(800.0f - rsrcX);
			} else if(GameUtil.isAndValue(animate, TYPE_SLIDE_DOWN)) {
				shapeY = -rsrcH;
				stpValue = rsrcY + rsrcH;
				isV = true;
			} else if(GameUtil.isAndValue(animate, TYPE_SLIDE_UP)) {
				shapeY = 480.0f;
				stpValue = -(480.0f - rsrcY);
				isV = true;
			} else {	// Right
				shapeX = -rsrcW;
				stpValue = rsrcX + rsrcW;
			}
			// Example: a right slide with x 100, width 200 and count 4 starts at -200 and steps
			// 300 / 4 = 75, so frame 2 puts the entity at -50.
			stpValue /= aniFrame;
			// In that example, rebound offsets 1, 2 and 3 add +75, -37.5 and +25, giving 175, 62.5
			// and 125 before it settles at 100.
			if(rbndFrame > 0) {// 주의!!!
				rbndValue = stpValue / rbndFrame * (rbndFrame % 2 == 0 ? -1 : 1);
			}

			stpValue = stpValue * frm + rbndValue;
			if(isV)
				shapeY += stpValue;
			else
				shapeX += stpValue;
		}
		// 최종 Slide On Position
		shape.setPosition(shapeX, shapeY);
	}

	/** 
	 * Slide Out
	 */
	public static void slideOut(final IEntity shape, final int[] rsrc, 
			final int animate, final int aniData, final float frame) {
		final float rsrcX = rsrc[1];
		final float rsrcY = rsrc[2];
		float shapeX = rsrcX;
		float shapeY = rsrcY;
		float stpValue;

		final int aniFrame = aniData & 0xff;
		boolean isV = false;

		// Has no rebound: past the count the block is skipped and the entity goes back to x, y.
		// For example, a right slide-out from x 100 over 4 frames steps 175 per frame toward 800.
		if(frame <= aniFrame) {
			final float frm = frame > aniFrame ? aniFrame : frame;
			final float rsrcW = rsrc[3];
			final float rsrcH = rsrc[4];

			// Slide
			float rbndValue = 0.0f;
			if(GameUtil.isAndValue(animate, TYPE_SLIDE_OUT_LEFT)) {
				stpValue = -(rsrcX + rsrcW);
			} else if(GameUtil.isAndValue(animate, TYPE_SLIDE_OUT_DOWN)) {
				stpValue = 480.0f - rsrcY;
				isV = true;
			} else if(GameUtil.isAndValue(animate, TYPE_SLIDE_OUT_UP)) {
				stpValue = -(rsrcY + rsrcH);
				isV = true;
			} else {	// Right
				stpValue = 800.0f - rsrcX;
			}
			stpValue /= aniFrame;

			stpValue = stpValue * frm + rbndValue;
			if(isV)
				shapeY += stpValue;
			else
				shapeX += stpValue;
		}
		// 최종 Slide On Position
		shape.setPosition(shapeX, shapeY);
	}

	/** 
	 * Fade
	 */
	public static void fade(final IEntity shape, final int[] rsrc, 
			final int animate, final int aniData, final float frame) {
		// Fade in ramps alpha by frame / count, e.g. 0, 0.25, 0.5 and 0.75 for a count of 4, then
		// holds 1; fade out mirrors this down to 0. With a count of 0 the ramp is skipped, so fade
		// in gives 1 and fade out gives 0.
		float alpha = 1.0f;
		final int aniFrame = aniData & 0xff;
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
		// Frame 0 only passes the entity and rsrc to SpriteManager and returns, leaving rotation
		// unchanged.
		if(frame == 0.0f) {
			SpriteManager.setRotateCenterSprite(shape, rsrc);
			return;
		}
		final int aniFrame = aniData & 0xff;
		final int rbndFrame = (int)(frame - aniFrame);

		// The spin byte counts half turns. A value of 2 over a count of 4 gives one turn at 90
		// degrees per frame, negated for the left-spin mask.
		int dataSpin = (aniData >> BIT_SPIN) & 0xff;
		final float cntSpin = dataSpin / 2.0f;
		final float rotatePerFrame = 360.0f / (aniFrame / cntSpin);
		float rotate = rotatePerFrame * (frame > aniFrame ? aniFrame : frame);
		if(GameUtil.isAndValue(animate, TYPE_SPIN_LEFT)) {
			rotate *= -1.0f;
		}
		// In that example, rebound offsets 1 to 3 add +90, -45 and +30 to the final angle.
		if(rbndFrame > 0 && rbndFrame < FRAME_REBOUND) {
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
		// Unlike spin, frame 0 goes on to compute a scale after the SpriteManager call.
		if(frame == 0.0f) {
			SpriteManager.setScaleCenterSprite(shape, rsrc);
		}
		final int aniFrame = aniData & 0xff;
		final int rbndFrame = (int)(frame - aniFrame);

		float scale = 1.0f;
		// The zoom byte is the start scale in tenths. For the zoom-out mask it is capped at 1 and
		// grows to 1, e.g. 5 over 3 frames gives 0.5, 0.667 and 0.833. Otherwise it is floored at
		// 1 and shrinks toward 1.
		if(frame != aniFrame && rbndFrame < FRAME_REBOUND) {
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

			// During rebound the base scale is 1. Offsets 1 to 3 add +1/2, -1/4 and +1/6 of the
			// signed per-frame step.
			if(rbndFrame > 0)
				scale += 
					(rbndFrame % 2 == 0 ? -1 : 1) * (zoomPerFrame / (rbndFrame * 2));
		}
		shape.setScale(scale);
	}

	/** 
	 * 화면전체 UI 등장
	 */
	public static boolean appearUI(final IEntity scene) {
		return appearUI(scene, mAniFrame);
	}

	/**
	 * RSRC_FULL_SCREEN sets only zoom bits and has a count of 3, so frames 0 to 3 scale it 0.5,
	 * 0.667, 0.833 and then 1.
	 */
	public static boolean appearUI(final IEntity scene, final float frame) {
		return animate(scene, RSRC_FULL_SCREEN, frame);
	}

	/**
	 * Returns 3 here, so callers can time what comes after the full-screen appear.
	 */
	public static int getAppearFrame() {
		return getAnimateFrame(RSRC_FULL_SCREEN);
	}
}
