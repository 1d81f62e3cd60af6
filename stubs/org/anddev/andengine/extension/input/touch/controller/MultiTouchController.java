// Stand-in for AndEngine's MultiTouchController (not the real library).
package org.anddev.andengine.extension.input.touch.controller;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.controller.ITouchController;

public class MultiTouchController implements ITouchController {
	/** Every API level this runs on has multi-touch, so it never throws. */
	public MultiTouchController() throws MultiTouchException {
	}
}
