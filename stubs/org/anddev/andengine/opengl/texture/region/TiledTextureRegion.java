// Stand-in for AndEngine's TiledTextureRegion (not the real library): a grid of tiles and the
// current tile index, which the tiled sprites on this region read and write.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends BaseTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.mTexture, this.getTexturePositionX(), this.getTexturePositionY(), this.getWidth(), this.getHeight(), this.mTileColumns, this.mTileRows);
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public int getTileWidth() {
		return this.getWidth() / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.getHeight() / this.mTileRows;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		// Stores any index, even one at or past the tile count, while the library's region ignores
		// an index that is not below the tile count.
		this.mCurrentTileIndex = pTileIndex;
	}

	public void nextTile() {
		this.mCurrentTileIndex = (this.mCurrentTileIndex + 1) % this.getTileCount();
	}

	public int getCurrentTileColumn() {
		return this.mCurrentTileIndex % this.mTileColumns;
	}

	public int getCurrentTileRow() {
		return this.mCurrentTileIndex / this.mTileColumns;
	}

	public int getTexturePositionOfCurrentTileX() {
		return this.getTexturePositionX() + this.getCurrentTileColumn() * this.getTileWidth();
	}

	public int getTexturePositionOfCurrentTileY() {
		return this.getTexturePositionY() + this.getCurrentTileRow() * this.getTileHeight();
	}
}
