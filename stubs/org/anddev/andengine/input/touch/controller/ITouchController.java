// Stand-in for AndEngine's ITouchController (not the real library): the engine splits multi-pointer
// motion events itself, so a controller only marks the choice.
package org.anddev.andengine.input.touch.controller;

public interface ITouchController {
}
