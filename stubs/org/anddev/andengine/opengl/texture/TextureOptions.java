// Stand-in for AndEngine's TextureOptions (not the real library): opaque filter settings.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * All three options are alike here, while AndEngine's differ in filtering and premultiplied
	 * alpha.
	 */
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
