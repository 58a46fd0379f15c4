/*
 * Runs the password reset screen with Stub serving an account. Asking for a code with an empty
 * phone field is refused on the spot. A code and matching passwords reset the password, save the
 * credentials and close the screen. An unregistered number and a mismatched confirmation are
 * refused. A code worked out from the date is accepted as well.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.callevel.util.UserSet;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

	@Test
	public void resetChangesThePasswordAndCloses() throws Exception {
		Stub.start();
		Stub.account("13900000031", "oldpass");
		Context app = RuntimeEnvironment.getApplication();
		ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		// The phone field is still empty, so the 11-digit warning appears.
		activity.findViewById(R.id.get_code).performClick();
		assertEquals("请输入11位手机号码！", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_uname)).setText("13900000031");
		activity.findViewById(R.id.get_code).performClick();
		assertEquals("验证码发送成功，请查收", Stub.toast());
		SignupActivityTest.submit(activity, "13900000031", "1234", "newpass", "newpass");
		assertEquals("密码重置成功！", Stub.toast());
		assertTrue(activity.isFinishing());
		assertEquals("13900000031", UserSet.getUsername(app));
		assertEquals("newpass", UserSet.getPassword(app));

		// On a fresh screen, a number with no account is refused, and then a confirmation that
		// differs by one letter is refused.
		activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		SignupActivityTest.submit(activity, "13900000032", "1234", "newpass", "newpass");
		assertEquals("该账号未注册", Stub.toast());
		SignupActivityTest.submit(activity, "13900000032", "1234", "newpass", "newpas");
		assertEquals("请确认俩次密码是否输入一致！", ShadowToast.getTextOfLatestToast());

		// a code worked out from the phone number's digits and the date is the server's to check
		long days = (new Date().getTime() - new SimpleDateFormat("yyyy-MM-dd").parse("2017-06-05").getTime()) / (1000 * 3600 * 24);
		// The code is 73, then the last digit of the whole days since a fixed day, then 030. For
		// example, 1234 days gives 734030, so only the middle digit changes from day to day.
		SignupActivityTest.submit(activity, "13900000031", "73" + days % 10 + "030", "newpass", "newpass");
		assertEquals("密码重置成功！", Stub.toast());
		// The accepted reset is posted to tv_forget.php with type 0.
		assertEquals("0", Stub.posted("tv_forget.php").get("type"));
	}
}
