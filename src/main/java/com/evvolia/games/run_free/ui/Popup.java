/*
 * Runs one shared, static modal popup. The popup has a dimming curtain, a background, YES/OK/NO
 * buttons, a loading icon and text sprites for each popup number, all on one overlay scene. The
 * call order is createTextures, then createSprites, then attachUiScene. After that, openPopup lays
 * out and hides the texts, and doAction is called each frame: it grows the background, then shows
 * that popup's buttons and texts. Touches and BACK close the popup and store an action, which the
 * owner reads once through isTouchAction.
 */
package com.evvolia.games.run_free.ui;

import android.view.KeyEvent;

import com.evvolia.games.run_free.gamedatas.TextData;
import com.evvolia.games.run_free.scenes.PopupOwner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Popup {
	/**
	 * A bit flag above every popup number. Closing ORs it into mPopup, so the number of the last
	 * popup stays in the low bits.
	 */
	public static final int POPUP_NONE = 256;
	
	public static final int FLAG_NONE = 0;
	/**
	 * Bit flags for column 6 of a TXT_INFOS row. START opens a run of text pieces laid out as one
	 * line. END closes the run and aligns the whole run. NOW aligns a single piece on its own.
	 */
	public static final int FLAG_SET_POSITION_START = 1;
	public static final int FLAG_SET_POSITION_END = 2;
	public static final int FLAG_SET_POSITION_NOW = 4;
	public static final int FLAG_REPLACE_TEXT = 16;
	
	public static final int COLOR_HIGHLIGHT0 = 0xFF000000;
	public static final int COLOR_HIGHLIGHT1 = 0xFFFF0000;
	public static final int COLOR_HIGHLIGHT2 = 0xFF000000;
	public static final int COLOR_TEXT = 0xFFFFFFFF;
	public static final int TEXT_SIZE = 20;
	
	public static final int LINE_GAP = 25;
	
	// POPUP NO
	public static final int POPUP_AWARD_TROPHY = 0;
	public static final int POPUP_CLOSE_GAME = 1;
	public static final int POPUP_BACK_WORLDMAP_TICKET = 2;
	public static final int POPUP_WARN_BEFORE_ZHENGBAN = 3;
	public static final int POPUP_TRY_HATCH_COMPLETE = 4;
	public static final int POPUP_TRY_HATCH_SURE = 5;
	public static final int POPUP_UPDATE = 6;
	public static final int POPUP_RANK_UPDATE_FAIL = 7;
	
	public static final int UI_POPUP_NONE = -1;
	public static final int UI_POPUP_BG = 0;
	public static final int UI_POPUP_TEXT = 1;
	public static final int UI_POPUP_BTN_YES = 2;
	public static final int UI_POPUP_BTN_OK = 3;
	public static final int UI_POPUP_BTN_NO = 4;
	public static final int UI_LOADING_ICON = 5;
	
	/**
	 * Rows are indexed by the UI_ constants, and column 0 is the resource. GameUtil.dealWH,
	 * SpriteManager and SpriteAnimate read the remaining columns.
	 */
	public static final int[][] RSRCS_L = new int[][] {
	/* UI_POPUP_BG(0) */{ R.raw.ui_popup_bg, 164, 78, 473, 323, 0, -2147287040, 131075 },
	/* UI_POPUP_TEXT(1) */{ 0, 205, 120, 390, 170 },
	/* UI_POPUP_BTN_YES(2) */{ R.drawable.ui_popup_btn_yes, 209, 296, 192, 40, 33554690 },
	/* UI_POPUP_BTN_OK(3) */{ R.drawable.ui_popup_btn_ok, 319, 296, 192, 40, 33554690 },
	/* UI_POPUP_BTN_NO(4) */{ R.drawable.ui_popup_btn_no, 431, 296, 192, 40, 33554690 },
	/* UI_LOADING_ICON(5) */{ R.drawable.ui_dialog_loading00, 245, 215, 8, 8, 101318920 },
	};
	public static final int[][] RSRCS_H = new int[][] {
	/* UI_POPUP_BG(0) */{ R.raw.ui_popup_bg, 164, 78, 473, 323, 0, -2147287040, 131075 },
	/* UI_POPUP_TEXT(1) */{ 0, 205, 120, 390, 170 },
	/* UI_POPUP_BTN_YES(2) */{ R.raw.ui_popup_btn_yes, 209, 296, 320, 68, 33554690 },
	/* UI_POPUP_BTN_OK(3) */{ R.raw.ui_popup_btn_ok, 319, 296, 320, 68, 33554690 },
	/* UI_POPUP_BTN_NO(4) */{ R.raw.ui_popup_btn_no, 431, 296, 320, 68, 33554690 },
	/* UI_LOADING_ICON(5) */{ R.raw.ui_dialog_loading00, 245, 215, 8, 8, 101318920 },
	};
	/**
	 * Picked once, when the class loads. With memory mode 2, setUiAll also scales the smaller
	 * buttons up.
	 */
	public static final int[][] RSRCS = (GameUtil.memory == 2) ? RSRCS_L : RSRCS_H;
	
	/**
	 * Order matters: checkSpriteTouch returns the first visible button that contains the point.
	 */
	public static final int[] TOUCH_UIS = new int[] {
	UI_POPUP_BTN_YES, UI_POPUP_BTN_OK, UI_POPUP_BTN_NO };
	/**
	 * Indexed by popup number. POPUP_UPDATE (row 6) shows only the loading icon, so BACK closes it
	 * with TOUCH_ACTION_NONE.
	 */
	public static final int[][] VISIBLE_UIS = new int[][] {
	{ UI_POPUP_BTN_OK },
	{ UI_POPUP_BTN_YES, UI_POPUP_BTN_NO },
	{ UI_POPUP_BTN_YES, UI_POPUP_BTN_NO },
	{ UI_POPUP_BTN_OK },
	{ UI_POPUP_BTN_YES, UI_POPUP_BTN_NO },
	{ UI_POPUP_BTN_YES, UI_POPUP_BTN_NO },
	{ UI_LOADING_ICON },
	{ UI_POPUP_BTN_OK },
	};
	/**
	 * MSG[popup].length sets how many text sprites a popup gets, so TXT_INFOS[popup] needs at
	 * least that many rows.
	 */
	public static final String[][] MSG = TextData.POPUP_MSG;
	
	/*
	TXT_INFOS[][][]
	=
	{
		UI_POPUP_TXT[] =
		{
			[0] = 文字顏色, [1] = 起始X, [2] = 起始Y, [3] = 範圍寬, [4] = 範圍高, [5] = setHorizontalAlignment, [6] = 設定flag
		},
	}
	*/
	// alignment value 1 = center, 2 = right
	public static final int[][][] TXT_INFOS = new int[][][] {
	{
	{ COLOR_HIGHLIGHT0, 205, 150, 390, 170, 1, FLAG_SET_POSITION_START | FLAG_REPLACE_TEXT },
	{ COLOR_TEXT, 205, 150, 390, 170, 1, FLAG_SET_POSITION_END },
	{ COLOR_HIGHLIGHT1, 205, 200, 390, 170, 1, FLAG_SET_POSITION_START | FLAG_REPLACE_TEXT },
	{ COLOR_TEXT, 205, 200, 390, 170, 1, FLAG_SET_POSITION_END },
	{ COLOR_TEXT, 205, 225, 390, 170, 1 },
	},
	{
	{ COLOR_TEXT, 205, 180, 390, 170, 1 },
	},
	{
	{ COLOR_TEXT, 205, 130, 390, 170, 1 },
	},
	{
	{ COLOR_TEXT, 205, 180, 390, 170, 1 },
	},
	{
	{ COLOR_TEXT, 205, 180, 390, 170, 1 },
	{ COLOR_HIGHLIGHT1, 205, 205, 390, 170, 1, FLAG_SET_POSITION_START | FLAG_REPLACE_TEXT },
	{ COLOR_TEXT, 205, 205, 390, 170, 1, FLAG_SET_POSITION_END },
	},
	{
	{ COLOR_TEXT, 205, 180, 390, 170, 1 },
	},
	{
	{ COLOR_TEXT, 205, 230, 390, 170, 1 },
	},
	{
	{ COLOR_TEXT, 205, 180, 390, 170, 1 },
	},
	};
	
	/**
	 * Compared by identity in isOpenPopup(owner).
	 */
	public static PopupOwner mPopupOwner = null;
	
	private static Scene mPopupScene = null;
	
	private static Rectangle mCurtain = null;
	
	private static Shape[] mSprites = null;
	private static Shape[][] mTxtSprites = null;
	
	/**
	 * Holds the current popup number; while the POPUP_NONE bit is set, no popup is open.
	 */
	private static int mPopup = POPUP_NONE;
	
	/**
	 * Counts doAction calls since the popup opened, and drives the appear animation.
	 */
	private static int mFrame = 0;
	
	/**
	 * The pointer that pressed, the button it pressed (-1 for none), and the action left for the
	 * owner to read.
	 */
	private static int mTouchPoint = -1;
	private static int mTouchDownUi = -1;
	private static int mTouchAction = 0;
	
	public static final int TOUCH_ACTION_NONE = 0;
	public static final int TOUCH_ACTION_YES = 1;
	public static final int TOUCH_ACTION_OK = 2;
	public static final int TOUCH_ACTION_NO = 3;
	
	/**
	 * Must run before createSprites, which puts every sprite into the scene created here.
	 */
	public static void createTextures() {
		mPopupScene = SpriteManager.createScene(0, false);
		SpriteManager.getFont(TEXT_SIZE, COLOR_TEXT);
	}
	
	public static void createSprites() {
		createBaseSprites();
		createTxtSprites();
	}
	
	public static void dealWH() {
		GameUtil.dealWH(RSRCS);
	}
	
	/**
	 * The curtain is drawn half-transparent black over the full screen behind the popup. The
	 * background sprite is scaled about its centre for the appear animation.
	 */
	private static void createBaseSprites() {
		mCurtain = SpriteManager.createFullRectangle(mPopupScene);
		mCurtain.setColor(0, 0, 0, 0.5f);
		mSprites = SpriteManager.createSprites(mPopupScene, RSRCS, true);
		SpriteManager.setScaleCenterSprite(mSprites[0], RSRCS[0]);
	}
	
	private static void createTxtSprites() {
		mTxtSprites = new Shape[MSG.length][];
		for (int i = 0; i < mTxtSprites.length; i++) {
			createTxtSprites(i);
		}
	}
	
	/**
	 * Builds one sprite per MSG string, each placed by the TXT_INFOS row with the same index.
	 */
	private static void createTxtSprites(int popup) {
		mTxtSprites[popup] = new Shape[MSG[popup].length];
		for (int i = 0; i < mTxtSprites[popup].length; i++) {
			mTxtSprites[popup][i] = SpriteManager.createTxtSprite(mPopupScene, MSG[popup][i], TEXT_SIZE, TXT_INFOS[popup][i]);
		}
	}
	
	/**
	 * Builds only this popup's texts; the other entries of mTxtSprites stay null.
	 */
	public static void createSprites(int popup) {
		createBaseSprites();
		mTxtSprites = new Shape[MSG.length][];
		createTxtSprites(popup);
	}
	
	/**
	 * Drops the scene too, so createTextures has to run again before sprites are rebuilt.
	 */
	public static void clearSprites() {
		SpriteManager.clearShapes(mSprites);
		mSprites = null;
		
		SpriteManager.clearShapes(mTxtSprites);
		mTxtSprites = null;
		
		mPopupScene = null;
		mCurtain = null;
	}
	
	/**
	 * Does nothing if createTextures has not run yet; otherwise the scene is attached hidden.
	 */
	public static void attachUiScene(Scene parent) {
		if (mPopupScene != null) {
			parent.attachChild(mPopupScene);
			mPopupScene.setVisible(false);
		}
	}
	
	public static void openPopup(int popup, PopupOwner owner) {
		openPopup(popup, owner, null);
	}
	
	/**
	 * Texts are laid out before mPopup changes. Every base sprite, the background included, is
	 * hidden so doAction can reveal it from frame 0. Touch state is reset so an action left from
	 * an earlier popup is not reported again.
	 */
	public static void openPopup(int popup, PopupOwner owner, String...strAdds) {
		setTexts(strAdds, popup);
		
		mPopup = popup;
		mPopupOwner = owner;
		
		mFrame = 0;
		
		initTouchDatas();
		
		SpriteManager.setVisibleSprites(mSprites, false);
		mPopupScene.setVisible(true);
		
		SceneBase.playSoundIndex(4);
	}
	
	/**
	 * Walks the pieces in order, adding up widths between a START piece and an END piece. For
	 * popup 4 with pieces 1 and 2 at 100 and 60 wide, the END step computes x = 205 + (390 - 160)
	 * / 2 = 320. Piece 1 then goes at 320 and piece 2 at 420. Pieces with no flag keep the
	 * position given at creation. All pieces are hidden until setUiAll runs.
	 */
	private static void setTexts(String[] strAdds, int popup) {
		if (mTxtSprites[popup] != null) {
			float width = 0;
			int first = 0;
			
			for (int j = 0; j < mTxtSprites[popup].length; j++) {
				Shape txtSprite = mTxtSprites[popup][j];
				if (txtSprite != null) {
					int[] txtInfo = TXT_INFOS[popup][j];
					// Reads column 6, with FLAG_NONE passed as the fallback value.
					int flag = SpriteManager.getRsrcValue(txtInfo, 6, FLAG_NONE);
					float x;
					
					if (GameUtil.isAndValue(flag, FLAG_REPLACE_TEXT)) {
						// strAdds is indexed by piece position, not by replacement count. For
						// popup 0, strAdds[0] and strAdds[2] are used and strAdds[1] is skipped.
						String strReplace = (strAdds != null && j < strAdds.length) ? strAdds[j] : null;
						SpriteManager.changeText(txtSprite, MSG[popup][j].replaceAll("##", (strReplace == null) ? "" : strReplace));
					}
					
					if (GameUtil.isAndValue(flag, FLAG_SET_POSITION_NOW)) {
						x = getTxtSpriteX(txtInfo, txtSprite.getWidth());
						SpriteManager.setSpritePosX(txtSprite, x);
						
						first = j + 1;
						width = 0;
					} else if (GameUtil.isAndValue(flag, FLAG_SET_POSITION_END)) {
						width += txtSprite.getWidth();
						
						if (width > 0) {
							x = getTxtSpriteX(txtInfo, width);
							
							for (int k = first; k <= j; k++) {
								SpriteManager.setSpritePosX(mTxtSprites[popup][k], x);
								x += mTxtSprites[popup][k].getWidth();
							}
						}
						
						first = j + 1;
						width = 0;
					} else if (GameUtil.isAndValue(flag, FLAG_SET_POSITION_START)) {
						first = j;
						width = txtSprite.getWidth();
					} else {
						width += txtSprite.getWidth();
					}
					txtSprite.setVisible(false);
				}
			}
		}
	}
	
	/**
	 * Alignment 1 centres, 2 right-aligns, anything else keeps the left edge. For example, w = 100
	 * with alignment 1 gives 205 + (390 - 100) / 2 = 350.
	 */
	public static float getTxtSpriteX(int[] txtInfo, float w) {
		float x = txtInfo[1];
		
		if (txtInfo[5] == 1) {
			x += (txtInfo[3] - w) / 2;
		} else if (txtInfo[5] == 2) {
			x += txtInfo[3] - w;
		}
		
		return x;
	}
	
	/**
	 * Also works after closing, by comparing the number with the POPUP_NONE bit taken out. For
	 * example, a closed popup 2 is stored as 258.
	 */
	public static boolean isPopup(int popup) {
		return isOpenPopup() ? mPopup == popup : GameUtil.removeAndValue(mPopup, POPUP_NONE) == popup;
	}
	
	/**
	 * Returns false when no popup is open.
	 */
	public static boolean closePopup() {
		if (isOpenPopup()) {
			int action = TOUCH_ACTION_NONE;
			
			// The BACK key resolves to OK when the popup has an OK button, and to NO when it has
			// YES/NO. A popup with neither, such as the loading icon, closes with
			// TOUCH_ACTION_NONE.
			for (int i = 0; i < VISIBLE_UIS[mPopup].length; i++) {
				if (VISIBLE_UIS[mPopup][i] == UI_POPUP_BTN_OK) {
					action = TOUCH_ACTION_OK;
					break;
				}
				
				if (VISIBLE_UIS[mPopup][i] == UI_POPUP_BTN_NO) {
					action = TOUCH_ACTION_NO;
					break;
				}
			}
			
			return closePopup(action);
		} else {
			return false;
		}
	}
	
	/**
	 * The action goes into mTouchAction, where the owner polls it through isTouchAction.
	 */
	public static boolean closePopup(int action) {
		boolean result = false;
		
		if (isOpenPopup()) {
			initTouchDatas(action);
			
			if (mPopup < mTxtSprites.length && mTxtSprites[mPopup] != null) {
				SpriteManager.setVisibleSprites(mTxtSprites[mPopup], false);
			}
			
			mPopup |= POPUP_NONE;
			mPopupScene.setVisible(false);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * mPopup starts at POPUP_NONE, so nothing counts as open before the first openPopup.
	 */
	private static boolean isOpenPopup() {
		return !GameUtil.isAndValue(mPopup, POPUP_NONE);
	}
	
	public static boolean isOpenPopup(PopupOwner owner) {
		return isOpenPopup() && owner == mPopupOwner;
	}
	
	public static boolean isOpenPopup(PopupOwner owner, int popup) {
		return isOpenPopup(owner) && isPopup(popup);
	}
	
	/**
	 * True only once the frame counter has gone past the background animation's last frame.
	 * doAction increments after calling setUiAll, so input starts on the frame after the buttons
	 * appear.
	 */
	public static boolean isAppearPopup() {
		return (mFrame > SpriteAnimate.getAnimateFrame(RSRCS[UI_POPUP_BG]));
	}
	
	private static void initTouchDatas() {
		initTouchDatas(TOUCH_ACTION_NONE);
	}
	
	private static void initTouchDatas(int touchAction) {
		mTouchPoint = -1;
		mTouchDownUi = -1;
		mTouchAction = touchAction;
	}
	
	/**
	 * BACK is the only key handled, and only once the popup has fully appeared.
	 */
	public static void checkKeyUp(int keyCode) {
		if (isOpenPopup() && Popup.isAppearPopup()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				closePopup();
				break;
			}
		}
	}
	
	/**
	 * Returns true whenever an open, fully shown popup gets the touch, even if no button was hit.
	 * It returns false otherwise, including during the appear animation.
	 */
	public static boolean checkTouch(TouchEvent pTouchEvent) {
		boolean result = true;
		
		if (isOpenPopup() && Popup.isAppearPopup()) {
			float tx = pTouchEvent.getX();
			float ty = pTouchEvent.getY();
			
			int point = pTouchEvent.getPointerID();
			
			if (pTouchEvent.isActionDown()) {
				// Only the first press is tracked; a second finger going down while a button is
				// held is ignored.
				if (mTouchDownUi == -1) {
					mTouchPoint = point;
					mTouchDownUi = checkSpriteTouch(tx, ty);
					mTouchAction = TOUCH_ACTION_NONE;
				}
			} else if (point == mTouchPoint && mTouchDownUi != -1) {
				if (pTouchEvent.isActionMove()) {
					// Sliding off the pressed button cancels the press.
					if (!SpriteManager.contains(mSprites[mTouchDownUi], tx, ty)) {
						initTouchDatas();
					}
				} else if (pTouchEvent.isActionUp()) {
					switch (mTouchDownUi) {
					case UI_POPUP_BTN_YES:
						closePopup(TOUCH_ACTION_YES);
						SceneBase.playSoundIndex(2);
						break;
					
					case UI_POPUP_BTN_OK:
						closePopup(TOUCH_ACTION_OK);
						SceneBase.playSoundIndex(2);
						break;
					
					case UI_POPUP_BTN_NO:
						closePopup(TOUCH_ACTION_NO);
						SceneBase.playSoundIndex(2);
						break;
					}
				} else if (pTouchEvent.isActionCancel()) {
					initTouchDatas();
				}
			}
		} else {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * The read consumes the value: a matching action is returned once and then reset to
	 * TOUCH_ACTION_NONE.
	 */
	public static boolean isTouchAction(int touchAction) {
		boolean result = (mTouchAction == touchAction);
		if (result) {
			initTouchDatas();
		}
		return result;
	}
	
	/**
	 * Returns -1 when the point is on no visible button.
	 */
	public static int checkSpriteTouch(float tx, float ty) {
		int touchUi = -1;
		for (int i = 0; i < TOUCH_UIS.length; i++) {
			int ui = TOUCH_UIS[i];
			if (mSprites[ui].isVisible() && SpriteManager.contains(mSprites[ui], tx, ty)) {
				touchUi = ui;
				break;
			}
		}
		return touchUi;
	}
	
	public static void doAction() {
		if (mSprites != null) {
			int frameAppear = SpriteAnimate.getAnimateFrame(RSRCS[UI_POPUP_BG]);
			
			// Frame 0 shows the background, frameAppear shows the buttons and texts, and later
			// frames only update each button's pressed tile.
			if (mFrame <= frameAppear) {
				SpriteAnimate.animate(mSprites[UI_POPUP_BG], RSRCS[UI_POPUP_BG], mFrame);
				if (mFrame == 0) {
					mSprites[UI_POPUP_BG].setVisible(true);
				} else if (mFrame == frameAppear) {
					setUiAll();
				}
			} else {
				setTouchUiTile();
			}
			
			mFrame++;
			// Wraps to 100 rather than 0, so the appear animation does not replay, as long as that
			// animation is under 100 frames long.
			if (mFrame >= 10000) {
				mFrame = 100;
			}
		}
	}
	
	private static void setUiAll() {
		for (int i = 0; i < VISIBLE_UIS[mPopup].length; i++) {
			int ui = VISIBLE_UIS[mPopup][i];
			SpriteManager.setTileIndex(mSprites[ui], 0);
			
			// Scaling from the top-left corner makes a 192x40 button about 326x68, close to the
			// 320x68 buttons in RSRCS_H.
			if (GameUtil.memory == 2) {
				mSprites[ui].setScaleCenter(0, 0);
				mSprites[ui].setScale(1.7f);
			}
			
			mSprites[ui].setVisible(true);
		}
		
		SpriteManager.setVisibleSprites(mTxtSprites[mPopup], true);
	}
	
	/**
	 * The held button shows tile 1 and every other visible button shows tile 0.
	 */
	private static void setTouchUiTile() {
		for (int i = 0; i < TOUCH_UIS.length; i++) {
			int ui = TOUCH_UIS[i];
			if (mSprites[ui].isVisible()) {
				SpriteManager.setTileIndex(mSprites[ui], (ui == mTouchDownUi) ? 1 : 0);
			}
		}
	}
}
