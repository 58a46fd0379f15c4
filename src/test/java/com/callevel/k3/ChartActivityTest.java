package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callevel.db.DatabaseHelper;
import com.callevel.service.HttpService;
import com.callevel.util.StringInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

	@Before
	public void fill() {
		HttpService.mLastPeriod = 0;
		StringInfo.VIP = "0";
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 41; i++) {
			db.addLottery(261212000 + i, i % 6 + 1, i % 5 + 1, i % 3 + 1, 0);
		}
	}

	@Test
	public void newDrawShowsThePopupForNonVipUntilClosed() {
		ChartH4Activity activity = Robolectric.buildActivity(ChartH4Activity.class).setup().get();
		activity.sendBroadcast(new Intent(StringInfo.HTTP_ACTION).putExtra(StringInfo.HTTP_UP, StringInfo.MSG_NEW_PERIOD));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals("第261212041期开奖结果", ((TextView) popup.findViewById(R.id.text_period)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(popup.isShowing());
	}
}
