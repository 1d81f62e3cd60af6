/*
 * Holds index constants for the two in-game control panel buttons.
 */
package com.evvolia.games.run_free.ui;

/**
 * 游戏界面ui操作面板类
 *
 */
public class RunningCtrl {
	public static final int CTRL_BTN1 = 0;
	public static final int CTRL_BTN2 = 1;
	
	
}
