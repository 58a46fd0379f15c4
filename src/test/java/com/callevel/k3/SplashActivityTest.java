/*
 * Covers SplashActivity's start paths: the first-run agreement, a saved login that starts
 * HttpService and opens a chart, rejected or invalid saved logins, the home screen chosen by
 * preferences, the jackpot banner, and the province config read through upConfig. setUp fixes
 * province type 5 as the baseline for each test.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.callevel.service.HttpService;
import com.callevel.util.AndroidTools;
import com.callevel.util.StringInfo;
import com.callevel.util.UserSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Context mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Stub.start();
		StringInfo.mLotteryType = 5;
		StringInfo.setLotteryTypeSettings();
	}

	@Test
	public void firstRunShowsAgreementAndAcceptOpensLogin() {
		// With fresh preferences the app is on its first run, so the agreement dialog is shown.
		Robolectric.buildActivity(SplashActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户协议", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), Stub.nextStartedClass());
	}

	@Test
	public void declineClosesTheApp() {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Marks the first run as done and stores a logged-in account, so the splash screen tries the
	 * saved login instead of showing the agreement.
	 */
	private SplashActivity startSaved(String username, String password) {
		UserSet.setFirst(mApp, false);
		UserSet.setStatus(mApp, true);
		UserSet.setUsername(mApp, username);
		UserSet.setPassword(mApp, password);
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	@Test
	public void savedLoginStartsTheDrawServiceThenTheChartOnItsList() throws Exception {
		Stub.account("13900000001", "secret1");
		// VIP and DAY are cleared, and type 0 gives short name "js". The values asserted
		// afterwards, including "jl", therefore come from the login answer.
		StringInfo.VIP = "";
		StringInfo.DAY = -1;
		StringInfo.mLotteryType = 0;
		StringInfo.setLotteryTypeSettings();
		SplashActivity activity = startSaved("13900000001", "secret1");
		// The login answer arrives asynchronously, so this waits until a service start has been
		// recorded.
		Stub.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		assertEquals(HttpService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals("0", StringInfo.VIP);
		assertEquals(0, StringInfo.DAY);
		assertTrue(StringInfo.USER_ID > 0);
		assertEquals("jl", StringInfo.SHORT_NAME);
		// The test sends the list broadcast itself rather than waiting for the service to fetch.
		activity.sendBroadcast(new Intent(StringInfo.HTTP_ACTION).putExtra(StringInfo.HTTP_UP, StringInfo.MSG_LIST));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ChartH4Activity.class.getName(), Stub.nextStartedClass());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rejectedOrInvalidSavedLoginOpensTheLoginScreen() throws Exception {
		Stub.account("13900000002", "secret2");
		// The server rejects the wrong password asynchronously, so this waits for the started
		// activity.
		startSaved("13900000002", "wrong!");
		Stub.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), Stub.nextStartedClass());

		// A special character or a short name fails locally, and the toast is read at once.
		startSaved("1390$000002", "secret2");
		assertEquals("用户名不可以有特殊符号!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), Stub.nextStartedClass());
		startSaved("13900", "secret2");
		assertEquals("请正确输入账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFirstListOpensTheHomePageOrTheOrientationsDefault() {
		// A non-empty "home" picks the screen. An empty one falls back on "Orientation": landscape
		// opens ChartV11Activity and portrait opens ChartH4Activity.
		String[][] cases = {{"v2", "", ChartV2Activity.class.getName()},
				{"h1", "landscape", ChartH1Activity.class.getName()},
				{"", "landscape", ChartV11Activity.class.getName()},
				{"", "portrait", ChartH4Activity.class.getName()}};
		for (String[] c : cases) {
			AndroidTools.setSharedPreferences(mApp, "config", "home", c[0]);
			AndroidTools.setSharedPreferences(mApp, "config", "Orientation", c[1]);
			SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
			activity.sendBroadcast(new Intent(StringInfo.HTTP_ACTION).putExtra(StringInfo.HTTP_UP, StringInfo.MSG_LIST));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[2], Stub.nextStartedClass());
		}
	}

	@Test
	public void jackpotBannerIsReadFromTheJackpotPage() throws Exception {
		StringInfo.JIANGCHI = "";
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The banner is fetched in the background, so this waits until JIANGCHI is no longer
		// empty.
		Stub.idleUntil(() -> !StringInfo.JIANGCHI.isEmpty());
		assertEquals("双色球 第2026143期  开奖号码：03 07 12 19 26 31 蓝球号码： 09  奖池奖金： 12.35 亿  "
				+ "中国福利彩票，扶老、助残、救孤、济困，传递正能量，福彩在行动", StringInfo.JIANGCHI);
	}

	@Test
	public void provinceConfigOverridesTheTimingAndAnEmptyAnswerKeepsIt() throws Exception {
		// This writes into the served ROOT, which the next Stub.start overwrites from stubs/.
		Stub.write("lottery_config.json", "{\"测试快3\": {\"PROVINCE_NAME\": \"测试\", \"SHORT_NAME\": \"cs\","
				+ " \"MAX_LOTTERY_COUNT\": 50, \"DELAY\": 5, \"FIRST_LOTTERY_TIME\": 30000}}");
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		activity.upConfig("测试快3");
		Stub.idleUntil(() -> "cs".equals(StringInfo.SHORT_NAME));
		assertEquals("测试", StringInfo.PROVINCE_NAME);
		assertEquals(50, StringInfo.MAX_LOTTERY_COUNT);
		assertEquals(5, StringInfo.DELAY, 0);
		assertEquals(30000, StringInfo.FIRST_LOTTERY_TIME);

		activity.upConfig("吉林快3");
		// "吉林快3" is not in the written file. After a second SHORT_NAME is still "cs", so an empty
		// answer changes nothing.
		Thread.sleep(1000);
		assertEquals("cs", StringInfo.SHORT_NAME);
	}
}
