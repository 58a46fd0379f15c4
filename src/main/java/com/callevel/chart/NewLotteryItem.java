/*
 * Shows one lottery list row: the next draw's two-digit period number, a countdown to its sales
 * cutoff and, optionally, six colour-coded hot-number counts. The constructor binds the views and
 * decides whether the hot cells are shown at all. setLottery derives the period and its end time,
 * in seconds since midnight, and then calls showLeftTime. That end time is kept in mEndTime, so
 * later showLeftTime calls refresh the countdown against the current clock. getHot must only run
 * when hot cells were enabled, because only then are mHot1 to mHot6 bound.
 */
package com.callevel.chart;

import android.graphics.Color;
import android.text.format.Time;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevel.k3.R;
import com.callevel.service.HttpService;
import com.callevel.util.MarqueeTextView;
import com.callevel.util.StringInfo;

import java.text.DecimalFormat;

public class NewLotteryItem {

	private TextView mTextView0, mTextView1;
	private MarqueeTextView mTextView2;
	private Time mTime = new Time();
	private DecimalFormat mDecimalFormat = new DecimalFormat("00");
	private int mPeriod, mEndTime, mNumber;

	// 热号
	private TextView mHot1, mHot2, mHot3, mHot4, mHot5, mHot6;
	/**
	 * When this is false, mHot1 to mHot6 stay null, so setLottery skips getHot in that case.
	 */
	private boolean mShowhot = false;
	/**
	 * setLottery replaces this with the caller's array by reference, and getHot reads indices 0 to
	 * 5, so the array needs at least six entries.
	 */
	private int[] mCountList = new int[6];
	private LinearLayout mHotView;
	private View mLine;

	public NewLotteryItem(View view, boolean show) {

		mShowhot = show;

		mHotView = (LinearLayout) view.findViewById(R.id.hotview);
		mLine = view.findViewById(R.id.line);

		if (!mShowhot) {

			mHotView.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);

		} else {

			mHotView.setVisibility(View.VISIBLE);
			mLine.setVisibility(View.VISIBLE);

			mHot1 = (TextView) view.findViewById(R.id.hot_1);
			mHot2 = (TextView) view.findViewById(R.id.hot_2);
			mHot3 = (TextView) view.findViewById(R.id.hot_3);
			mHot4 = (TextView) view.findViewById(R.id.hot_4);
			mHot5 = (TextView) view.findViewById(R.id.hot_5);
			mHot6 = (TextView) view.findViewById(R.id.hot_6);
		}

		mTextView0 = (TextView) view.findViewById(R.id.list_item_0);
		mTextView1 = (TextView) view.findViewById(R.id.list_item_1);
		mTextView2 = (MarqueeTextView) view.findViewById(R.id.list_item_2);
		mTextView2.setText(StringInfo.JIANGCHI);
	}

	public void setLottery(int[] listBall, int number) {

		// 计算期号
		String tmp = "00" + HttpService.mLastPeriod;
		mPeriod = Integer.parseInt(tmp.substring(tmp.length() - 2,
				tmp.length())) + 1;

		// Period 1 ends at FIRST_END_TIME, and each later period adds 1200 seconds plus DELAY.
		mEndTime = (int) (StringInfo.FIRST_END_TIME
				+ (mPeriod - 1)
				* (1200.0 + StringInfo.DELAY));

		// 判断有没有跨天
		if (mPeriod > StringInfo.MAX_LOTTERY_COUNT) {

			// Past the last period of the day the count wraps to 1.
			mPeriod = 1;

			// After 21 o'clock the first cutoff belongs to tomorrow, so 86400 seconds are added to
			// keep the countdown positive across midnight.
			mTime.setToNow();
			if (mTime.hour > 21)
				mEndTime = StringInfo.FIRST_END_TIME + 86400;
			else
				mEndTime = StringInfo.FIRST_END_TIME;
		}

		mTextView0.setText(mDecimalFormat.format(mPeriod));
		showLeftTime();

		if (mShowhot) {

			mCountList = listBall;
			mNumber = number;
			getHot();
		}
	}

	// 显示剩余时间
	public void showLeftTime() {

		mTime.setToNow();
		// The remaining time is split into hours, minutes and seconds. For example, 3725 s gives 1
		// h 2 m 5 s but shows hours only; 125 s gives 0 h and shows "2分05秒".
		int currentSeconds = mTime.hour * 3600
				+ mTime.minute * 60
				+ mTime.second;
		int leftSeconds = mEndTime - currentSeconds;
		int hour = leftSeconds / 3600;
		int minutes = (leftSeconds - hour * 3600) / 60;
		int seconds = leftSeconds - hour * 3600 - minutes * 60;

		// A negative remainder means the cutoff time has passed.
		if (leftSeconds < 0) {

			mTextView1.setText("销售已截止");

		} else if (hour > 0) {

			mTextView1.setText("销售还剩：" + Integer.toString(hour) + "小时");

		} else {

			mTextView1.setText("销售还剩：" + Integer.toString(minutes) + "分"
					+ mDecimalFormat.format(seconds) + "秒");
		}
	}

	// 显示热号
	public void getHot() {

		showHot(mHot1, mCountList[0]);
		showHot(mHot2, mCountList[1]);
		showHot(mHot3, mCountList[2]);
		showHot(mHot4, mCountList[3]);
		showHot(mHot5, mCountList[4]);
		showHot(mHot6, mCountList[5]);
	}

	public void showHot(TextView text, int count) {

		int rate = 1;
		// Thresholds double when mNumber is 40.
		if (mNumber == 40) {

			rate = 2;
		}

		// With rate 1, a count of 11 or more is orange-red, 9 or less is blue, and 10 is the light
		// neutral. With rate 2 those bands become 22 or more, 18 or less, and 19 to 21.
		if (count >= rate * 11) {// ff7256

			text.setBackgroundColor(Color.parseColor("#FF7256"));
			text.setTextColor(Color.parseColor("#ffffff"));

		} else if (count <= rate * 9) {// 00abff

			text.setBackgroundColor(Color.parseColor("#00ABFF"));
			text.setTextColor(Color.parseColor("#ffffff"));

		} else {// ebf3ff

			text.setBackgroundColor(Color.parseColor("#EBF3FF"));
			text.setTextColor(Color.parseColor("#272727"));
		}

		text.setText(count + "");
	}
}
