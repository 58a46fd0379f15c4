/*
 * Tests HttpService against the local server that Stub runs from a fresh copy of stubs/. Each test
 * starts the service, then waits in real time with Stub.idleUntil or moves the main looper's
 * virtual clock with idleFor. It checks the broadcasts the service sends, which sent counts, and
 * the draws it stores through DatabaseHelper. setUp resets the static state the service reads, so
 * one test's period or province cannot leak into the next.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.callevel.db.DatabaseHelper;
import com.callevel.service.HttpService;
import com.callevel.util.StringInfo;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

	@Before
	public void setUp() throws Exception {
		// Recopying stubs/ for each test undoes the draw line that the first test appends to
		// draws/jl.txt.
		Stub.start();
		// mLastPeriod is static and outlives a test, so it is zeroed to start each test with no
		// period seen.
		HttpService.mLastPeriod = 0;
		// Type 5 gives the short name "jl" (see StringInfoTest), which matches the draws/jl.txt
		// file the first test appends to.
		StringInfo.mLotteryType = 5;
		StringInfo.setLotteryTypeSettings();
	}

	/** How many broadcasts of the type the service has sent. */
	static int sent(int type) {
		int count = 0;
		// Robolectric records every broadcast for the whole test, so the count is cumulative. Each
		// call rescans the full list, and only HTTP_ACTION intents whose HTTP_UP extra equals the
		// type are counted.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (StringInfo.HTTP_ACTION.equals(intent.getAction()) && intent.getIntExtra(StringInfo.HTTP_UP, -1) == type) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void fetchesTheDrawsAndTellsOfTheListNewPeriodsAndTheTime() throws Exception {
		ServiceController<HttpService> service = Robolectric.buildService(HttpService.class).create().startCommand(0, 1);
		// The fetch finishes off the main thread, so this polls in real time for up to 10 s rather
		// than idling once.
		Stub.idleUntil(() -> sent(StringInfo.MSG_LIST) == 1);
		assertEquals(1, sent(StringInfo.MSG_LIST));
		List<Map<String, Object>> draws = new DatabaseHelper(RuntimeEnvironment.getApplication()).showLottery(200);
		// showLottery was asked for up to 200 rows but gets 100. Index 99, the last row, holds the
		// period the service keeps as mLastPeriod.
		assertEquals(100, draws.size());
		assertEquals(261212030, draws.get(99).get("period"));
		assertEquals(261212030, HttpService.mLastPeriod);

		// One appended line with the next period, 261212031, is what the service's next poll must
		// see as a new draw.
		Files.writeString(Stub.ROOT.toPath().resolve("draws/jl.txt"), "261212031 5 5 5\n", StandardOpenOption.APPEND);
		// Ten virtual seconds let the service's delayed polling and timer messages run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Stub.idleUntil(() -> sent(StringInfo.MSG_NEW_PERIOD) == 1);
		assertEquals(1, sent(StringInfo.MSG_NEW_PERIOD));
		assertEquals(261212031, HttpService.mLastPeriod);
		// Ten timer broadcasts have been counted by now, matching the ten seconds that were
		// advanced.
		assertEquals(10, sent(StringInfo.MSG_TIMER));

		service.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five more seconds after destroy add no timer broadcast, so destroying the service must
		// stop its timer.
		assertEquals(10, sent(StringInfo.MSG_TIMER));
	}

	@Test
	public void anEmptyTableGetsNoListBroadcast() throws Exception {
		// This overrides the "jl" set in setUp with a short name that has no draws behind it.
		StringInfo.SHORT_NAME = "none";
		Robolectric.buildService(HttpService.class).create().startCommand(0, 1);
		// The real sleeps let the background fetch finish, and the idles deliver whatever it
		// posted. Only after both is the absence of broadcasts meaningful.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, sent(StringInfo.MSG_LIST));
		assertEquals(0, sent(StringInfo.MSG_NEW_PERIOD));
	}
}
