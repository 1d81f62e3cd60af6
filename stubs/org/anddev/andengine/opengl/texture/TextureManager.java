// Stand-in for AndEngine's TextureManager (not the real library): loads at once, since there is no
// GL thread to wait for.
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public boolean loadTexture(final ITexture pTexture) {
		pTexture.loadToHardware();
		// This is always true here, while AndEngine returns false for a texture it already
		// manages.
		return true;
	}

	public boolean unloadTexture(final ITexture pTexture) {
		pTexture.unloadFromHardware();
		return true;
	}
}
