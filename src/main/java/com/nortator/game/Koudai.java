/*
 * Sets up the Crasheye and TalkingDataGA libraries and starts push_service when the activity is
 * created, and stores the instance in staticKoudai so the static methods can reach it. Those
 * static methods call overridable instance hooks, so SDKKoudai changes their effect by overriding
 * onSDKLoginOut and onSetUserInfo. Results go back to Lua as a JSON string passed to a Lua global
 * function on the GL thread.
 */
package com.nortator.game;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.tendcloud.tenddata.TalkingDataGA;
import com.xsj.crasheye.Crasheye;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Koudai extends Cocos2dxActivity {

	public static Koudai staticKoudai = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final String TalkingData_AppId = "YOUR_TALKINGDATA_APP_ID";
		final String TalkingData_ChanelId ="efun_th";

		Crasheye.setChannelID(TalkingData_ChanelId);
		Crasheye
				.initWithNativeHandle(this, "YOUR_CRASHEYE_APP_KEY");
		Crasheye.setUserIdentifier("efun_th");
		super.onCreate(savedInstanceState);
		TalkingDataGA.init(this,TalkingData_AppId,TalkingData_ChanelId);
		pushInit();
		// Every static method below dereferences staticKoudai, so none may be called before
		// onCreate reaches this line.
		Koudai.staticKoudai = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
	}

	protected int onSDKLoginOut() {
		return 0;
	}

	protected void onSetUserInfo(String buff) {
		try {
			JSONObject obj = new JSONObject(buff);
			obj.getString("name");
			obj.getInt("lv");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void pushInit() {
		Intent serviceIntent = new Intent(this, push_service.class);
		startService(serviceIntent);
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(staticKoudai.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
	}

	/**
	 * Dispatches to the live instance's override: the base hook gives 0, and SDKKoudai gives 1.
	 */
	public static int checkSDKLoginOut() {
		return staticKoudai.onSDKLoginOut();
	}

	public static void setUserInfo(String buff) {
		staticKoudai.onSetUserInfo(buff);
	}

	/**
	 * Only the JSON's string form crosses to the GL thread for the Lua function onSDKLoginSuccess;
	 * SDKKoudai's login callback sends the same keys plus ext1.
	 */
	protected static void callLuaLoginCallback(final String roleId,
			final String nickName, final String accessToken) {
		final JSONObject obj = new JSONObject();
		try {
			obj.put("NikeName", nickName);
			obj.put("RoleID", roleId);
			obj.put("accessToken", accessToken);
			staticKoudai.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"onSDKLoginSuccess", obj.toString());
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * payResult holds ret as a number, and the Lua function onSDKPayResult receives it on the GL
	 * thread.
	 */
	protected static void callLuaPayResult(int ret) {

		final JSONObject obj = new JSONObject();
		try {
			obj.put("payResult", ret);
			staticKoudai.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"onSDKPayResult", obj.toString());
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
