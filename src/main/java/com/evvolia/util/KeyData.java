package com.evvolia.util;

import android.view.KeyEvent;

/**
 * Key data
 * */
public class KeyData {

	/** 액션 종류 */
	public int mAction = 0;
	/** keyCode (ex. KeyEvent.KEYCODE_DPAD_LEFT) */
	public int mKeyCode = 0;
	
	/**
	 * Only the action and the key code are copied; the KeyEvent itself is not kept.
	 */
	public KeyData(KeyEvent keyEvent) {
		initData(keyEvent);
	}
	
	/**
	 * init
	 * */
	public void initData(KeyEvent e) {
		mAction = e.getAction();
		mKeyCode = e.getKeyCode();
	}
}
