/*
 * Tiled region that steps between tiles using the full superclass tile size but reports each tile
 * one pixel smaller, so a tile's texture coordinates end one pixel before the next tile. The
 * private R helpers return the full size for tile positions and for the column and row counts,
 * while getTileWidth, getTileHeight and the X2/Y2 coordinates use the reduced size.
 */
package com.evvolia.games.run_free.scenes.sprites;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GTiledTextureRegion extends TiledTextureRegion {

	public GTiledTextureRegion(ITexture pTexture, int pTexturePositionX,
			int pTexturePositionY, int pWidth, int pHeight, int pTileColumns,
			int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight,
				pTileColumns, pTileRows);
	}

	@Override
	public TiledTextureRegion deepCopy() 
	{
		// The column and row counts are recomputed from the full tile size, so the copy gets the
		// same grid.
		return new GTiledTextureRegion(this.mTexture, this.getTexturePositionX(), this.getTexturePositionY(), this.getWidth(), this.getHeight(), this.getTileColumns(), this.getTileRows());
	}
	
	public int getTileColumns() {
		// Example: width 256 with 64-pixel tiles gives 4 columns.
		return getWidth()/ getTileWidthR();
	}

	public int getTileRows() {
		return getHeight()/ getTileHeightR();
	}

	private int getTileWidthR() {
		return super.getTileWidth();
	}

	private int getTileHeightR() {
		return super.getTileHeight();
	}
	
	@Override
	public int getTileWidth() {
		// Example: 64-pixel tiles are reported as 63 wide.
		return super.getTileWidth() - 1;
	}

	@Override
	public int getTileHeight() {
		return super.getTileHeight() - 1;
	}
	@Override
	public int getTexturePositionOfCurrentTileX() 
	{
		// Uses the full tile width, so column 2 with 64-pixel tiles starts 128 pixels past the
		// region origin.
		return this.getTexturePositionX() + this.getCurrentTileColumn() * (this.getTileWidthR());
	}

	@Override
	public int getTexturePositionOfCurrentTileY() 
	{
		return this.getTexturePositionY() + this.getCurrentTileRow() * (this.getTileHeightR());
	}

	@Override
	public float getTextureCoordinateX2() {
		// Example: tile start 128, reported width 63 and texture width 512 give (128 + 63) / 512.
		return (float)(this.getTexturePositionOfCurrentTileX() + this.getTileWidth()) / this.mTexture.getWidth();
	}

	@Override
	public float getTextureCoordinateY2() {
		return (float)(this.getTexturePositionOfCurrentTileY() + this.getTileHeight()) / this.mTexture.getHeight();
	}
	
}
