/*
 * Converts drag and tap positions along one axis, vertical or horizontal, into a clamped content
 * offset and a matching scroll-bar position. The caller runs initScroll first, then feeds
 * touch-down and touch-move events for either the content area or the bar area. It calls
 * setTouchMove once per frame to carry on the last drag delta as slowing momentum. All paths go
 * through setScrollList, which keeps mScrollTop between mScrollTopMin and 0.
 */
package com.evvolia.games.run_free.ui;

public class Scroll {

   private int mScrollType;

   private int[] mScrollArea;
   private int[] mScrollBarArea;
   private int[] mScrollBar;

   private float mScrollTop;
   private float mScrollSize;
   /**
    * Negative when content is larger than the area; e.g. area extent 400 and content size 1000
    * give -600.
    */
   private float mScrollTopMin;
   private float mScrollPosition;

   /**
    * Last touch coordinate on the scroll axis; each move event replaces it.
    */
   private float mTouch;
   /**
    * Per-event drag delta, which setTouchMove then reuses as momentum.
    */
   private float mTouchMove;

   public static final int SCROLL_TYPE_VERTICAL = 1;
   public static final int SCROLL_TYPE_HORIZONTAL = 2;

   public Scroll() {

      mScrollType = SCROLL_TYPE_VERTICAL;
      mScrollArea = null;
      mScrollBarArea = null;

      mScrollBar = null;
      mScrollTop = 0;
      mScrollSize = 0;
      mScrollTopMin = 0;
      mScrollPosition = 0;

      mTouch = 0;
      mTouchMove = 0;

   }

   public void initScroll(
         int scrollType,

         int[] scrollArea,
         int[] scrollBarArea,

         int[] scrollBar,
         float scrollSize) {

      mScrollType = scrollType;

      mScrollArea = scrollArea;
      mScrollBarArea = scrollBarArea;

      mScrollBar = scrollBar;
      mScrollTop = 0f;
      mScrollSize = scrollSize;
      mScrollPosition = 0;

      mTouch = 0;
      mTouchMove = 0;

      // Index 4 is used as the vertical extent and index 3 as the horizontal one.
      mScrollTopMin = mScrollArea[(mScrollType == SCROLL_TYPE_VERTICAL ? 4 : 3)]
            - mScrollSize;

   }

   /**
    * Clears the leftover delta so setTouchMove stops the momentum.
    */
   public void initTouchMove() {
      mTouchMove = 0;
   }

   public float getScrollTop() {
      return mScrollTop;
   }

   public float getScrollPosition() {
      return mScrollPosition;
   }

   public void touchDownScrollArea(float x, float y) {
      if (mScrollType == SCROLL_TYPE_VERTICAL) {
         mTouch = y;
      } else {
         mTouch = x;
      }
   }

   public void touchMoveScrollArea(float x, float y) {
      if (mScrollType == SCROLL_TYPE_VERTICAL) {
         // Delta since the previous event, not since touch-down, so each move scrolls by its own
         // step.
         mTouchMove = y - mTouch;
         mTouch = y;
      } else {
         mTouchMove = x - mTouch;
         mTouch = x;
      }

      setScrollList(mTouchMove);
   }

   public void touchDownScrollBarArea(float x, float y) {
      float move, moveR;

      if (mScrollType == SCROLL_TYPE_VERTICAL) {
         move = y - mScrollBarArea[2];
         // Fraction of the bar area, e.g. bar start 100, length 200, y=150 gives 0.25, and with
         // mScrollTopMin -600 the offset becomes -150.
         moveR = move / (float) mScrollBarArea[4];
      } else {
         move = x - mScrollBarArea[1];
         moveR = move / (float) mScrollBarArea[3];
      }

      // Resets to 0 so the following add sets an absolute offset instead of a relative one.
      mScrollTop = 0;
      setScrollList(mScrollTopMin * moveR);

   }

   public void touchMoveScrollBarArea(float x, float y) {
      touchDownScrollBarArea(x, y);
   }

   private void setScrollList(float move) {
      // Content that fits the area never scrolls, which also keeps mScrollTopMin negative for the
      // division below.
      if (mScrollSize <= mScrollArea[(mScrollType == SCROLL_TYPE_VERTICAL ? 4
            : 3)]) {
         return;
      }

      mScrollTop += move;

      if (mScrollTop > 0) {
         mScrollTop = 0f;
      } else if (mScrollTop < mScrollTopMin) {
         mScrollTop = mScrollTopMin;
      }

      // Same fraction on the bar, e.g. top -300 of -600 puts the thumb halfway along the bar.
      mScrollPosition = (mScrollTop / mScrollTopMin)
            * mScrollBar[(mScrollType == SCROLL_TYPE_VERTICAL ? 4 : 3)];

   }

   public void setTouchMove() {
      if (mTouchMove != 0) {

         setScrollList(mTouchMove);

         if (mTouchMove < 0) {
            // Momentum shrinks by 1 per frame below 20 and by 2 above it, e.g. -25, -23, -21, -19,
            // -18, and is clamped so it never changes sign.
            mTouchMove += (mTouchMove > -20f ? 1f : 2f);

            if (mTouchMove > 0) {
               mTouchMove = 0;
            }
         } else {
            mTouchMove -= (mTouchMove < 20f ? 1f : 2f);

            if (mTouchMove < 0) {
               mTouchMove = 0;
            }
         }

      }
   }

}
