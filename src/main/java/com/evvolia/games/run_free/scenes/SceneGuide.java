/*
 * Minimal concrete scene that inherits all loading, touch and media handling from SceneBase, runs
 * no per-frame action and handles no keys.
 */
package com.evvolia.games.run_free.scenes;

import com.evvolia.base.actMain;

import org.anddev.andengine.engine.Engine;

public class SceneGuide extends SceneBase {

    public SceneGuide(actMain act, Engine mEngine) {
        super(act, mEngine);
    }

    @Override
    public void actionScene() {
    }

    @Override
    protected boolean applyKeyUp(int keyCode) {
        return false;
    }
}
