/*
 * Serves as the base for an in-game panel drawn in its own scene. It creates sprites lazily on
 * open, shows them, and sends key and touch input either to an open popup owned by this panel or
 * to subclass hooks. Only one pointer is tracked per press: it records which sprite was pressed,
 * cancels the press when the finger slides off, and plays a short touch-effect animation. doAction
 * must be called every frame. It advances that effect and the frame counter, and input is ignored
 * until isAppear reports the opening animation has passed.
 */
package com.evvolia.games.run_free.ui;

import com.evvolia.games.run_free.scenes.PopupOwner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class UI implements PopupOwner {
   protected Scene mUiScene;
   protected Shape[] mUiSprites;

   protected Shape mTouchSprite;

   protected int mState;
   protected int mFrame;
   protected int mFrameTouch;

   protected int mTouchPoint;
   protected int mTouchDownUi;
   protected int mTouchAction;

   protected boolean mIsFocus;

   public static final int UI_STATE_NONE = 0;
   public static final int UI_STATE_OPEN = 1;
   public static final int UI_NONE = -1;

   public static final int TOUCH_ACTION_NONE = -1;

   /**
    * Which table is used depends on GameUtil.memory: a value of 2 selects this one.
    */
   private static final int[] RSRC_TOUCH_L = { R.drawable.ui_store_effect_touch,
         0, 0, 8, 8, 33554692 };

   private static final int[] RSRC_TOUCH_H = {
         R.raw.ui_store_effect_touch,
         0, 0, 460, 129, 33554692 };

   public static final int[] RSRC_TOUCH = (GameUtil.memory == 2) ? RSRC_TOUCH_L
         : RSRC_TOUCH_H;

   public static final int FRAME_TOUCH = 4;

   protected UI() {

      mUiScene = null;
      mUiSprites = null;

      mTouchSprite = null;
      mState = UI_STATE_NONE;
      mFrame = UI_NONE;
      mFrameTouch = FRAME_TOUCH;
      mTouchPoint = UI_NONE;
      mTouchDownUi = UI_NONE;
      mTouchAction = TOUCH_ACTION_NONE;
      mIsFocus = true;
   }

   protected void createTextures(int[][] rsrcs) {
      // Creates the scene only; subclasses load their textures in their own createTextures.
      mUiScene = SpriteManager.createScene(0.0f, false);
   }

   public abstract void createTextures();

   public abstract void createSprites();

   protected void createSprites(int[][] rsrcs) {
      mUiSprites = SpriteManager.createSprites(mUiScene, rsrcs, 0, 0);
   }

   protected void createTouchSprite() {
      mTouchSprite = SpriteManager.createSprite(mUiScene, RSRC_TOUCH, 0, 0);
   }

   /**
    * Leaves mUiSprites null so isCreateSprites reports false.
    */
   public void clearSprites() {
      SpriteManager.clearShapes(mUiSprites);
      mUiSprites = null;
      mTouchSprite = null;
      mUiScene = null;
   }

   public void attachUiScene(Scene parentScene) {
      if (mUiScene != null) {

         // Stays hidden until openUI.
         mUiScene.setVisible(false);

         parentScene.attachChild(mUiScene);
      }
   }

   public boolean isCreateSprites() {
      return (mUiSprites != null);
   }

   protected int getUIBGWidth() {
      return 801;
   }

   public void openUI() {
      openUI(UI_STATE_OPEN);
   }

   /**
    * Order matters: sprites must exist before setVisible touches them, and initDatas resets the
    * frame counter and touch state after setState.
    */
   public void openUI(int state) {
      if (!isCreateSprites()) {
         createSprites();
      }

      setState(state);
      initDatas();
      setVisible();

      mUiScene.setVisible(true);
   }

   public boolean isOpen() {
      return mState != UI_STATE_NONE;
   }

   public boolean isAppear() {
      return mFrame > SpriteAnimate.getAppearFrame();
   }

   public void closeUI() {
      setState(UI_STATE_NONE);

      mUiScene.setVisible(false);
   }

   public void initDatas() {
      mFrame = 0;

      initTouchSprite();
      initTouchDatas();
   }

   public void initTouchSprite() {
      mFrameTouch = FRAME_TOUCH;
      if (mTouchSprite != null) {
         mTouchSprite.setVisible(false);
      }
   }

   public boolean isState(int state) {
      return GameUtil.isAndValue(mState, state);
   }

   /**
    * Returns true only on a real change; reopening in the same state does not restart the frame
    * count.
    */
   public boolean setState(int state) {
      boolean retVal = false;
      if (mState != state) {
         mState = state;
         mFrame = 0;
         retVal = true;
      }
      return retVal;
   }

   /**
    * States are combined as bit flags here.
    */
   public void addState(int state) {
      mState |= state;
   }

   public void removeState(int state) {
      mState = GameUtil.removeAndValue(mState, state);
   }

   protected void initTouchDatas() {
      initTouchDatas(TOUCH_ACTION_NONE);
   }

   protected void initTouchDatas(int touchAction) {
      mTouchPoint = UI_NONE;
      mTouchDownUi = UI_NONE;
      mTouchAction = touchAction;
   }

   protected void setVisible() {
      setVisibleAll(true);
   }

   protected void setVisibleAll(boolean isVisible) {
      SpriteManager.setVisibleAllSprites(mUiSprites, isVisible);
   }

   protected void setVisible(int sUi, int eUi, boolean isVisible) {
      SpriteManager.setVisibleSprites(mUiSprites, sUi, eUi, isVisible);
   }

   protected void setVisible(int ui, boolean isVisible) {
      setVisible(ui, isVisible, null);
   }

   /**
    * Returns true when the sprite exists. When a sprite is shown and listed in touchUis, it also
    * gets its pressed or released look.
    */
   protected boolean setVisible(int ui, boolean isVisible, int[] touchUis) {

      boolean isVisibleUi = false;

      if (ui != UI_NONE && mUiSprites[ui] != null) {

         mUiSprites[ui].setVisible(isVisible);

         if (isVisible && touchUis != null) {
            for (int i = 0; i < touchUis.length; i++) {

               if (touchUis[i] == ui) {
                  setTouchUi(ui);
                  break;
               }
            }
         }

         isVisibleUi = true;
      }

      return isVisibleUi;
   }

   protected void setTouchUi(int ui) {
      // Tile 1 marks the pressed sprite; when setTileIndex returns false, a scale change is used
      // instead.
      if (mUiSprites[ui].isVisible()
            && !SpriteManager.setTileIndex(mUiSprites[ui], (mTouchDownUi == ui ? 1
                  : 0))) {

         setTouchUiNoTile(ui);
      }
   }

   protected void setTouchUiNoTile(int ui) {
      setTouchUiNoTile(ui, ui);
   }

   /**
    * Lets one sprite show the pressed state of another index.
    */
   protected void setTouchUiNoTile(int ui, int touchUi) {
      if (mUiSprites[ui].isVisible()) {

         if (mTouchDownUi == touchUi) {
            SpriteManager.setScaleCenterSprite(mUiSprites[ui]);

            mUiSprites[ui].setScale(1.2f);
         } else {
            mUiSprites[ui].setScale(1.0f);
         }
      }
   }

   public void checkKeyUp(int keyCode) {

      if (isOpen() && isAppear()) {

         // An open popup takes the key first.
         if (!checkKeyUpPopup(keyCode)) {

            switch (keyCode) {
            case 4: // back key
               keyBack();
               break;

            default:
               break;
            }
         }
      }
   }

   public boolean checkKeyUpPopup(int keyCode) {

      boolean retVal = false;

      if (Popup.isOpenPopup(this)) {

         Popup.checkKeyUp(keyCode);

         retVal = true;
      }

      return retVal;
   }

   protected void keyBack() {
      closeUI();
      SceneBase.playSoundIndex(3);
   }

   public boolean checkTouch(TouchEvent pTouchEvent) {

      boolean retVal = false;

      // Touches are ignored while closed or still appearing; after that every event is reported as
      // handled.
      if (isOpen() && isAppear()) {

         if (Popup.isOpenPopup(this)) {

            retVal = Popup.checkTouch(pTouchEvent);

            touchPopup();

         } else {

            float x = pTouchEvent.getX();
            float y = pTouchEvent.getY();

            int point = pTouchEvent.getPointerID();

            if (pTouchEvent.isActionDown()) {
               // A new press is taken only when no sprite is held, so a second finger cannot take
               // over.
               if (mTouchDownUi == UI_NONE) {

                  mTouchPoint = point;
                  // A miss returns UI_NONE, so later moves and ups from that pointer are ignored.
                  mTouchDownUi = checkSpriteTouch(x, y);
                  mTouchAction = TOUCH_ACTION_NONE;
                  // Restarts the touch-effect animation at the press point.
                  mFrameTouch = 0;

                  if (mTouchSprite != null) {
                     SpriteManager.setSpritePositionCenter(mTouchSprite,
                           3, x, y);
                  }

                  touchDown(x, y);

               }
            } else if (point == mTouchPoint && mTouchDownUi != UI_NONE) {

               if (pTouchEvent.isActionMove()) {

                  touchMove(x, y);

               } else if (pTouchEvent.isActionUp()) {

                  touchUp(x, y);

               } else if (pTouchEvent.isActionCancel()) {

                  initTouchDatas();

               }

            }

            retVal = true;
         }
      }

      return retVal;

   }

   protected abstract void touchDown(float x, float y);

   protected abstract void touchUp(float x, float y);

   protected abstract void touchPopup();

   protected abstract int checkSpriteTouch(float x, float y);

   protected int checkSpriteTouch(int[] touchUis, float x, float y) {

      int touchUi = UI_NONE;

      // The first hit in array order wins when sprites overlap.
      for (int i = 0; i < touchUis.length; i++) {

         int ui = touchUis[i];

         if (isSpriteTouch(ui, x, y)) {

            touchUi = ui;

            break;
         }
      }

      return touchUi;
   }

   protected boolean isSpriteTouch(int ui, float x, float y) {

      return (SpriteManager.isSpriteTouch(mUiSprites[ui], x, y));

   }

   protected void touchMove(float x, float y) {

      // Sliding off the pressed sprite cancels the press, so the later up is ignored.
      if (!SpriteManager.contains(mUiSprites[mTouchDownUi], x, y)) {
         initTouchDatas();
      }

   }

   /**
    * The action is consumed: a true result resets touch data, so a second call returns false.
    */
   public boolean isTouchAction(int touchAction) {

      boolean isTouch = (mTouchAction == touchAction);

      if (isTouch) {
         initTouchDatas();
      }

      return isTouch;
   }

   public void doAction() {

      actionTouchSprite();

      if (Popup.isOpenPopup(this)) {
         Popup.doAction();
      } else {
         // The frame counter is paused while a popup is open.
         setFrame();
      }
   }

   protected void actionTouchSprite() {
      if (mTouchSprite != null) {

         if (mFrameTouch < FRAME_TOUCH) {

            // Detaching and reattaching puts the effect above every other child in the scene.
            if (mTouchSprite.getZIndex() < mUiScene.getChildCount() - 1) {

               mUiScene.detachChild(mTouchSprite);
               mUiScene.attachChild(mTouchSprite);

            }

            setTileSprite(mTouchSprite, mFrameTouch, true);
         } else {

            mTouchSprite.setVisible(false);
         }

         // Frames 0 to 3 are drawn; after that the sprite stays hidden.
         mFrameTouch++;

         if (mFrameTouch > 100000) {
            // Wraps to a value still above FRAME_TOUCH so the effect does not replay and the int
            // does not overflow.
            mFrameTouch = 100;
         }
      }
   }

   protected void setFrame() {

      mFrame++;

      if (mFrame >= 1000000) {
         // Wraps to 1000 rather than 0, so the counter does not fall back into the low values the
         // appear checks compare against.
         mFrame = 1000;
      }
   }

   protected boolean appearUI() {
      return SpriteAnimate.appearUI(mUiScene, mFrame);
   }

   protected void setTouchTile(int ui) {

      if (mUiSprites[ui] != null) {
         setTouchTile(ui, mUiSprites[ui].isVisible());
      }

   }

   protected void setTouchTile(int ui, boolean isVisible) {

      setTileUi(ui, (mTouchDownUi == ui ? 1
            : 0), isVisible);

   }

   protected void setTileUi(int ui, int tileIndex, boolean isVisible) {

      setTileSprite(mUiSprites[ui], tileIndex, isVisible);

   }

   public static void setTileSprite(Shape sprite, int tileIndex,
         boolean isVisible) {

      // A null sprite or a negative tile index is ignored, and the tile changes only when the
      // sprite is shown.
      if (sprite != null && tileIndex >= 0) {
         if (isVisible) {
            SpriteManager.setTileIndex(sprite, tileIndex);
         }

         sprite.setVisible(isVisible);
      }
   }

   protected void setTxtSprites(int ui, int value, String addStr,
         int[] txtInfo, int[] rsrc) {
      setTxtSprites(mUiScene, ui, value, addStr, txtInfo, rsrc);

   }

   protected void setTxtSprites(IEntity parentScene, int ui, int value,
         String addStr, int[] txtInfo, int[] rsrc) {
      // txtInfo[0] is taken as font size and txtInfo[1] as color.
      setTxtSprites(parentScene, ui, value, addStr, txtInfo[0], txtInfo[1],
            rsrc);

   }

   protected void setTxtSprites(int ui, String txt, int[] txtInfo, int[] rsrc) {
      setTxtSprites(mUiScene, ui, txt, txtInfo, rsrc);
   }

   protected void setTxtSprites(IEntity parentScene, int ui, String txt,
         int[] txtInfo, int[] rsrc) {
      setTxtSprites(parentScene, ui, txt, txtInfo[0], txtInfo[1], rsrc);
   }

   protected void setTxtSprites(int ui, int value, String addStr, int fontSize,
         int fontColor, int[] rsrc) {
      setTxtSprites(mUiScene, ui, value, addStr, fontSize, fontColor, rsrc);

   }

   protected void setTxtSprites(IEntity parentScene, int ui, int value,
         String addStr, int fontSize, int fontColor, int[] rsrc) {
      // The number is turned into text before the suffix, e.g. 120 and "m" give "120m".
      setTxtSprites(parentScene, ui, String.valueOf(value) + addStr, fontSize,
            fontColor, rsrc);

   }

   protected void setTxtSprites(int ui, String txt, int fontSize, int fontColor,
         int[] rsrc) {
      setTxtSprites(mUiScene, ui, txt, fontSize, fontColor, rsrc);
   }

   protected void setTxtSprites(IEntity parentScene, int ui, String txt,
         int fontSize, int fontColor, int[] rsrc) {
      // When changeText returns true, a new text sprite is created under parentScene and stored at
      // the same index.
      if (SpriteManager.changeText(mUiSprites[ui], txt, rsrc)) {

         mUiSprites[ui] = SpriteManager.createTxtSprite(parentScene, txt,
               fontSize, fontColor, rsrc);

      }
   }

}
