/*
 * Ground layer for the tutorial; it adds a tutorial index starting at 0 and otherwise builds
 * exactly as LayerRunningGround.
 */
package com.evvolia.games.run_free.scenes.maps;

import com.evvolia.games.run_free.objects.Runner;

public class LayerRunningGroundTutorial extends LayerRunningGround {


	/*
	 * チュートで必要なパラメータ
	 */
	/** チュートリアルインデクス */
	protected int mTutorialIndex = 0;


	public LayerRunningGroundTutorial(int mapIndex, int layerIndex,
			Runner runner) {
		super(mapIndex, layerIndex, runner);

	}

}
