// Stand-in for AndEngine's ITextureAtlasSource (not the real library): an image placed at a
// position in an atlas.
package org.anddev.andengine.opengl.texture.source;

public interface ITextureAtlasSource {
	public int getTexturePositionX();

	public int getTexturePositionY();

	public void setTexturePositionX(final int pTexturePositionX);

	public void setTexturePositionY(final int pTexturePositionY);

	public int getWidth();

	public int getHeight();

	public ITextureAtlasSource deepCopy();
}
