/*
 * Single callback for switching to another scene by id, with optional extra integers.
 */
package com.evvolia.games.run_free.scenes;

public interface SceneCallBack {
	public void changeScene(int nextScene, int... params);
}
