// Stand-in for AndEngine's FontManager (not the real library): fonts need no glyph upload here.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
