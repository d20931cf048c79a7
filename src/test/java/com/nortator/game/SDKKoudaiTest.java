/*
 * Drives the launcher activity SDKKoudai and the static helpers of Koudai, and checks what reaches
 * EfunSDK, the Lua bridge and the trackers by reading Robolectric's log per tag, since the classes
 * shown log each call they get. The Lua bridge logs "function value", so luaArgument parses the
 * tail of its last line as JSON. Dialog flows run through ShadowAlertDialog clicks, and every read
 * idles the main looper first because runOnGLThread posts there. Static state shared across tests
 * is reset around each one: role fields in start, the billing flag in unpaid.
 */
package com.nortator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.EditText;

import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.sdk.entrance.EfunSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKKoudaiTest {

	/**
	 * Left without its closing brace so a test can append fields such as class_id before adding
	 * "}".
	 */
	private static final String PAY = "{\"serverId\":\"s1\",\"user_id\":\"u1\",\"roleId\":7,\"roleName\":\"Ani\","
			+ "\"roleLv\":9,\"productId\":30,\"productName\":\"p\",\"productDesc\":\"d\",\"money\":15000,"
			+ "\"orderID\":\"o1\",\"diamond\":\"300\"";

	private ActivityController<SDKKoudai> controller;
	private SDKKoudai activity;

	@Before
	public void start() {
		// These statics outlive the activity, so a role set by one test would show in the next
		// test's reports, such as the roleId=0 and empty roleName expected on destroy.
		SDKKoudai.uid = 0;
		SDKKoudai.roleId = 0;
		SDKKoudai.roleLv = 0;
		SDKKoudai.roleName = "";
		SDKKoudai.serverId = "";
		controller = Robolectric.buildActivity(SDKKoudai.class).setup();
		activity = controller.get();
	}

	@After
	public void unpaid() {
		// EfunSDK is one static instance, so a paid flag left on would make the next test's
		// payments succeed.
		EfunSDK.getInstance().setPaidForTests(false);
	}

	/** What the tag logged, after the main looper (the engine's GL thread here) has run. */
	private static List<String> log(String tag) {
		// Idles first so runnables queued by runOnGLThread have run and logged.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> lua() {
		return log("Cocos2dxLuaJavaBridge");
	}

	private static List<String> efun() {
		return log("EfunSDK");
	}

	private static String lastEfun() {
		List<String> efun = efun();
		return efun.get(efun.size() - 1);
	}

	/**
	 * Parses everything after "function " in the last Lua call, failing if that call went to
	 * another function.
	 */
	private static JSONObject luaArgument(String function) throws Exception {
		List<String> calls = lua();
		String last = calls.get(calls.size() - 1);
		assertTrue(last, last.startsWith(function + " "));
		return new JSONObject(last.substring(function.length() + 1));
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void signIn(String account) {
		SDKKoudai.onSDKLogin();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		click(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void startsTheGame() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(activity.getPackageName());
		assertEquals(SDKKoudai.class.getName(), activity.getPackageManager()
				.queryIntentActivities(launcher, 0).get(0).activityInfo.name);
		assertEquals(activity, Koudai.staticKoudai);
		assertEquals(activity, SDKKoudai.staticSDKKoudai);
		assertTrue(log("Crasheye").contains("setChannelID efun_th"));
		assertTrue(log("Cocos2dxActivity").contains("engine activity created"));
		assertTrue(log("TalkingDataGA").contains("init appId=YOUR_TALKINGDATA_APP_ID channel=efun_th"));
		assertEquals(push_service.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Setup calls EfunSDK in exactly this order and nothing more.
		assertEquals(List.of("efunChannelType CHANNEL_GOOGLE", "efunAds", "onResume"), efun());
	}

	@Test
	public void handsOnTheLifecycle() {
		controller.pause();
		// RESULT_OK is -1, hence resultCode=-1 in the log below.
		activity.onActivityResult(3, Activity.RESULT_OK, null);
		assertTrue(log("TalkingDataGA").contains("onPause " + SDKKoudai.class.getName()));
		controller.stop().destroy();
		assertEquals(List.of("efunChannelType CHANNEL_GOOGLE", "efunAds", "onResume", "onPause",
				"onActivityResult requestCode=3 resultCode=-1",
				"efunPlatformByStatu {creditId=0, remark=remark, roleId=0, roleLevel=0, roleName=, "
						+ "serverCode=, userId=0, platformStatu=6}",
				"onDestroy"), efun());
	}

	@Test
	public void readsTheDeviceId() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", Koudai.getAndroidId());
	}

	@Test
	public void signInSendsTheAccountToLua() throws Exception {
		// Digits pass the dialog's \d{1,18} check, so it answers code 1000 with userId 12345,
		// which reaches Lua as RoleID; ext1 carries the answer's timestamp.
		signIn("12345");
		JSONObject login = luaArgument("onSDKLoginSuccess");
		assertEquals("", login.getString("NikeName"));
		assertEquals("12345", login.getString("RoleID"));
		assertFalse(login.getString("accessToken").isEmpty());
		assertTrue(Long.parseLong(login.getString("ext1")) > 0);
	}

	@Test
	public void loginCodes() throws Exception {
		// "abc" fails the digit check and answers 1001, which sends nothing to Lua; the direct
		// answer with code 1006 counts as success, carrying userId 42, sign and timestamp 99.
		signIn("abc");
		assertEquals(List.of(), lua());
		activity.new sdkLoginCallBack().onFinishLoginProcess(new LoginParameters("1006", 42, "sig", 99));
		JSONObject login = luaArgument("onSDKLoginSuccess");
		assertEquals("42", login.getString("RoleID"));
		assertEquals("sig", login.getString("accessToken"));
		assertEquals("99", login.getString("ext1"));
	}

	@Test
	public void closedSignInAsksBeforeLeaving() {
		// Cancel answers 1101, which opens the exit prompt; its neutral button signs in again (the
		// second efunLogin), cancelling that brings the prompt back, and only its positive button
		// finishes the activity.
		SDKKoudai.onSDKLogin();
		click(DialogInterface.BUTTON_NEGATIVE);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Perhatian", shadowOf(exit).getTitle().toString());
		assertEquals("Yakin keluar permainan?", shadowOf(exit).getMessage().toString());
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(2, efun().stream().filter("efunLogin"::equals).count());
		assertFalse(activity.isFinishing());
		click(DialogInterface.BUTTON_NEGATIVE);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void roleReportByType() {
		// Type 4 only tracks a tutorial event; types 1 and 2 report platformStatu 1 at once, with
		// player_id as both creditId and roleId and a user_id beyond the int range kept whole.
		Koudai.setUserInfo("{\"name\":\"Ani\",\"lv\":12,\"serverId\":\"s3\",\"user_id\":\"555\",\"player_id\":\"77\",\"type\":4}");
		assertTrue(efun().contains("efunTrackingEvent event=newRole_finishguide"));
		for (int type = 1; type <= 2; type++) {
			Koudai.setUserInfo("{\"name\":\"Ani\",\"lv\":1" + type + ",\"serverId\":\"s3\",\"user_id\":\"5000000555\",\"player_id\":\"77\",\"type\":" + type + "}");
			assertEquals("efunPlatformByStatu {creditId=77, remark=remark, roleId=77, roleLevel=1" + type + ", "
					+ "roleName=Ani, serverCode=s3, userId=5000000555, platformStatu=1}", lastEfun());
		}
	}

	@Test
	public void otherTypesOnlyStoreTheRoleThatDestroyReports() {
		// Type 3 sends nothing at once; the stored role appears only in the destroy report, with
		// platformStatu 6.
		Koudai.setUserInfo("{\"name\":\"Budi\",\"lv\":3,\"serverId\":\"s9\",\"user_id\":\"8\",\"player_id\":\"21\",\"type\":3}");
		int before = efun().size();
		controller.pause().stop().destroy();
		List<String> efun = efun();
		assertEquals(List.of("onPause", "efunPlatformByStatu {creditId=21, remark=remark, roleId=21, roleLevel=3, "
				+ "roleName=Budi, serverCode=s9, userId=8, platformStatu=6}", "onDestroy"),
				efun.subList(before, efun.size()));
	}

	@Test
	public void paymentAnswersLuaOnlyWhenPaid() throws Exception {
		// Unpaid answers onPayFailure and Lua hears nothing; once paid, Lua gets payResult 0.
		// creditId and roleId both come from roleId 7, and money becomes payMoney.
		SDKKoudai.onSDKPay(PAY + "}");
		assertEquals("efunPay {creditId=7, payMoney=15000, payType=PAY_GOOGLE, productId=30, remark=remark, "
				+ "roleId=7, roleLevel=9, roleName=Ani, userId=u1, serverCode=s1} unpaid", lastEfun());
		assertEquals(List.of(), lua());
		EfunSDK.getInstance().setPaidForTests(true);
		SDKKoudai.onSDKPay(PAY + "}");
		assertEquals(0, luaArgument("onSDKPayResult").getInt("payResult"));
	}

	@Test
	public void paymentTypeFromClassId() {
		// For these four class_id values payType takes the value itself, productId becomes
		// "payone" and payStone the diamond count 300.
		for (String type : new String[] {"PAY_MIMOPAY_UPOINT", "PAY_MIMOPAY_XL_AIRTIME", "PAY_MIMOPAY_ATM_BCA",
				"PAY_MIMOPAY_ATM_BERSAMA"}) {
			SDKKoudai.onSDKPay(PAY + ",\"class_id\":\"" + type + "\"}");
			String pay = lastEfun();
			assertTrue(pay, pay.contains("payType=" + type + ", productId=payone, payStone=300,"));
		}
		// Any other class_id keeps PAY_GOOGLE and becomes the productId.
		SDKKoudai.onSDKPay(PAY + ",\"class_id\":\"com.se.idxjl.gem30\"}");
		assertTrue(lastEfun().contains("payType=PAY_GOOGLE, productId=com.se.idxjl.gem30,"));
		int before = efun().size();
		// Without a money field efunPay is not called at all, so the EfunSDK log does not grow.
		SDKKoudai.onSDKPay(PAY.replace("\"money\":15000,", "") + "}");
		assertEquals(before, efun().size());
	}

	@Test
	public void logoutFromTheSettingsScreen() throws Exception {
		// With SDKKoudai running, checkSDKLoginOut answers 1 and opens settings; its Logout button
		// reaches Lua as onSDKLoginOutCallback with "auto".
		assertEquals(1, Koudai.checkSDKLoginOut());
		assertTrue(efun().contains("efunSystemSetting"));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("onSDKLoginOutCallback auto"), lua());
	}

	@Test
	public void baseKoudaiHasNoLogout() {
		// Once a plain Koudai is built, checkSDKLoginOut answers 0 without opening settings.
		Robolectric.buildActivity(Koudai.class).setup();
		assertEquals(0, Koudai.checkSDKLoginOut());
		assertFalse(efun().contains("efunSystemSetting"));
	}

	@Test
	public void closeGame() {
		SDKKoudai.onCloseGame();
		// Closing reports only platformStatu 6 and calls onGameExit with an empty value.
		assertEquals("efunPlatformByStatu {platformStatu=6}", lastEfun());
		assertEquals(List.of("onGameExit "), lua());
	}

	@Test
	public void baseHelpersCallLua() throws Exception {
		Koudai.callLuaLoginCallback("7", "Ani", "tok");
		JSONObject login = luaArgument("onSDKLoginSuccess");
		assertEquals("Ani", login.getString("NikeName"));
		assertEquals("7", login.getString("RoleID"));
		assertEquals("tok", login.getString("accessToken"));
		Koudai.callLuaPayResult(2);
		assertEquals(2, luaArgument("onSDKPayResult").getInt("payResult"));
	}
}
