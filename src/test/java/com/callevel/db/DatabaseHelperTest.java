/*
 * Robolectric tests of DatabaseHelper's insert-or-update rule for a period, its window of newest
 * draws returned oldest first, clearing, and the way adding raises HttpService.mLastPeriod.
 */
package com.callevel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callevel.service.HttpService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	private final DatabaseHelper mDb = new DatabaseHelper(RuntimeEnvironment.getApplication());

	@Test
	public void addInsertsUpdatesAChangedDrawAndRefusesAnIdenticalOne() {
		// The static is zeroed, so the final checks show that adding raises it to the highest
		// period stored.
		HttpService.mLastPeriod = 0;
		assertTrue(mDb.addLottery(261212002, 1, 2, 3, 0));
		// The same period with the same numbers changes nothing and returns false.
		assertFalse(mDb.addLottery(261212002, 1, 2, 3, 0));
		// The same period with new numbers is updated in place and returns true, so only two rows
		// exist and period 002, second in oldest-first order, carries 4.
		assertTrue(mDb.addLottery(261212002, 4, 5, 6, 0));
		// An older period is stored but leaves the last period at 261212002.
		assertTrue(mDb.addLottery(261212001, 6, 6, 6, 0));
		List<Map<String, Object>> draws = mDb.showLottery(10);
		assertEquals(2, draws.size());
		assertEquals(4, draws.get(1).get("n1"));
		assertEquals(261212002, HttpService.mLastPeriod);
		assertEquals(261212002, mDb.getMax());
	}

	@Test
	public void showReturnsTheNewestDrawsOldestFirst() {
		for (int i = 1; i <= 5; i++) {
			mDb.addLottery(261212000 + i, i, i, i, 0);
		}
		// Five periods are stored and the window is 3, so periods 003 to 005 come back in
		// ascending order.
		List<Map<String, Object>> draws = mDb.showLottery(3);
		assertEquals(3, draws.size());
		assertEquals(261212003, draws.get(0).get("period"));
		assertEquals(261212005, draws.get(2).get("period"));
		mDb.clearDb();
		assertEquals(0, mDb.showLottery(3).size());
	}
}
