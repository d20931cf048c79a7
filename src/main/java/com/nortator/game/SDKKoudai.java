/*
 * Binds the game activity to EfunSDK. It initialises the SDK after the base activity is created,
 * forwards lifecycle and activity-result events to it, and turns requests from static entry points
 * into SDK login, payment, logout and platform-status calls. Each static entry point posts its
 * work to the UI thread through staticSDKKoudai. SDK results come back through the inner listener
 * classes, which pass them to Lua on the GL thread. Role data from onSetUserInfo is cached in
 * static fields and reused when the activity is destroyed.
 */
package com.nortator.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.efun.core.callback.EfunPayCallBack;
import com.efun.os.uicallback.EfunUICallBack;
import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.platform.login.comm.callback.OnEfunLoginListener;
import com.efun.sdk.entrance.EfunSDK;
import com.efun.sdk.entrance.constant.EfunChannelType;
import com.efun.sdk.entrance.constant.EfunPayType;
import com.efun.sdk.entrance.entity.EfunLoginEntity;
import com.efun.sdk.entrance.entity.EfunPayEntity;
import com.efun.sdk.entrance.entity.EfunPlatformEntity;
import com.efun.sdk.entrance.entity.EfunSettingEntity;
import com.efun.sdk.entrance.entity.EfunShareEntity;
import com.efun.sdk.entrance.entity.EfunTrackingEventEntity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKKoudai extends Koudai {

	public static SDKKoudai staticSDKKoudai = null;
	public EfunLoginEntity efunLoginEntity = new EfunLoginEntity();
	public EfunPayEntity efunPayEntity = null;
	public EfunShareEntity efunShareEntity = null;
	public EfunPlatformEntity efunPlatform = null;
	static String appkey = "";
	/**
	 * Account id, set from the login callback's user id and then overwritten by the user_id of
	 * each onSetUserInfo call.
	 */
	static long uid = 0;

	/**
	 * Cached role data, written only by onSetUserInfo and read by its platform report and by
	 * onGameDestory.
	 */
	static int roleId = 0;
	static int roleLv = 0;
	static String roleName = "";
	static String serverId = "";

	private static void printLog(String msg) {
		Log.e("SDKKoudai log", msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already set staticKoudai to this, but staticSDKKoudai must be set
		// before onSDKInit, which hands it to the SDK.
		staticSDKKoudai = this;
		Koudai.staticKoudai = this;

		onSDKInit();
	}

	private void onSDKInit() {
		Log.e("sdkInit", "123");
		EfunSDK.getInstance().efunChannelType(staticSDKKoudai,
				EfunChannelType.CHANNEL_GOOGLE);

		EfunSDK.getInstance().efunAds(staticSDKKoudai);
	}

	/**
	 * Builds a fresh entity for each attempt; the result arrives in sdkLoginCallBack, which may
	 * call this method again from its dialog.
	 */
	private void SDKLogin() {
		EfunLoginEntity efunLoginEntity = new EfunLoginEntity();

		efunLoginEntity.setEfunCallBack(new sdkLoginCallBack());

		EfunSDK.getInstance().efunLogin(staticSDKKoudai, efunLoginEntity);
	}

	/**
	 * Reads a JSON order, picks the payment type from the optional class_id and starts the SDK
	 * payment, whose outcome reaches sdkPayCallBack. A missing required key throws JSONException,
	 * which is caught, so no payment starts.
	 */
	private void SDKPay(String buff) {
		try {
			JSONObject obj = new JSONObject(buff);

			String serverCode = obj.getString("serverId"); // 后台配置当前服务的标识符
			String userId = obj.getString("user_id"); // 玩家本身账号标识符
			// These locals shadow the static role fields, so a payment never changes the cached
			// role.
			String roleId = String.valueOf(obj.getInt("roleId")); // 当前角色ID标识符（非玩家账号）
			String roleName = obj.getString("roleName"); // 当前角色名
			int roleLv = obj.getInt("roleLv"); // 当前角色等级
			String productId = String.valueOf(obj.getInt("productId"));// 当前游戏商品的ID标识符
			// These values are read and then discarded, but a missing key still aborts the
			// payment.
			obj.getString("productName"); // 当前游戏商品的名字
			obj.getString("productDesc");// 当前游戏商品的描述
			int money = obj.getInt("money"); // 当前游戏商品的价格
			obj.getString("orderID");// 当前游戏生成唯一的订单id

			// Without class_id, or with an unmatched one, the type stays PAY_GOOGLE. For example,
			// class_id "PAY_MIMOPAY_ATM_BCA" selects that type, while one containing "se.idxjl"
			// keeps PAY_GOOGLE and replaces the product id.
			EfunPayType payType = EfunPayType.PAY_GOOGLE;
			if (obj.has("class_id")) {
				String class_id = obj.getString("class_id");
				if (class_id.equals("PAY_MIMOPAY_UPOINT")) {
					payType = EfunPayType.PAY_MIMOPAY_UPOINT;
				} else if (class_id.equals("PAY_MIMOPAY_XL_AIRTIME")) {
					payType = EfunPayType.PAY_MIMOPAY_XL_AIRTIME;
				} else if (class_id.equals("PAY_MIMOPAY_ATM_BCA")) {
					payType = EfunPayType.PAY_MIMOPAY_ATM_BCA;
				} else if (class_id.equals("PAY_MIMOPAY_ATM_BERSAMA")) {
					payType = EfunPayType.PAY_MIMOPAY_ATM_BERSAMA;
				} else if (class_id.contains("se.idxjl")) {
					productId = class_id;
				}
			}

			efunPayEntity = new EfunPayEntity();

			efunPayEntity.setEfunCallBack(new sdkPayCallBack()); // 设置支付回调

			efunPayEntity.setCreditId(roleId); // 当前角色ID标识符（非正常账号使用）
			efunPayEntity
					.setPayMoney(String.valueOf(money)); // 充值金额
			efunPayEntity.setPayType(payType);
			// Google payments carry the product id. Every other type uses the fixed id "payone"
			// and needs a "diamond" key; if that key is absent, the payment aborts here after the
			// entity is built.
			if (payType == EfunPayType.PAY_GOOGLE) {
				efunPayEntity.setProductId(productId); // 计费点
			} else {
				efunPayEntity.setProductId("payone"); // 计费点
				efunPayEntity.setPayStone(obj.getString("diamond"));
			}

			efunPayEntity.setRemark("remark");
			efunPayEntity.setRoleId(roleId); // 当前角色ID标识符（非玩家账号）
			efunPayEntity.setRoleLevel(String.valueOf(roleLv)); // 当前角色等级
			efunPayEntity.setRoleName(roleName); // 当前角色名
			efunPayEntity.setUserId(userId);
			efunPayEntity.setServerCode(serverCode);

			EfunSDK.getInstance().efunPay(staticSDKKoudai, efunPayEntity);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSetUserInfo(final String buff) {
		staticSDKKoudai.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject(buff);
					roleName = obj.getString("name");
					roleLv = obj.getInt("lv");
					serverId = obj.getString("serverId");
					uid = Long.parseLong(obj.getString("user_id"));
					roleId = Integer.parseInt(obj.getString("player_id"));
					// Type 4 sends the tracking event "newRole_finishguide", types 1 and 2 report
					// platform status 1 with the cached role, and any other value only refreshes
					// the cache.
					int _type = obj.getInt("type");
					Log.e("印尼", "_type= " + _type);
					if (_type == 4) {
						Log.e("印尼", "我已经跑完新手引导了！");
						EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity();
						trackingEventEntity.setEvent("newRole_finishguide");
						EfunSDK.getInstance().efunTrackingEvent(
								staticSDKKoudai, trackingEventEntity);

					} else if (_type == 1 || _type == 2)
					{

						efunPlatform = new EfunPlatformEntity();
						efunPlatform.setCreditId(String.valueOf(roleId));
						efunPlatform.setRemark("remark");
						efunPlatform.setRoleId(String.valueOf(roleId));
						efunPlatform.setRoleLevel(String.valueOf(roleLv));
						efunPlatform.setRoleName(roleName);
						efunPlatform.setServerCode(serverId);

						efunPlatform.setUserId("" + uid);
						efunPlatform
								.setPlatformStatu(1);
						EfunSDK.getInstance().efunPlatformByStatu(
								staticSDKKoudai, efunPlatform);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * When called from onSDKLoginOut this is already on the UI thread, yet it posts again, so the
	 * settings entity is built on a later pass of the UI loop.
	 */
	private void SDKLoginOut() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSettingEntity efunSettingEntity = new EfunSettingEntity();
				efunSettingEntity.setEfunCallBack(new sdkLogoutCallBack());
				EfunSDK.getInstance().efunSystemSetting(staticSDKKoudai,
						efunSettingEntity);
			}
		});
	}

	/**
	 * Reports platform status 6 with no role data, unlike onGameDestory, then calls the Lua
	 * function onGameExit with an empty string on the GL thread.
	 */
	private void SDKCloseGame() {
		printLog("退出游戏了");
		EfunPlatformEntity efunPlatformEntity = new EfunPlatformEntity();
		efunPlatformEntity.setPlatformStatu(6);
		EfunSDK.getInstance().efunPlatformByStatu(staticSDKKoudai,
				efunPlatformEntity);
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"onGameExit", "");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and before the SDK's own onDestroy, so the status 6 report
		// with the cached role reaches the SDK first.
		onGameDestory();
		EfunSDK.getInstance().onDestroy(staticSDKKoudai);

	}

	@Override
	protected void onResume() {
		super.onResume();

		EfunSDK.getInstance().onResume(staticSDKKoudai);

	}

	@Override
	protected void onPause() {
		super.onPause();

		EfunSDK.getInstance().onPause(staticSDKKoudai);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		EfunSDK.getInstance().onActivityResult(staticSDKKoudai,requestCode, resultCode, data);

	}

	class sdkLoginCallBack implements OnEfunLoginListener {
		@Override
		public void onFinishLoginProcess(LoginParameters params) {
			if ("1000".equals(params.getCode())
					|| "1006".equals(params.getCode())) {
				uid = params.getUserId();
				final String sign = params.getSign();
				final long timestamp = params.getTimestamp();
				final JSONObject obj = new JSONObject();
				try {
					obj.put("NikeName", "");
					// RoleID carries the account uid rather than a role id, and ext1 carries the
					// timestamp as a string.
					obj.put("RoleID", uid + "");
					obj.put("accessToken", sign);
					obj.put("ext1", timestamp + "");
					staticKoudai.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							printLog("Login OK!");
							Cocos2dxLuaJavaBridge
									.callLuaGlobalFunctionWithString(
											"onSDKLoginSuccess", obj.toString());
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("1101".equals(params.getCode())) {
				final AlertDialog.Builder ab = new AlertDialog.Builder(
						staticSDKKoudai);
				ab.setTitle("Perhatian");
				ab.setCancelable(false);
				ab.setMessage("Yakin keluar permainan?");

				ab.setPositiveButton("Yakin", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						SDKKoudai.this.finish();
					}
				}).setNeutralButton("Batal", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								SDKLogin();
							}
						});
				ab.create().show();
			}
		}
	}

	class sdkPayCallBack implements EfunPayCallBack {

		@Override
		public void onPaySuccess(Bundle arg0) {
			callLuaPayResult(0);
		}

		@Override
		public void onPayFailure(Bundle arg0) {
			Log.i("efun", "储值不成功的其他回调");
		}
	}

	class sdkLogoutCallBack implements EfunUICallBack.EfunUiLogoutCallBack {
		@Override
		public void callback() {
			printLog("账号注销了");
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"onSDKLoginOutCallback", "auto");
				}
			});
		}
	}

	/**
	 * Builds a new entity from the cached role fields, so the values from the last onSetUserInfo
	 * call are the ones reported.
	 */
	private void onGameDestory() {
		efunPlatform = new EfunPlatformEntity();
		efunPlatform.setCreditId(String.valueOf(roleId));
		efunPlatform.setRemark("remark");
		efunPlatform.setRoleId(String.valueOf(roleId));
		efunPlatform.setRoleLevel(String.valueOf(roleLv));
		efunPlatform.setRoleName(roleName);
		efunPlatform.setServerCode(serverId);

		efunPlatform.setUserId("" + uid);
		efunPlatform.setPlatformStatu(6);
		EfunSDK.getInstance().efunPlatformByStatu(staticSDKKoudai, efunPlatform);
	}

	/**
	 * Static entry points hop to the UI thread through staticSDKKoudai, so they may be called from
	 * any thread once onCreate has run.
	 */
	public static void onSDKLogin() {
		Log.e("sdkLogin", "onSDKLogin");
		staticSDKKoudai.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				staticSDKKoudai.SDKLogin();
			}
		});
	}

	public static void onSDKPay(final String buff) {
		staticSDKKoudai.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				staticSDKKoudai.SDKPay(buff);
			}
		});
	}

	@Override
	public int onSDKLoginOut() {
		Log.e("sdkLoginOut", "123");
		staticSDKKoudai.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				staticSDKKoudai.SDKLoginOut();
			}
		});
		return 1;
	}
	

	public static void onCloseGame() {
		Log.e("OnCloseGame", "123");
		staticSDKKoudai.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				staticSDKKoudai.SDKCloseGame();
			}
		});
	}

}
