/*
 * Shared numeric constants for the whole game: the PPM value, two ad banner display modes, and the
 * caps for energy and the fever gauge.
 */
package com.evvolia.games.run_free.gamedatas;

public class GameData {
	public static final int PPM = 240;
	public static final int ADDMOB_TYPE_NORMAL = 0;							//アドモブ通常状態
	public static final int ADDMOB_TYPE_SMALL = 1;							//アドモブ小サイズ状態
	public static final int ENERGY_MAX = 1000;								//エネルギー値最大
	public static final int FEVER_VALUE_MAX = 1000;							//フィーバーゲージのMAX
}
