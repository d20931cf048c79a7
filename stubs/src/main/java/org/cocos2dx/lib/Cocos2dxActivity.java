/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project and no
 * registry serves it). There is no GL thread here: runOnGLThread runs its Runnable later on the
 * main looper, in order.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxActivity extends Activity {

	private static final String TAG = "Cocos2dxActivity";

	private final Handler glHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "engine activity created");
	}

	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}
}
