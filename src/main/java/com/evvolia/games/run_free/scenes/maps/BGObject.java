/*
 * Wraps one background sprite plus optional extra sprites that show only during fever, and keeps
 * them moving and showing together. The constructor builds every sprite through SpriteManager at
 * one point. setPosition then spreads the fever sprites by offsets read from their data rows.
 * actionObject is the per-step call: it moves the group, asks SpriteManager whether the main
 * sprite has disappeared and sets visibility to match. After clearSprites, later calls touch
 * fields it has set to null.
 */
package com.evvolia.games.run_free.scenes.maps;

import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;

/**
 * 背景オブジェクト
 *
 */
public class BGObject {

	/**
	 * 背景オブジェクトスプライト
	 */
	Shape mSprite = null;
	
	/**
	 * フィーバー時の追加スプライト群
	 */
	Shape[] mFeverSprites = null;
	
	/**
	 * 背景オブジェクトリソース群
	 */
	int[]   mRsrcData = null;
	
	/**
	 * フィーバー時の追加スプライトデータ群
	 */
	int[][] mRsrcDataFevers = null;

	/**
	 * スクロールするかどうか
	 */
	boolean mIsScroll = true;
	
	/**
	 * コンストラクタ
	 * @param parentScene
	 * @param rsrcData
	 * @param x
	 * @param y
	 * @param rsrcDataFevers
	 */
	public BGObject (Scene parentScene, int[] rsrcData, float x, float y, int[][] rsrcDataFevers) {
		mRsrcData = rsrcData;
		mSprite = SpriteManager.createSprite(parentScene, rsrcData, x, y);
		
		// Fever data is optional; with null, both fever fields stay null and every fever loop
		// below is skipped.
		if (rsrcDataFevers != null) {
			mRsrcDataFevers = rsrcDataFevers;
			mFeverSprites = new Shape[rsrcDataFevers.length];
			// Fever sprites start at the same x, y as the main sprite; their offsets apply only
			// once setPosition runs.
			for (int i = 0; i < mFeverSprites.length; i++)
				mFeverSprites[i] = SpriteManager.createSprite(parentScene, rsrcDataFevers[i], x, y);
		}
	}

	/**
	 * スプライトの解放
	 */
	public void clearSprites () {
		mSprite = null;
		
		SpriteManager.clearShapes(mFeverSprites);
		mFeverSprites = null;
		
		mRsrcData = null;
		mRsrcDataFevers = null;
	}
	
	/**
	 * 同一の背景オブジェクトかどうか判定する　ID一致
	 * @param rsrcID
	 * @return
	 */
	public boolean isBGObject (int rsrcID) {
		// Element 0 of the resource data is the value compared; this throws NullPointerException
		// once clearSprites has run.
		return mRsrcData[0] == rsrcID;
	}
	
	/**
	 * 設置する
	 * @param x
	 * @param y
	 */
	public void setPosition (float x, float y) {
		mSprite.setPosition(x, y);
		
		//フィーバー時の追加スプライト群を設定する
		if (mFeverSprites != null) {
			// Each fever sprite sits at the base point plus elements 1 and 2 of its own data row,
			// so a row whose elements 1 and 2 are 10 and -4, placed at (100, 50), lands at (110,
			// 46).
			for (int i = 0; i < mFeverSprites.length; i++)
				mFeverSprites[i].setPosition(x + mRsrcDataFevers[i][1], y + mRsrcDataFevers[i][2]);
		}
	}
	
	/**
	 * 位置を移動する
	 * @param mx
	 * @param my
	 */
	public void moveObject (float mx, float my) {
		SpriteManager.moveSprite(mSprite, mx, my);
		
		//フィーバー時の追加スプライト群を移動する
		if (mFeverSprites != null) {
			// Moves are relative, so the offsets set by setPosition are kept.
			for (int i = 0; i < mFeverSprites.length; i++)
				SpriteManager.moveSprite(mFeverSprites[i], mx, my);
		}
	}
	
	/**
	 * スクロールするかどうかを設定する
	 * @param isScroll
	 */
	public void setIsScroll(boolean isScroll) {
		mIsScroll = isScroll;
	}
	
	/**
	 * 表示を終えたかどうか
	 * @return
	 */
	public boolean isDisappear () {
		return SpriteManager.isDisappearSprite(mSprite);
	}
	
	/**
	 * フィーバー時の追加スプライト群の表示
	 * @param isVisible
	 */
	public void setFeverVisible (boolean isVisible) {
		if (mFeverSprites != null) {
			// actionObject calls this on each step, so while fever is on a tiled fever sprite
			// advances one tile per step.
			for (int i = 0; i < mFeverSprites.length; i++) {
				
				// TiledSpriteの場合、タイルを「次のタイル」に切り替える
				if (mFeverSprites[i] instanceof TiledSprite && isVisible)
					((TiledSprite)mFeverSprites[i]).nextTile();

				SpriteManager.setEntityVisible(mFeverSprites[i],isVisible);
			}
		}
	}
	
	/**
	 * 表示または非表示にする
	 * @param isVisible
	 * @param isFever
	 */
	public void setVisible (boolean isVisible, boolean isFever) {
		SpriteManager.setEntityVisible(mSprite, isVisible);

		// With GameUtil.memory equal to 2 the main sprite is scaled 1.7 times from its top-left
		// corner, and this runs on every call, hidden or not.
		if (GameUtil.memory == 2) {
			mSprite.setScaleCenter(0, 0);
			mSprite.setScale(1.7F);
		}
		
		// Fever sprites show only when the object itself is visible and fever is on; hiding the
		// object always hides them too.
		if (isVisible) {
			setFeverVisible(isFever);
		} else {
			setFeverVisible(false);
		}
	}
	
	/**
	 * アクションする
	 * @param mx
	 * @param my
	 * @param isFever
	 */
	public boolean actionObject (float mx, float my, boolean isFever) {
		// When scrolling is off the object keeps its x and follows only the vertical movement.
		moveObject((mIsScroll) ? mx : 0, my);
		
		// The check comes after the move, so an object that moves out on this step is hidden at
		// once, and the false result tells the caller it is gone.
		boolean isDisappear = isDisappear();
		setVisible(!isDisappear, isFever);
		
		return !isDisappear;
	}
	
	/**
	 * スプライトのX位置を取得する
	 * @return
	 */
	public float getX () {
		return mSprite.getX();
	}
	
	/**
	 * スプライトのY位置を取得する
	 * @return
	 */
	public float getY () {
		return mSprite.getY();
	}
	
	/**
	 * スプライトの幅を取得する
	 * @return
	 */
	public float getWidth () {
		return mSprite.getWidth();
	}
	
	/**
	 * スプライトの高さを取得する
	 * @return
	 */
	public float getHeight () {
		return mSprite.getHeight();
	}
	
	/**
	 * スプライトの右辺座標を取得する
	 * @return
	 */
	public float getRight () {
		return SpriteManager.getSpriteRight(mSprite);
	}
	
	/**
	 * スプライトの底辺座標を取得する
	 * @return
	 */
	public float getBottom () {
		return SpriteManager.getSpriteBottom(mSprite);
	}
}
