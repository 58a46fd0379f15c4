/*
 * Drives the manual entry screen under lottery type 5. Tapping face buttons fills three positions;
 * OK with two filled is refused with a toast; reset restores the placeholder labels. A full entry
 * is stored for the period picked in the spinner, closes the screen and causes one new-period
 * broadcast.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.callevel.db.DatabaseHelper;
import com.callevel.util.StringInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddLotteryActivityTest {

	@Test
	public void threeFacesAreStoredForTheChosenPeriod() {
		StringInfo.mLotteryType = 5;
		StringInfo.setLotteryTypeSettings();
		AddLotteryActivity activity = Robolectric.buildActivity(AddLotteryActivity.class).setup().get();
		// Only two faces are tapped, so OK must be refused.
		activity.findViewById(R.id.text_ball_6).performClick();
		activity.findViewById(R.id.text_ball_2).performClick();
		activity.findViewById(R.id.button_ok).performClick();
		assertEquals("请正确填写号码", ShadowToast.getTextOfLatestToast());
		// Reset puts back the first position's placeholder label.
		activity.findViewById(R.id.button_reset).performClick();
		assertEquals("第一位", ((TextView) activity.findViewById(R.id.ball_1)).getText().toString());

		((Spinner) activity.findViewById(R.id.period)).setSelection(4);
		// Lets the selection callback run before the faces are tapped.
		shadowOf(Looper.getMainLooper()).idle();
		// Four taps, 3 1 5 6. The first three fill positions 1 to 3, and the fourth leaves them as
		// they are: ball_3 still shows 5 and the stored draw is 3 1 5.
		for (int face : new int[] {3, 1, 5, 6}) {
			activity.findViewById(new int[] {0, R.id.text_ball_1, R.id.text_ball_2, R.id.text_ball_3,
					R.id.text_ball_4, R.id.text_ball_5, R.id.text_ball_6}[face]).performClick();
		}
		assertEquals("5", ((TextView) activity.findViewById(R.id.ball_3)).getText().toString());
		activity.findViewById(R.id.button_ok).performClick();
		assertEquals("手动录入成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals(1, HttpServiceTest.sent(StringInfo.MSG_NEW_PERIOD));
		List<Map<String, Object>> draws = new DatabaseHelper(activity).showLottery(10);
		// This is the only draw in the table, so it is the first row.
		assertEquals(Integer.parseInt(new SimpleDateFormat("yyMMdd").format(new Date()) + "005"), draws.get(0).get("period"));
		assertEquals(3, draws.get(0).get("n1"));
		assertEquals(1, draws.get(0).get("n2"));
		assertEquals(5, draws.get(0).get("n3"));
	}
}
