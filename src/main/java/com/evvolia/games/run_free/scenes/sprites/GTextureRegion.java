/*
 * Builds a texture region one pixel smaller in each direction than requested, so 64 by 32 at a
 * position becomes a 63 by 31 region there.
 */
package com.evvolia.games.run_free.scenes.sprites;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GTextureRegion extends TextureRegion {

	public GTextureRegion(ITexture pTexture, int pTexturePositionX,
			int pTexturePositionY, int pWidth, int pHeight) {
		super(pTexture, pTexturePositionX, pTexturePositionY, (int) (pWidth - 1),
				(int) (pHeight - 1));
	}
}
