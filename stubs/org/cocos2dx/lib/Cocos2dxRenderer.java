/*
 * Stand-in for Cocos2d-x's Cocos2dxRenderer: the game's C++ renderer is not here, so this only keeps
 * whether the game is paused.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {

	public boolean paused;

	public void handleOnPause() {
		paused = true;
	}

	public void handleOnResume() {
		paused = false;
	}
}
