/*
 * Checks that setLotteryTypeSettings copies the province name, short name, draw count and
 * first-draw times of the static mLotteryType into StringInfo's static fields, for four types. It
 * also checks that type 5 sets DELAY to -9.
 */
package com.callevel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringInfoTest {

	@Test
	public void eachProvinceHasItsNameAndTiming() {
		Object[][] cases = {{0, "江苏", "js", 40, 31800, 31740}, {5, "吉林", "jl", 41, 31239, 31200},
				{8, "内蒙古", "nmg", 37, 36026, 36000}, {12, "甘肃", "gs", 36, 37161, 37120}};
		for (Object[] c : cases) {
			StringInfo.mLotteryType = (Integer) c[0];
			StringInfo.setLotteryTypeSettings();
			assertEquals(c[1], StringInfo.PROVINCE_NAME);
			assertEquals(c[2], StringInfo.SHORT_NAME);
			assertEquals(c[3], StringInfo.MAX_LOTTERY_COUNT);
			assertEquals(c[4], StringInfo.FIRST_LOTTERY_TIME);
			assertEquals(c[5], StringInfo.FIRST_END_TIME);
		}
		// Type 5 is set again last, so the static fields end in the state the other tests expect,
		// and DELAY is checked for it.
		StringInfo.mLotteryType = 5;
		StringInfo.setLotteryTypeSettings();
		assertEquals(-9, StringInfo.DELAY, 0);
	}
}
