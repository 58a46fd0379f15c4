/*
 * Shows one row per period with n1, n2 and n3 in stored order and a derived HH:mm time. The time
 * comes from the period's last two digits, starting at StringInfo.FIRST_LOTTERY_TIME and adding
 * 1200.0 plus StringInfo.DELAY per later period, counted in seconds. Navigation goes back to
 * ChartH3Activity and forward to ChartH1Activity.
 */
package com.callevel.k3;

import android.view.View;
import android.widget.TextView;

import com.callevel.util.StringInfo;

import java.text.DecimalFormat;

public class ChartH4Activity extends ChartActivity {

	/**
	 * Pads to at least two digits, so 9 formats as 09.
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("00");  
	
	@Override
	protected void setTextViewList(View v) {
        mTextViewList[0] = (TextView) v.findViewById(R.id.item_1);

        mTextViewList[1] = (TextView) v.findViewById(R.id.item_2);
        mTextViewList[2] = (TextView) v.findViewById(R.id.item_3);
        mTextViewList[3] = (TextView) v.findViewById(R.id.item_4);
        // Index 4 holds item_7; item_5 and item_6 are not bound.
        mTextViewList[4] = (TextView) v.findViewById(R.id.item_7);

	}

	@Override
	protected void getListViewItem(int position, View convertView,
			LotteryAdapter adapter) {
        // The values are not sorted, so cells 1–3 show them as stored.
        int[] mNum = new int[] { (Integer) mData.get(position).get("n1"),
                (Integer) mData.get(position).get("n2"),
                (Integer) mData.get(position).get("n3") };
        mTextViewList[1].setText(mNum[0]+"");
        mTextViewList[2].setText(mNum[1]+"");
        mTextViewList[3].setText(mNum[2]+"");
        // Throws if the period is shorter than two characters or doesn't end in digits.
        String period=mData.get(position).get("period").toString();
        period=period.substring(period.length()-2, period.length());
        int time=Integer.parseInt(period);
        // Period 1 maps to FIRST_LOTTERY_TIME, and each later period adds 1200.0 + DELAY. The
        // double result is truncated to int.
        time =(int)(StringInfo.FIRST_LOTTERY_TIME+(time-1)*(1200.0+StringInfo.DELAY));
        // Seconds are split into hour and minute, e.g. 36900 gives 10 and 15, shown as 10:15.
        // Leftover seconds are dropped, and hours past 23 are not wrapped.
        int hour=time/3600;
        int min=(time-hour*3600)/60;
        mTextViewList[4].setText(mDecimalFormat.format(hour)+":"+mDecimalFormat.format(min));
        
	}

	@Override
	protected Class getNextView() {
		return ChartH1Activity.class;
	}

	@Override
	protected Class getPreviousView() {
		return ChartH3Activity.class;
	}

	@Override
	protected int getDirection() {
		return 1;
	}

	@Override
	protected String getHome() {
		return "h4";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.chart_h4;
	}

	@Override
	protected int getListItemResId() {
		return R.layout.list_item_chart_h4;
	}

	@Override
	protected int getTextViewCount() {
		return 5;
	}

	@Override
	protected int getNewItemResId() {
		return R.layout.list_item_chart_new8;
	}

}
