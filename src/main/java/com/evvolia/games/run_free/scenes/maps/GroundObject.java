/*
 * Extends the background object with one optional extra sprite that follows the main sprite
 * through placement, movement and visibility. The extra sprite is offset by elements 1 and 2 of
 * its data. Matching checks the extra data by array identity. Visibility here skips the base
 * class's memory-based scaling.
 */
package com.evvolia.games.run_free.scenes.maps;

import com.evvolia.games.run_free.scenes.sprites.SpriteManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;

/**
 * 地面の上に乗るオブジェクト
 *
 */
public class GroundObject extends BGObject {

	/**
	 * 追加スプライト
	 */
	Shape mAddSprites = null;
	
	/**
	 * 追加スプライトリソース
	 */
	int[] mRsrcDataAdds = null;
	
	
	/**
	 * コンストラクタ
	 * @param parentScene
	 * @param rsrcData
	 * @param x
	 * @param y
	 * @param rsrcDataAdds
	 * @param rsrcDataFevers
	 */
	public GroundObject (Scene parentScene, int[] rsrcData, float x, float y, int[] rsrcDataAdds, int[][] rsrcDataFevers) {
		super(parentScene, rsrcData, x, y, rsrcDataFevers);
		// Without extra data, mAddSprites stays null, and setPosition and setAddVisible skip it.
		if (rsrcDataAdds != null) {
			mRsrcDataAdds = rsrcDataAdds;
			mAddSprites = SpriteManager.createSprite(parentScene, rsrcDataAdds, x, y);
		}
	}
	
	public GroundObject (Scene parentScene, int[] rsrcData, float x, float y, int[][] rsrcDataFevers) {
		super(parentScene, rsrcData, x, y, rsrcDataFevers);
	}

	/**
	 * スプライトの解放
	 */
	@Override
	public void clearSprites () {
		super.clearSprites();

		SpriteManager.clearShapes(mFeverSprites);
		
		mAddSprites = null;
		mRsrcDataAdds = null;
	}
	
	/**
	 * 同一の背景オブジェクトかどうか判定する　ID＋アド一致
	 * @param rsrcID
	 * @return
	 */
	public boolean isGroundObject (int rsrcID, int[] rsrcDataAdds) {
		// The extra data is compared with ==, so only the very same array instance matches, not an
		// array with equal contents.
		return mRsrcData[0] == rsrcID && mRsrcDataAdds == rsrcDataAdds;
	}
	
	@Override
	public void setPosition (float x, float y) {
		super.setPosition(x, y);
		if (mAddSprites != null)
			mAddSprites.setPosition(x + mRsrcDataAdds[1], y + mRsrcDataAdds[2]);
	}
	
	@Override
	public void moveObject (float mx, float my) {
		super.moveObject(mx, my);
		SpriteManager.moveSprite(mAddSprites, mx, my);
	}
	
	@Override
	public void setVisible(boolean isVisible, boolean isFever) {
		SpriteManager.setEntityVisible(mSprite, isVisible);
		// The extra sprite follows the main sprite's visibility, not the fever flag.
		setAddVisible(isVisible);

		if (isVisible) {
			setFeverVisible(isFever);
		} else {
			setFeverVisible(false);
		}
	}
	
	/**
	 * 追加スプライトの表示
	 * @param isVisible
	 */
	public void setAddVisible (boolean isVisible) {
		// Each visible call steps a tiled extra sprite to its next tile, so it advances on every
		// actionObject step.
		if (mAddSprites != null) {
			// TiledSpriteの場合、タイルを「次のタイル」に切り替える
			if (mAddSprites instanceof TiledSprite && isVisible)
				((TiledSprite)mAddSprites).nextTile();
			
			SpriteManager.setEntityVisible(mAddSprites, isVisible);
		}
	}
}
