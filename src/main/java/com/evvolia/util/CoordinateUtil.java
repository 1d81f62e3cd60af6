/*
 * Static geometry helpers for an Android drawing layer that work with two rectangle forms:
 * float[4] bounds holding x, y, width, height, and Rect/RectF holding left, top, right, bottom
 * edges, with converters between them. Many methods take an optional output argument, fill it in
 * place and return it, allocating a new one only when given null, so callers can reuse buffers.
 * Angles come from atan2(dx, dy), with x advanced by sin and y by cos, so 0 points along +y and
 * getCorrectRadian keeps values in -PI..PI. The radian, circle-meeting and movement methods build
 * on that convention, and the contains, intersects and oval tests build on the bound layout.
 */
package com.evvolia.util;

import android.graphics.Rect;
import android.graphics.RectF;

public class CoordinateUtil {
	// --------------------------------------------------------------------------------
	// 원주율 관련 변수
	// --------------------------------------------------------------------------------
	static public final float PI = (float) Math.PI; // 3.141592653589793238462643
	static public final float HALF_PI = PI / 2f; // 1.5707963267948966192313216
	static public final float DOUBLE_PI = PI * 2f; // 6.2831853071795864769252868
	/**
	 * Marker for "no angle"; 99 lies outside the -PI..PI range every wrapped radian stays in, so
	 * it cannot match a real direction.
	 */
	static public final float RADIAN_NONE = 99;
	
	/**
	 * Bit flags for getReverseBounds: the first three place the rect horizontally (left, center or
	 * right edge at x), the next three vertically (top, center or bottom at y), and the last two
	 * swap left/right or top/bottom afterwards.
	 */
	static final public int SET_RECT_LW = 1;
	static final public int SET_RECT_CW = 1<<1;
	static final public int SET_RECT_RW = 1<<2;
	static final public int SET_RECT_TH = 1<<3;
	static final public int SET_RECT_CH = 1<<4;
	static final public int SET_RECT_BH = 1<<5;
	static final public int SET_RECT_RBW = 1<<6;
	static final public int SET_RECT_RBH = 1<<7;
	
	/**
	 * Bit flags for setBoundSize, one per bound slot; they can be OR-ed together.
	 */
	static final public int SET_SIZE_BOUND_LEFT 	= 1;
	static final public int SET_SIZE_BOUND_RIGHT 	= 1<<1;
	static final public int SET_SIZE_BOUND_TOP 		= 1<<2;
	static final public int SET_SIZE_BOUND_BOTTOM 	= 1<<3;
	static final public int SET_SIZE_BOUND_LR 		= (SET_SIZE_BOUND_LEFT|SET_SIZE_BOUND_RIGHT);
	static final public int SET_SIZE_BOUND_TB 		= (SET_SIZE_BOUND_TOP|SET_SIZE_BOUND_BOTTOM);
	static final public int SET_SIZE_BOUND_LT 		= (SET_SIZE_BOUND_LEFT|SET_SIZE_BOUND_TOP);
	static final public int SET_SIZE_BOUND_RB 		= (SET_SIZE_BOUND_RIGHT|SET_SIZE_BOUND_BOTTOM);
	/**
	 * Equals 15, the four single-edge bits OR-ed together.
	 */
	static final public int SET_SIZE_BOUND_ALL 		= ((1<<4)-1);
	
	/**
	 * Shared public scratch buffers; being static, every caller in the process sees the same
	 * arrays and rects, so a value left here can be overwritten by any other user.
	 */
	static public float TEMP_SCALE[] = new float[2];
	static public float TEMP_POINT[] = new float[2];
	
	static public float[] TEMP_BOUND = new float[4];
	static public Rect TEMP_RECT = new Rect();
	static public RectF TEMP_RECTF = new RectF();
	
	static public float[] getRectToArray(RectF rect) {
		return getRectToArray(rect, null);
	}
	/**
	 * Writes left, top, width, height into bound; a null rect leaves bound as it was (all zeros
	 * when newly allocated).
	 */
	static public float[] getRectToArray(RectF rect, float[] bound) {
		if(bound == null) bound = new float[4];
		if(rect != null) {
			bound[0] = rect.left;
			bound[1] = rect.top;
			bound[2] = rect.width();
			bound[3] = rect.height();
		}
		return bound;
	}
	static public int[] getRectToArray(Rect rect, int[] bound) {
		if(bound == null) bound = new int[4];
		if(rect != null) {
			bound[0] = rect.left;
			bound[1] = rect.top;
			bound[2] = rect.width();
			bound[3] = rect.height();
		}
		return bound;
	}
	
	static public RectF getArrayToRect(float[] bound) {
		return getArrayToRect(bound, null);
	}
	/**
	 * Reads bound as x, y, width, height and turns it into edges; a null bound yields the empty
	 * rect 0,0,0,0.
	 */
	static public RectF getArrayToRect(float[] bound, RectF rect) {
		float lt = 0;
		float tp = 0;
		float rb = 0;
		float bt = 0;
		if(bound != null) {
			lt = bound[0];
			tp = bound[1];
			rb = lt+bound[2];
			bt = tp+bound[3];
		}
		if(rect == null) {
			rect = new RectF(lt, tp, rb, bt);
		} else {
			rect.set(lt, tp, rb, bt);
		}
		return rect;
	}
	
	static public Rect getArrayToRect(int[] array) {
		return getArrayToRect(null, array);
	}
	/**
	 * Unlike the float overload, the four ints are copied straight into left, top, right, bottom
	 * with no width or height added.
	 */
	static public Rect getArrayToRect(Rect rect, int[] array) {
		int lt = 0;
		int tp = 0;
		int rb = 0;
		int bt = 0;
		if(array != null) {
			lt = array[0];
			tp = array[1];
			rb = array[2];
			bt = array[3];
		}
		if(rect == null) {
			rect = new Rect(lt, tp, rb, bt);
		} else {
			rect.set(lt, tp, rb, bt);
		}
		return rect;
	}
	
	static public float[] getCenterRect(RectF dstRect, float[] dstXY) {
		return getCenterBound(dstRect.left, dstRect.top, dstRect.width(), dstRect.height(), dstXY);
	}
	
	static public float[] getCenterRect(Rect dstRect, float[] dstXY) {
		return getCenterBound(dstRect.left, dstRect.top, dstRect.width(), dstRect.height(), dstXY);
	}
	
	static public float[] getPostionRect(Rect dstRect, float dstRateX, float dstRateY, float[] dstXY) {
		return getPostionBound(dstRect.left, dstRect.top, dstRect.width(), dstRect.height(), dstRateX, dstRateY, dstXY);
	}
	
	static public float[] getCenterBound(float[] dstBound, float[] dstXY) {
		return getCenterBound(dstBound[0], dstBound[1], dstBound[2], dstBound[3], dstXY);
	}
	
	static public float[] getCenterBound(float x, float y, float w, float h, float[] dstXY) {
		return getPostionBound(x, y, w, h, 0.5f, 0.5f, dstXY);
	}
	
	static public float[] getPostionRectF(RectF dstRect, float dstRateX, float dstRateY, float[] dstXY) {
		return getPostionBound(dstRect.left, dstRect.top, dstRect.width(), dstRect.height(), dstRateX, dstRateY, dstXY);
	}
	static public float[] getPostionBound(float[] dstBound, float dstRateX, float dstRateY, float[] dstXY) {
		return getPostionBound(dstBound[0], dstBound[1], dstBound[2], dstBound[3], dstRateX, dstRateY, dstXY);
	}
	
	/**
	 * Each rate is a fraction of width or height measured from the origin. For example, x=10,
	 * w=100, rate 0.25 gives 35, and rates (1,1) give the bottom-right corner; the center helpers
	 * funnel here with 0.5.
	 */
	static public float[] getPostionBound(float x, float y, float w, float h, float dstRateX, float dstRateY, float[] dstXY) {
		if(dstXY == null) dstXY = new float[2];
		dstXY[0] = x+(w*dstRateX);
		dstXY[1] = y+(h*dstRateY);
		return dstXY;
	}
	
	/**
	 * Scales about the center. For x=10, y=20, w=100, h=50, s=2, the center 60,45 is written into
	 * slots 0 and 1 first; then the new size 200x100 is subtracted by half, giving -40, -5, 200,
	 * 100.
	 */
	static public float[] getScaleBound(float x, float y, float w, float h, float s, float[] tmpBound) {
		if(tmpBound == null) tmpBound = new float[4];
		getCenterBound(x, y, w, h, tmpBound);
		float nw = w*s;
		float nh = h*s;
		tmpBound[0] -= nw/2f;
		tmpBound[1] -= nh/2f;
		tmpBound[2] = nw;
		tmpBound[3] = nh;
		return tmpBound;
	}
	
	
	static public RectF getOvalRectF(float x, float y, float r) {
		float l = x - r;
		float t = y - r;
		float right = x + r;
		float b = y + r;
		return new RectF(l, t, right, b);
	}
	
	/**
	 * Each edge is cast on its own, truncating toward zero, so x=0, r=2.5 gives left -2 and right
	 * 2.
	 */
	static public Rect getOvalRect(float x, float y, float r) {
		float l = x - r;
		float t = y - r;
		float right = x + r;
		float b = y + r;
		return new Rect((int)l, (int)t, (int)right, (int)b);
	}
	
	static public float[] setBound(float[] bound, float x, float y, float w, float h){
		if(bound == null) bound = new float[4];
		bound[0] = x;
		bound[1] = y;
		bound[2] = w;
		bound[3] = h;
		return bound;
	}
	
	static public float[] moveBound(float[] bound, float[] mXY){
		return moveBound(bound, mXY[0], mXY[1]);
	}

	static public float[] moveBound(float[] bound, float mX, float mY){
		if(bound == null) bound = new float[4];
		bound[0] += mX;
		bound[1] += mY;
		return bound;
	}
	
	static public float[] setMoveBound(float[] bound, float[] nXY){
		return setMoveBound(bound, nXY[0], nXY[1]);
	}
	static public float[] setMoveBound(float[] dstBound, float nX, float nY){
		if(dstBound == null) dstBound = new float[4];
		dstBound[0] = nX;
		dstBound[1] = nY;
		return dstBound;
	}
	
	/**
	 * LEFT and TOP add num to x or y without changing width or height, so they shift the box;
	 * RIGHT and BOTTOM add num to width or height. A null bound is ignored.
	 */
	static public void setBoundSize(float[] dstBound, float num, int setRect){
		if(dstBound == null) return;
		if((setRect&SET_SIZE_BOUND_LEFT) == SET_SIZE_BOUND_LEFT) dstBound[0] += num;
		if((setRect&SET_SIZE_BOUND_RIGHT) == SET_SIZE_BOUND_RIGHT) dstBound[2] += num;
		if((setRect&SET_SIZE_BOUND_TOP) == SET_SIZE_BOUND_TOP) dstBound[1] += num;
		if((setRect&SET_SIZE_BOUND_BOTTOM) == SET_SIZE_BOUND_BOTTOM) dstBound[3] += num;
	}
	
	/**
	 * Edges are cast after adding, so x=1.6, w=1.6 gives left 1 and right 3.
	 */
	static public Rect setRect(Rect rect, float x, float y, float w, float h){
		if(rect == null) rect = new Rect();
		rect.left = (int)x;
		rect.top = (int)y;
		rect.right = (int)(x+w);
		rect.bottom = (int)(y+h);
		return rect;
	}
	
	static public RectF setRectF(RectF rect, float[] bound){
		return setRectF(rect, bound[0], bound[1], bound[2], bound[3]);
	}
	static public RectF setRectF(RectF rect, float x, float y, float w, float h){
		if(rect == null) rect = new RectF();
		rect.left = x;
		rect.top = y;
		rect.right = x+w;
		rect.bottom = y+h;
		return rect;
	}
	
	/**
	 * hw and hh are half extents: center 50,50 with hw 10 gives left 40 and right 60.
	 */
	static public RectF setCenterRectF(RectF rect, float centerX, float centerY, float hw, float hh){
		if(rect == null) rect = new RectF();
		rect.left = centerX-hw;
		rect.top = centerY-hh;
		rect.right = centerX+hw;
		rect.bottom = centerY+hh;
		return rect;
	}
	
	/**
	 * Grows the rect on every side by w and h; a null rect becomes a new one centred on the
	 * origin, 2w by 2h.
	 */
	static public RectF expandRectF(RectF rect, float w, float h){
		if(rect == null) rect = new RectF();
		rect.left -= w;
		rect.top -= h;
		rect.right += w;
		rect.bottom += h;
		return rect;
	}
	
	static public float moveDistance(float movX, float movY){
		return (float) Math.sqrt(movX*movX+movY*movY);
	}
	
	static public float moveDistance(float xStart, float yStart, float xEnd, float yEnd){
		return moveDistance(xEnd-xStart, yEnd-yStart);
	}
	
	static public float moveDistance(float movX, float movY, boolean isAbs){
		return isAbs ? Math.abs(moveDistance(movX, movY)) : moveDistance(movX, movY);
	}
	static public float moveDistance(float[] xyStart, float[] xyEnd, boolean isAbs){
		return moveDistance(xyStart[0], xyStart[1], xyEnd[0], xyEnd[1], isAbs);
	}
	
	static public float moveDistance(float[] xyStart, float xEnd, float yEnd, boolean isAbs){
		return moveDistance(xyStart[0], xyStart[1], xEnd, yEnd, isAbs);
	}
	
	static public float moveDistance(float xStart, float yStart, float xEnd, float yEnd, boolean isAbs){
		return isAbs ? Math.abs(moveDistance(xStart, yStart, xEnd, yEnd)) : moveDistance(xStart, yStart, xEnd, yEnd);
	}
	
	/**
	 * Circles touch or overlap when the sum of radii reaches the distance between centers;
	 * touching exactly counts as meeting.
	 */
	static public boolean isMeet(float aX, float aY, float aRadius, float bX, float bY, float bRadius){
		return (aRadius+bRadius >= moveDistance(bX-aX, bY-aY));
	}
	
	/**
	 * Positive result is overlap depth, negative is the gap. Centers 8 apart with radii 5 and 5
	 * give 2.
	 */
	static public float getMeetGap(float aX, float aY, float aRadius, float bX, float bY, float bRadius){
		return (aRadius+bRadius - moveDistance(bX-aX, bY-aY));
	}
	
	/**
	 * Mirrors the meet angle, adds it to the movement, mirrors again and subtracts, wrapping each
	 * step. Traced with meetRadian 0 and movRadian 0.5: reverse is PI, 0.5+PI wraps to -2.6416,
	 * mirroring gives -0.5, and -0.5-PI wraps to 2.6416, that is PI-0.5, which keeps the x part of
	 * the motion and flips the y part.
	 */
	static public float calcReflectAngle(float meetRadian, float movRadian){
		float reverseRadian = meetRadian < 0 ? -(PI+meetRadian) : (PI-meetRadian);
		float reflectRadian = getCorrectRadian(movRadian+reverseRadian);
		reflectRadian = reflectRadian < 0 ? -(PI+reflectRadian) : (PI-reflectRadian);
		reflectRadian = getCorrectRadian(reflectRadian-reverseRadian);
		return reflectRadian;
	}
	
	/**
	 * Wraps by a single turn, so only inputs within three half-turns of zero land in -PI..PI; for
	 * example 4.0 becomes -2.2832, and exactly PI is kept.
	 */
	static public float getCorrectRadian(float radian){
		if(radian > PI) radian = radian-DOUBLE_PI;
		else if(radian < -PI) radian = DOUBLE_PI+radian;
		return radian;
	}
	
	/**
	 * Adds or subtracts PI toward the other side of zero: -1 gives 2.1416, 1 gives -2.1416, and 0
	 * gives -PI.
	 */
	static public float getReverseRadian(float radianStart){
		return radianStart < 0 ? PI+radianStart : radianStart-PI;
	}
	
	/**
	 * Slot 0 is a quarter turn added, slot 1 a quarter turn subtracted, each wrapped once; start
	 * 2.0 gives -2.7124 and 0.4292.
	 */
	static public float[] getCrossRadian(float radianStart, float[] crossRadianStart){
		if(crossRadianStart == null) crossRadianStart = new float[2];
		crossRadianStart[0] = radianStart+HALF_PI;
		if(crossRadianStart[0] > PI) crossRadianStart[0] -= DOUBLE_PI;
		crossRadianStart[1] = radianStart-HALF_PI;
		if(crossRadianStart[1] < -PI) crossRadianStart[1] += DOUBLE_PI;
		return crossRadianStart;
	}
	
	/**
	 * True when compareRadian lies in the half-turn reached by increasing the angle from
	 * startRadian, ending before its reverse. With start 1.0 the reverse is -2.1416, so 2.0 and
	 * -3.0 are true and 0 is false.
	 */
	static public boolean isLeftRadian(float startRadian, float compareRadian){
		float reverseRadian = getReverseRadian(startRadian);
		if(startRadian < 0) return (compareRadian > startRadian && compareRadian < reverseRadian);
		else if(startRadian == 0) return (compareRadian > 0);
		else if(startRadian == PI) return (compareRadian < 0);
		else return (compareRadian > startRadian || compareRadian < reverseRadian);
	}
	
	/**
	 * 57.29578 is 180/PI rounded to float precision.
	 */
	static public float getRadianToDegree(float radian){
		float degree = 57.29578f;
		return radian*degree;
	}
	
	/**
	 * Uses the sin-for-x, cos-for-y convention, so radian 0 moves straight along +y by distance.
	 */
	static public float[] getRadianToPosition(float radian, float distance, float startX, float startY, float[] xy){
		if(xy == null) xy = new float[2];
		xy[0] = startX+(float)Math.sin(radian)*distance;
		xy[1] = startY+(float)Math.cos(radian)*distance;
		return xy;
	}
	
	/**
	 * Moves xy in place by the same offset; here xy must not be null.
	 */
	static public float[] getRadianToPosition(float radian, float distance, float[] xy){
		xy[0] += (float)Math.sin(radian)*distance;
		xy[1] += (float)Math.cos(radian)*distance;
		return xy;
	}
	
	// 동그라미 에게 만나는 점 거리를 구한다.
	static public float getDistanceMeetPoint(float startX, float startY, int startRadius, float middleX, float middleY, float startToMiddleRadian, float move){
		// Angle from middle toward start, so the difference below is how far that line is turned
		// away from startToMiddleRadian.
		float compareRadian = (float) Math.atan2(startX-middleX, startY-middleY);
		float degreeRadian = CoordinateUtil.getCorrectRadian(compareRadian-startToMiddleRadian);
		float b = Math.abs(CoordinateUtil.moveDistance(middleX, middleY, startX, startY));
		// c is the perpendicular distance between the two points measured across the given
		// direction; d below is the distance along it, and e is half of the chord the line cuts
		// through a circle of radius startRadius around start.
		float c = (float) Math.abs(Math.sin(degreeRadian)*b);
		// Default when the line misses that circle: one more than move, so it is always greater
		// than the requested step.
		float moveDistance = move+1;
		if(c < startRadius){
			// Traced example: start 0,0, middle 0,10, radius 3, direction PI: the angle difference
			// is 0, c=0, b=10, d=10, e=3, result 7.
			float d = (float) Math.sqrt(Math.pow(b, 2)-Math.pow(c, 2));
			float e = (float) Math.sqrt(Math.pow(startRadius, 2)-Math.pow(c, 2));
			moveDistance = d-e;
		}
		return moveDistance;
	}
	
	static public void moveToPosition(float[] startXY, float targetX, float targetY, float speed){
		// Steps the point in place by speed toward the target using the same sin/cos convention;
		// the angle is recomputed on each call.
		float aRadius = (float) Math.atan2(targetX-startXY[0], targetY-startXY[1]);
		startXY[0] += speed*(float)Math.sin(aRadius);
		startXY[1] += speed*(float)Math.cos(aRadius);
	}
	
	/**
	 * True only when the point is on or beyond the rect in both axes, that is in one of the four
	 * corner regions; a point beside an edge but within its span returns false.
	 */
	static public boolean isCornerBounds(float x, float y, RectF dstRect){
		return (x <= dstRect.left || x >= dstRect.right) && (y <= dstRect.top || y >= dstRect.bottom); 
	}
	
	/**
	 * Resizes nothing: keeps width and height and repositions dstBounds in place around x,y.
	 * Within each axis the first matching flag wins. Rect 0,0,100,50 with CW|BH at 200,300 becomes
	 * left 150, right 250, top 250, bottom 300.
	 */
	static public RectF getReverseBounds(RectF dstBounds, int flag, float x, float y){
		float l = dstBounds.left;
		float r = dstBounds.right;
		float t = dstBounds.top;
		float b = dstBounds.bottom;
		
		float w = dstBounds.width();
		float h = dstBounds.height();
		float hw = w/2;
		float hh = h/2;
		
		if((flag&SET_RECT_LW) == SET_RECT_LW){
			l = x;
			r = x+w;
		} else if((flag&SET_RECT_CW) == SET_RECT_CW){
			l = x-hw;
			r = x+hw;
		} else if((flag&SET_RECT_RW) == SET_RECT_RW) {
			l = x-w;
			r = x;
		}

		if((flag&SET_RECT_TH) == SET_RECT_TH){
			t = y;
			b = y+h;
		} else if((flag&SET_RECT_CH) == SET_RECT_CH){
			t = y-hh;
			b = y+hh;
		} else if((flag&SET_RECT_BH) == SET_RECT_BH) {
			t = y-h;
			b = y;
		}
		
		// After these swaps left can exceed right and top exceed bottom, so the rect reports
		// negative width or height.
		if((flag&SET_RECT_RBW) == SET_RECT_RBW){
			float tmpLeft = l;
			l = r;
			r = tmpLeft;
		}
		if((flag&SET_RECT_RBH) == SET_RECT_RBH){
			float tmpTop = t;
			t = b;
			b = tmpTop;
		}
		
		dstBounds.set(l, t, r, b);
		return dstBounds;
	}
	
	
	/**
	 * Bound edges count as inside; a null bound always returns false.
	 */
	static public boolean contains(float[] bound, float x, float y){
		return bound == null ? false : contains(bound[0], bound[1], bound[0]+bound[2], bound[1]+bound[3], x, y);
	}
	
	static public boolean contains(float[] bound, float[] point){
		return contains(bound, point[0], point[1]);
	}
	
	static public boolean intersects(float[] rect1, float[] rect2) {
		return intersects(rect1[0], rect1[1], rect1[2], rect1[3], rect2[0], rect2[1], rect2[2], rect2[3]);
	}
	/**
	 * First checks whether any RectF corner lies in the bound, then falls back on RectF.intersects
	 * with the bound's edges.
	 */
	static public boolean intersects(float[] bound1, RectF rectF){
		return contains(bound1, rectF.left, rectF.top) || 
			   contains(bound1, rectF.right, rectF.top) ||
			   contains(bound1, rectF.left, rectF.bottom) ||
			   contains(bound1, rectF.right, rectF.bottom) ||
			   rectF.intersects(bound1[0], bound1[1], bound1[0]+bound1[2], bound1[1]+bound1[3]);
	}
	
	/**
	 * All four comparisons are inclusive, so points on an edge are contained.
	 */
	static public boolean contains(float x0, float y0, float x1, float y1, float x, float y) {
        return x0 <= x && x1 >= x && y0 <= y && y1 >= y;
    }
	
	/**
	 * Converts both sizes to far edges, then reports true when any corner of either box lies
	 * inside the other, edges included.
	 */
	static public boolean intersects(float r0x0, float r0y0, float w0, float h0, float r1x0, float r1y0, float w1, float h1) {
		float r0x1 = r0x0+w0;
		float r0y1 = r0y0+h0;
		float r1x1 = r1x0+w1;
		float r1y1 = r1y0+h1;
		return contains(r0x0, r0y0, r0x1, r0y1, r1x0, r1y0)||
			   contains(r0x0, r0y0, r0x1, r0y1, r1x1, r1y0)||
			   contains(r0x0, r0y0, r0x1, r0y1, r1x0, r1y1)||
			   contains(r0x0, r0y0, r0x1, r0y1, r1x1, r1y1)||	
			   contains(r1x0, r1y0, r1x1, r1y1, r0x0, r0y0)||
			   contains(r1x0, r1y0, r1x1, r1y1, r0x1, r0y0)||
			   contains(r1x0, r1y0, r1x1, r1y1, r0x0, r0y1)||
			   contains(r1x0, r1y0, r1x1, r1y1, r0x1, r0y1);
	}
	
	static public boolean intersectsOval(float[] rect1, float x2, float y2, float w2, float h2, boolean isHalf) {
		return intersectsOval(rect1[0], rect1[1], rect1[2], rect1[3], x2, y2, w2, h2, isHalf);
	}
	
	/**
	 * Boxes that do not overlap even at their edges are rejected at once; otherwise the inputs are
	 * treated as the bounding boxes of two ovals.
	 */
	static public boolean intersectsOval(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2, boolean isHalf) {
		if(x1 > x2+w2 || x2 > x1+w1 || y1 > y2+h2 || y2 > y1+h1) return false;
		
		// Swaps only when the first oval is smaller on both axes, so that the first is the larger
		// one for the remaining steps.
		if(w1 < w2 && h1 < h2) {
			float tmpX1 = x1;
			float tmpY1 = y1;
			float tmpW1 = w1;
			float tmpH1 = h1;
			x1 = x2;
			y1 = y2;
			w1 = w2;
			h1 = h2;
			x2 = tmpX1;
			y2 = tmpY1;
			w2 = tmpW1;
			h2 = tmpH1;
		}
		// From here w1, h1 and later w2, h2 hold radii rather than full sizes.
		w1 = w1/2;
		h1 = h1/2;
		
		float cx1 = x1+w1;
		
		float cy1 = y1+h1;
		
		// With isHalf, an oval whose first center lies left of the second's left edge does not
		// count as meeting.
		if(isHalf){
			if(cx1 < x2) return false;
		}
		
		w2 = w2/2;
		h2 = h2/2;
		float cx2 = x2+w2;
		float cy2 = y2+h2;
		
		// Sample the quarter of the second oval that faces the first one
		double sRadian = 0;
		if(cx1 <= cx2 && cy1 <= cy2) sRadian = Math.PI;
		else if(cx1 <= cx2 && cy1 >= cy2) sRadian = Math.PI/2;
		else if(cx1 >= cx2 && cy1 <= cy2) sRadian = (Math.PI/2)*3;
		double eRadian = sRadian+(Math.PI/2);
		
		float px2, py2;
		// The step of 0.1 over a quarter turn tests 16 points, from the start angle up to
		// start+1.5.
		while(sRadian <= eRadian){
			px2 = (float)(cx2+(w2*Math.cos(sRadian)));
			py2 = (float)(cy2+(h2*Math.sin(sRadian)));
			// Standard ellipse test: a sampled point counts when its scaled squared offsets from
			// the first oval's center sum to at most 1.
			if(Math.pow(cx1-px2, 2.0)/(w1*w1)+Math.pow(cy1-py2, 2.0)/(h1*h1) <= 1.0) return true;
			sRadian += 0.1f;
		}
		return false;
	}	
}
