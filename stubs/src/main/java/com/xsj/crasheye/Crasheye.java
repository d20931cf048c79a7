/*
 * Stand-in for Crasheye crash reports (no registry serves it): each call only logs what it was handed.
 */
package com.xsj.crasheye;

import android.content.Context;
import android.util.Log;

public class Crasheye {

	private static final String TAG = "Crasheye";

	public static void setChannelID(String channelId) {
		Log.i(TAG, "setChannelID " + channelId);
	}

	public static void initWithNativeHandle(Context context, String appKey) {
		Log.i(TAG, "initWithNativeHandle " + appKey);
	}

	public static void setUserIdentifier(String userIdentifier) {
		Log.i(TAG, "setUserIdentifier " + userIdentifier);
	}
}
