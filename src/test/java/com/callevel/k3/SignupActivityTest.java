/*
 * Drives SignupActivity's form against the local server: the SMS code button with its countdown, a
 * successful sign-up, a refused repeat, and the local field checks. submit is static and uses only
 * ids that the reset screen also has, so it serves both screens.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.callevel.util.UserSet;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
	private final Context mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh copy of the served files, though accounts the server keeps in
		// memory can remain from earlier tests.
		Stub.start();
	}

	/** Fills the form of the sign-up or the reset screen and presses its button. */
	static void submit(Activity activity, String phone, String code, String password, String password2) {
		((EditText) activity.findViewById(R.id.et_uname)).setText(phone);
		((EditText) activity.findViewById(R.id.code_input)).setText(code);
		((EditText) activity.findViewById(R.id.et_psw)).setText(password);
		((EditText) activity.findViewById(R.id.et_psw2)).setText(password2);
		activity.findViewById(R.id.bt_signup).performClick();
	}

	@Test
	public void smsCodeStartsTheSixtySecondCountdown() throws Exception {
		SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
		Button button = activity.findViewById(R.id.get_code);
		((EditText) activity.findViewById(R.id.et_uname)).setText("1390000");
		button.performClick();
		// Seven digits fail the local length check, and the toast appears at once.
		assertEquals("请输入11位手机号码！", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_uname)).setText("13900000021");
		button.performClick();
		assertEquals("验证码发送成功，请查收", Stub.toast());
		// The button's text becomes the countdown. After 61 virtual seconds, one past the
		// 60-second count, it is back to its first label.
		assertEquals("60秒后重新获取", button.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", button.getText().toString());
	}

	@Test
	public void signupSavesAndRestartsAndARefusalShowsTheServersMessage() throws Exception {
		SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
		submit(activity, "13900000022", "1234", "secret22", "secret22");
		assertEquals("注册成功！", Stub.toast());
		assertTrue(UserSet.getStatus(mApp));
		assertEquals("13900000022", UserSet.getUsername(mApp));
		assertEquals(SplashActivity.class.getName(), Stub.nextStartedClass());

		// A new instance signs up the same phone again, and the toast shows the server's refusal
		// rather than a local message.
		activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
		submit(activity, "13900000022", "1234", "secret22", "secret22");
		assertEquals("该账号已注册", Stub.toast());

		// a code worked out from the phone number's digits is the server's to check, as any other
		submit(activity, "13900000024", "929030", "secret24", "secret24");
		assertEquals("注册成功！", Stub.toast());
		// posted returns the last form the server received for tv_signup.php, and its "type" field
		// is "0".
		assertEquals("0", Stub.posted("tv_signup.php").get("type"));
	}

	@Test
	public void fieldChecksStopTheSignup() {
		SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
		// The cases follow the order of the checks. A 4-digit code passes while 5 digits fail. A
		// 6-digit code with a 5-character password fails only on length. Then the confirmation
		// length, equality and special characters are checked in turn.
		String[][] cases = {{"1390000002", "1234", "secret", "secret", "请输入11位手机号码！"},
				{"13900000023", "12345", "secret", "secret", "请输入正确的验证码！"},
				{"13900000023", "123456", "short", "short", "请输入6-20位密码！"},
				{"13900000023", "1234", "secret", "short", "请确认密码二次输入6-20位密码！"},
				{"13900000023", "1234", "secret", "secrets", "请确认俩次密码是否输入一致！"},
				{"13900000023", "1234", "secret!", "secret!", "密码不可以有特殊符号!"}};
		for (String[] c : cases) {
			submit(activity, c[0], c[1], c[2], c[3]);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
	}
}
