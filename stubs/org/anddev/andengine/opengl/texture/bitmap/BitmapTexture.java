// Stand-in for AndEngine's BitmapTexture (not the real library): only its format enum is used.
package org.anddev.andengine.opengl.texture.bitmap;

public abstract class BitmapTexture {
	public static enum BitmapTextureFormat {
		RGBA_8888
	}
}
