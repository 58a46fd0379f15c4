/*
 * Robolectric tests of NewLotteryItem, the row that shows the coming period, its sales countdown
 * and six coloured counters, driven through setLottery and static state in HttpService and
 * StringInfo. setUp inflates the row layout, selects lottery type 5 and records the current time
 * of day in seconds, so countdown cases can be placed relative to now.
 */
package com.callevel.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callevel.k3.R;
import com.callevel.service.HttpService;
import com.callevel.util.StringInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewLotteryItemTest {
	private View mRow;
	private NewLotteryItem mItem;
	private int mNow;

	@Before
	public void setUp() {
		mRow = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.list_item_chart_new8, null);
		mItem = new NewLotteryItem(mRow, true);
		StringInfo.mLotteryType = 5;
		StringInfo.setLotteryTypeSettings();
		Time time = new Time();
		time.setToNow();
		// Seconds since midnight, the same scale as the FIRST_END_TIME values set below.
		mNow = time.hour * 3600 + time.minute * 60 + time.second;
	}

	private String text(int id) {
		return ((TextView) mRow.findViewById(id)).getText().toString();
	}

	@Test
	public void nextPeriodFollowsTheLastAndRollsOverAfterTheDaysLast() {
		// The shown number is the next period's count within the day: a last period of 005 shows
		// 06.
		HttpService.mLastPeriod = 261212005;
		mItem.setLottery(new int[6], 40);
		assertEquals("06", text(R.id.list_item_0));
		// A last period of 041 wraps back to 01.
		HttpService.mLastPeriod = 261212041;
		mItem.setLottery(new int[6], 40);
		assertEquals("01", text(R.id.list_item_0));
	}

	@Test
	public void countdownShowsHoursMinutesOrClosed() {
		HttpService.mLastPeriod = 261212000;
		// Each case sets the first end time that many seconds from now. 7300 s is shown as whole
		// hours (2), 125 s as minutes and zero-padded seconds (2 and 05), and a time already past
		// as closed.
		String[][] cases = {{"7300", "销售还剩：2小时"}, {"125", "销售还剩：2分05秒"}, {"-10", "销售已截止"}};
		for (String[] c : cases) {
			StringInfo.FIRST_END_TIME = mNow + Integer.parseInt(c[0]);
			mItem.setLottery(new int[6], 40);
			assertEquals(c[1], text(R.id.list_item_1));
		}
	}

	@Test
	public void hotThresholdsDoubleForForty() {
		// A count equal to the threshold (20 with argument 40, 10 with argument 20) gets the third
		// colour, a higher count the first, and a lower count the second. With 40: 22 is first, 18
		// second, 20 third. With 20: 11 is first, 9 second, 10 third.
		int[] counts = {22, 18, 20, 11, 9, 10};
		int[] forty = {0xFFFF7256, 0xFF00ABFF, 0xFFEBF3FF, 0xFF00ABFF, 0xFF00ABFF, 0xFF00ABFF};
		int[] other = {0xFFFF7256, 0xFFFF7256, 0xFFFF7256, 0xFFFF7256, 0xFF00ABFF, 0xFFEBF3FF};
		int[] hot = {R.id.hot_1, R.id.hot_2, R.id.hot_3, R.id.hot_4, R.id.hot_5, R.id.hot_6};
		mItem.setLottery(counts, 40);
		for (int i = 0; i < 6; i++) {
			assertEquals(forty[i], ((ColorDrawable) mRow.findViewById(hot[i]).getBackground()).getColor());
			// The counter text is the raw count.
			assertEquals("" + counts[i], text(hot[i]));
		}
		mItem.setLottery(counts, 20);
		for (int i = 0; i < 6; i++) {
			assertEquals(other[i], ((ColorDrawable) mRow.findViewById(hot[i]).getBackground()).getColor());
		}
	}
}
