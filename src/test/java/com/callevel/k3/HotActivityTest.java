/*
 * Checks HotActivity's three groups of per-face counts over the newest draws. Each face is counted
 * once for every time it appears. Bar colours differ for low, middle and high counts, and the
 * status line names the newest period.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.callevel.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotActivityTest {

	@Test
	public void countsAndColoursTheNewestDraws() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Group sizes follow from the counts. Face 1 appears three times in each draw older than
		// the newest 20, so 30 in group_02 means 30 draws and 240 in group_03 means 100.
		for (int i = 1; i <= 120; i++) {
			// 1..100: 1 1 1; 101..110: 6 6 3; 111..120: 6 6 4
			db.addLottery(261200000 + i, i <= 100 ? 1 : 6, i <= 100 ? 1 : 6, i <= 100 ? 1 : i <= 110 ? 3 : 4, 0);
		}
		HotActivity activity = Robolectric.buildActivity(HotActivity.class).setup().get();
		View last20 = activity.findViewById(R.id.group_01);
		assertEquals("近20期冷热号", text(last20, R.id.text_view_1));
		// In the newest 20 draws, face 1 never appears, face 3 appears in 10 and face 6 twice in
		// each, giving 40.
		assertEquals("0", text(last20, R.id.text_count_01));
		assertEquals("10", text(last20, R.id.text_count_03));
		assertEquals("40", text(last20, R.id.text_count_06));
		// A count of 0 gets the blue bar, 10 the yellow and 40 the red.
		assertEquals(R.drawable.hot_line_blue, bar(last20, R.id.image_count_01));
		assertEquals(R.drawable.hot_line_yellow, bar(last20, R.id.image_count_03));
		assertEquals(R.drawable.hot_line_red, bar(last20, R.id.image_count_06));
		assertEquals("30", text(activity.findViewById(R.id.group_02), R.id.text_count_01));
		assertEquals("240", text(activity.findViewById(R.id.group_03), R.id.text_count_01));
		// The status line names the newest stored period.
		assertEquals("最后更新: 261200120期  ", text(activity.getWindow().getDecorView(), R.id.text_status));
	}

	@Test
	public void fewerDrawsThanAGroupAreCountedAsThereAre() {
		HotActivity activity = Robolectric.buildActivity(HotActivity.class).setup().get();
		// With no draws stored, the status line is empty.
		assertEquals("", text(activity.getWindow().getDecorView(), R.id.text_status));
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 25; i++) {
			db.addLottery(261200000 + i, 2, 2, 5, 0);
		}
		activity = Robolectric.buildActivity(HotActivity.class).setup().get();
		// With 25 draws of 2 2 5, group_01 counts the newest 20 (face 2 twice each, 40). group_03
		// is wider than the table, so it counts all 25, giving 50 for face 2 and 25 for face 5.
		assertEquals("40", text(activity.findViewById(R.id.group_01), R.id.text_count_02));
		assertEquals("50", text(activity.findViewById(R.id.group_03), R.id.text_count_02));
		assertEquals("25", text(activity.findViewById(R.id.group_03), R.id.text_count_05));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int bar(View parent, int id) {
		return shadowOf(parent.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
