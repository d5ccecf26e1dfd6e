/*
 * Stand-in for Cocos2d-x's Cocos2dxGLSurfaceView: it has no GL thread, so queued events run at once,
 * and pause/resume reach the renderer directly.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxRenderer mRenderer = new Cocos2dxRenderer();
	public Cocos2dxEditText mTextField;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(Cocos2dxEditText textField) {
		mTextField = textField;
	}

	@Override
	public void queueEvent(Runnable r) {
		// Runs on the caller's thread, whereas GLSurfaceView hands the event to its GL thread.
		r.run();
	}

	@Override
	public void onPause() {
		super.onPause();
		mRenderer.handleOnPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mRenderer.handleOnResume();
	}
}
