package com.callevel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.callevel.db.DatabaseHelper;
import com.callevel.util.StringInfo;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the chosen province's draws into the database and tells the screens on
 * StringInfo.HTTP_ACTION: MSG_LIST once the fetched list is stored, MSG_NEW_PERIOD when a poll
 * stores a newer period, MSG_TIMER every second for the countdown.
 */
public class HttpService extends Service {

	/** The newest period stored; the feed is asked for the draws after it. */
	public static int mLastPeriod = 0;

	/**
	 * Polls every 10 s. The poll always reschedules itself, even when it skips the fetch.
	 */
	private static final long POLL_INTERVAL = 10000;
	private static final long TIMER_INTERVAL = 1000;

	private DatabaseHelper mDatabaseHelper;
	private OkHttpClient mClient = new OkHttpClient();
	private Handler mHandler = new Handler();
	/** A list broadcast is owed until a fetch finds the table filled. */
	private boolean mListPending;
	private boolean mStopped;

	/**
	 * Ticks every second from onCreate until onDestroy, whether or not any fetch succeeds.
	 */
	private Runnable mTimer = new Runnable() {
		@Override
		public void run() {
			send(StringInfo.MSG_TIMER);
			mHandler.postDelayed(this, TIMER_INTERVAL);
		}
	};

	private Runnable mPoll = new Runnable() {
		@Override
		public void run() {
			// mLastPeriod back at 0 with no list owed: the table was cleared (province switch) and
			// the next start asks for the list; polling the old province meanwhile would refill it.
			if (mListPending || mLastPeriod > 0) {
				fetch();
			}
			mHandler.postDelayed(this, POLL_INTERVAL);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mDatabaseHelper = new DatabaseHelper(this);
		mHandler.postDelayed(mTimer, TIMER_INTERVAL);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mListPending = true;
		// Without this removal, each further start would add a second poll loop beside the first.
		mHandler.removeCallbacks(mPoll);
		mHandler.post(mPoll);
		// START_STICKY has the system restart the service after it is killed, and that restart
		// owes a list broadcast again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mStopped = true;
		// Passing null drops the timer, the poll and any result runnable not yet run.
		mHandler.removeCallbacksAndMessages(null);
		// Cancels by the tag set in fetch, so only this service's calls are cancelled.
		mClient.cancel(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void fetch() {
		Request request = new Request.Builder()
				.url(StringInfo.SERVICE_IP + StringInfo.TV_LOTTERY + "?name=" + StringInfo.SHORT_NAME
						+ "&period=" + mLastPeriod)
				.tag(this)
				.build();
		mClient.newCall(request).enqueue(new Callback() {
			// A failed fetch is dropped. The next poll asks again with the same mLastPeriod.
			@Override
			public void onFailure(Request request, IOException e) {
			}

			@Override
			public void onResponse(Response response) throws IOException {
				try {
					// store runs on the OkHttp callback thread. A body that is not a JSON array
					// lands in the catch, and nothing is broadcast.
					final boolean newPeriod = store(new JSONArray(response.body().string()));
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// An empty table keeps the list broadcast owed until a later fetch
							// fills it.
							if (mStopped || mDatabaseHelper.getMax() == 0) {
								return;
							}
							// MSG_LIST takes precedence. A new period found by the same fetch is
							// not sent separately.
							if (mListPending) {
								mListPending = false;
								send(StringInfo.MSG_LIST);
							} else if (newPeriod) {
								send(StringInfo.MSG_NEW_PERIOD);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Stores the draws; true when a newer period than before was stored. */
	private boolean store(JSONArray draws) {
		// The comparison relies on addLottery raising mLastPeriod, as DatabaseHelperTest shows.
		int before = mLastPeriod;
		// The pattern is all digits, so parseLong works. Twelve digits exceed the int range, hence
		// the long.
		long getTime = Long.parseLong(new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(new Date()));
		for (int i = 0; i < draws.length(); i++) {
			// A non-object element gives null and then a NullPointerException, caught in
			// onResponse. The draws stored before it stay stored. Missing fields store 0.
			JSONObject draw = draws.optJSONObject(i);
			mDatabaseHelper.addLottery(draw.optInt("period"), draw.optInt("n1"), draw.optInt("n2"),
					draw.optInt("n3"), getTime);
		}
		return mLastPeriod > before;
	}

	private void send(int type) {
		Intent intent = new Intent(StringInfo.HTTP_ACTION);
		intent.putExtra(StringInfo.HTTP_UP, type);
		sendBroadcast(intent);
	}
}
