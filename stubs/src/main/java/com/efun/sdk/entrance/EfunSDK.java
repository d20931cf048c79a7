/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it). One
 * instance whose calls log what they get. Sign-in and settings are plain dialogs on the activity;
 * billing answers unpaid unless a test's own call switches it to paid.
 */
package com.efun.sdk.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.sdk.entrance.constant.EfunChannelType;
import com.efun.sdk.entrance.entity.EfunLoginEntity;
import com.efun.sdk.entrance.entity.EfunPayEntity;
import com.efun.sdk.entrance.entity.EfunPlatformEntity;
import com.efun.sdk.entrance.entity.EfunSettingEntity;
import com.efun.sdk.entrance.entity.EfunTrackingEventEntity;

public class EfunSDK {

	private static final String TAG = "EfunSDK";
	private static final String CODE_LOGIN_OK = "1000";
	/** An empty or non-numeric account; the game does not act on this code. */
	private static final String CODE_LOGIN_FAILED = "1001";
	private static final String CODE_LOGIN_CLOSED = "1101";

	private static final EfunSDK instance = new EfunSDK();

	private boolean paid = false;

	public static EfunSDK getInstance() {
		return instance;
	}

	/** Only a test's own call may switch billing to paid. */
	public void setPaidForTests(boolean paid) {
		this.paid = paid;
	}

	public void efunChannelType(Activity activity, EfunChannelType channelType) {
		Log.i(TAG, "efunChannelType " + channelType);
	}

	public void efunAds(Activity activity) {
		Log.i(TAG, "efunAds");
	}

	public void efunLogin(Activity activity, final EfunLoginEntity entity) {
		Log.i(TAG, "efunLogin");
		final EditText account = new EditText(activity);
		account.setInputType(InputType.TYPE_CLASS_NUMBER);
		account.setHint("Account");
		new AlertDialog.Builder(activity).setTitle("Efun").setView(account).setCancelable(false)
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = account.getText().toString();
						if (text.matches("\\d{1,18}")) {
							answerLogin(entity, CODE_LOGIN_OK, text);
						} else {
							answerLogin(entity, CODE_LOGIN_FAILED, "0");
						}
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answerLogin(entity, CODE_LOGIN_CLOSED, "0");
					}
				}).show();
	}

	private static void answerLogin(EfunLoginEntity entity, String code, String account) {
		long timestamp = System.currentTimeMillis();
		String sign = Integer.toHexString((account + ":" + timestamp).hashCode());
		Log.i(TAG, "efunLogin answers " + code + " userId=" + account);
		entity.getEfunCallBack().onFinishLoginProcess(
				new LoginParameters(code, Long.parseLong(account), sign, timestamp));
	}

	public void efunPay(Activity activity, EfunPayEntity entity) {
		Log.i(TAG, "efunPay " + entity + (paid ? " paid" : " unpaid"));
		if (paid) {
			entity.getEfunCallBack().onPaySuccess(new Bundle());
		} else {
			entity.getEfunCallBack().onPayFailure(new Bundle());
		}
	}

	public void efunTrackingEvent(Activity activity, EfunTrackingEventEntity entity) {
		Log.i(TAG, "efunTrackingEvent " + entity);
	}

	public void efunPlatformByStatu(Activity activity, EfunPlatformEntity entity) {
		Log.i(TAG, "efunPlatformByStatu " + entity);
	}

	public void efunSystemSetting(Activity activity, final EfunSettingEntity entity) {
		Log.i(TAG, "efunSystemSetting");
		new AlertDialog.Builder(activity).setTitle("Efun")
				.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i(TAG, "efunSystemSetting logout");
						entity.getEfunCallBack().callback();
					}
				}).setNegativeButton("Close", null).show();
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}
}
