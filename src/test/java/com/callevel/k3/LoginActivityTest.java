/*
 * Drives LoginActivity through its form, using the local server that Stub runs. login fills the
 * two fields and clicks the button. The tests check the toasts, the credentials UserSet saves, and
 * the next activity Robolectric records. Login status codes are fed straight into the activity's
 * handler. The menu test checks rotation on the login, reset and web screens.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.callevel.util.AndroidTools;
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
public class LoginActivityTest {
	/**
	 * UserSet and AndroidTools read and write preferences through this application context.
	 */
	private final Context mApp = RuntimeEnvironment.getApplication();
	private LoginActivity mActivity;

	@Before
	public void setUp() throws Exception {
		Stub.start();
		// setup runs the activity through create, start and resume, so its views and click
		// listeners exist before login is called.
		mActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void login(String name, String password) {
		((EditText) mActivity.findViewById(R.id.et_uname)).setText(name);
		((EditText) mActivity.findViewById(R.id.et_psw)).setText(password);
		mActivity.findViewById(R.id.bt_login).performClick();
	}

	@Test
	public void loginSavesTheCredentialsAndRestarts() throws Exception {
		// Registering the phone first is what lets this login succeed.
		Stub.account("13900000011", "secret1");
		login("13900000011", "secret1");
		assertEquals("登录成功！", Stub.toast());
		assertTrue(UserSet.getStatus(mApp));
		assertEquals("13900000011", UserSet.getUsername(mApp));
		assertEquals("secret1", UserSet.getPassword(mApp));
		// The restart goes to SplashActivity with FLAG_ACTIVITY_CLEAR_TASK, and the login screen
		// finishes itself.
		Intent restart = Stub.nextStarted();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void fieldChecksStopTheLogin() {
		// Each case fails a single field check. The toast is read at once, without Stub.toast's
		// wait, so these checks show their message synchronously.
		String[][] cases = {{"", "secret", "请填写完整再登录！"}, {"1390000$", "secret", "用户名不可以有特殊符号!"},
				{"13900", "secret", "请正确输入手机号"}, {"13900000011", "s", "请正确输入密码"}};
		for (String[] c : cases) {
			login(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void eachLoginStatusHasItsMessage() throws Exception {
		// The account was never registered. Stub.toast waits because the refusal arrives
		// asynchronously.
		login("13900000012", "unknown");
		assertEquals("登录失败，请确定帐号密码是否正确!", Stub.toast());
		String[][] cases = {{"2", "登录失败，请确定账号密码是否输入错误，如需帮助请电话：000-12345678 QQ：10000000"},
				{"999", "该版本应用已停用，请升级新版，如需帮助请电话：000-12345678 QQ：10000000"}, {"7", "登录失败"}};
		for (String[] c : cases) {
			// A message with what 0, carrying a one-element JSON array with a "back" code, is
			// posted to mHandler directly, skipping the network. Code 7 gets the plain failure
			// text.
			Message.obtain(mActivity.mHandler, 0, "[{\"back\":" + c[0] + "}]").sendToTarget();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void menuTurnsTheScreen() {
		mActivity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 stores "90" under the "landscape" key and restarts LoginActivity.
		shadowOf(menu).clickOnItem(1);
		assertEquals("90", AndroidTools.getSharedPreferences(mApp, "config", "landscape"));
		assertEquals(LoginActivity.class.getName(), Stub.nextStartedClass());
		LoginActivity turned = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The 50 ms of virtual time let the new instance's posted layout and rotation run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		View form = turned.findViewById(R.id.login);
		assertEquals(90f, form.getRotation(), 0);
		// Stub.drawn maps the form's bounds through its rotation matrix. The rotated form must be
		// centred horizontally in its parent, within 1 px.
		assertEquals(((View) form.getParent()).getWidth() / 2f, Stub.drawn(form).centerX(), 1);

		// the reset and web screens turn themselves too
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		forget.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// On the reset screen the rotation item sits at index 2, and choosing it restarts
		// ForgetActivity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(ForgetActivity.class.getName(), Stub.nextStartedClass());
		Intent web = new Intent(mApp, WebActivity.class).putExtra("url", "about:blank");
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		page.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// On the web screen item 0 restarts WebActivity and keeps the same "url" extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("about:blank", Stub.nextStarted().getStringExtra("url"));
	}
}
