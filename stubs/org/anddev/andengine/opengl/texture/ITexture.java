// Stand-in for AndEngine's ITexture (not the real library): a texture that is either loaded to the
// (absent) device or not.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();

	public boolean isLoadedToHardware();

	/** Called by TextureManager.loadTexture: decodes the pixels as the upload would. */
	public void loadToHardware();

	/** Called by TextureManager.unloadTexture. */
	public void unloadFromHardware();
}
