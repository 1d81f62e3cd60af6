// Stand-in for AndEngine's HorizontalAlign (not the real library).
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
