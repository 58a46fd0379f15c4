/*
 * Checks how ChartV1Activity rows classify each stored draw: the kind of draw (three the same, a
 * pair, all different, consecutive), the sum, big or small, odd or even, and the span from the
 * lowest to the highest face.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callevel.db.DatabaseHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChartRowTest {

	@Test
	public void rowsClassifyTheDrawWithSumSizeParityAndSpan() {
		// Traced: 2 2 2 is three the same, sum 6, small, even, span 0. 1 1 2 is a pair, sum 4,
		// span 1. 3 5 4 is all different and consecutive, sum 12, big, span 2. 6 1 3 is all
		// different, sum 10, small, span 5. So 10 counts as small and 12 as big.
		int[][] draws = {{2, 2, 2}, {1, 1, 2}, {3, 5, 4}, {6, 1, 3}};
		// the row's texts in item_11..item_19: 三同 二同 三不同 三连 sum 大 小 单 双; and the span
		String[][] rows = {{"三同", "", "", "", "6", "", "小", "", "双"}, {"", "二同", "", "", "4", "", "小", "", "双"},
				{"", "", "三不同", "三连", "12", "大", "", "", "双"}, {"", "", "三不同", "", "10", "", "小", "", "双"}};
		int[] spans = {0, 1, 2, 5};
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		for (int i = 0; i < draws.length; i++) {
			db.addLottery(261212001 + i, draws[i][0], draws[i][1], draws[i][2], 0);
		}
		// The fifth draw, 1 2 4, sums to 7 and gives the odd mark checked at the end.
		db.addLottery(261212005, 1, 2, 4, 0);
		ChartV1Activity activity = Robolectric.buildActivity(ChartV1Activity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		ListView list = activity.findViewById(R.id.listview);
		int[] cells = {R.id.item_11, R.id.item_12, R.id.item_13, R.id.item_14, R.id.item_15, R.id.item_16,
				R.id.item_17, R.id.item_18, R.id.item_19};
		for (int i = 0; i < draws.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int c = 0; c < cells.length; c++) {
				assertEquals("row " + i + " cell " + c, rows[i][c], ((TextView) row.findViewById(cells[c])).getText().toString());
			}
			// The span is read from the ball view's private mCurrentNumber field.
			assertEquals(spans[i], (int) ReflectionHelpers.getField(row.findViewById(R.id.row_ball2), "mCurrentNumber"));
		}
		View odd = list.getAdapter().getView(4, null, list);
		assertEquals("单", ((TextView) odd.findViewById(R.id.item_18)).getText().toString());
	}
}
