/*
 * Stand-in for the Cocos2d-x Lua bridge (the engine is not part of this project and no registry
 * serves it). There is no Lua game here to receive the call: it only logs it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, luaFunctionName + " " + value);
		return 0;
	}
}
