/*
 * Shows one row per period with n1, n2 and n3 as stored and an HH:mm time derived from the
 * period's last two digits. The time counts seconds from StringInfo.FIRST_LOTTERY_TIME with 1200.0
 * plus StringInfo.DELAY added per later period. It reuses the chart_h4 layouts, returns direction
 * 0, and links back to ChartV6Activity and forward to ChartV1Activity.
 */
package com.callevel.k3;

import android.view.View;
import android.widget.TextView;

import com.callevel.util.StringInfo;

import java.text.DecimalFormat;

public class ChartV11Activity extends ChartActivity {

	/**
	 * The "00" pattern pads single digits, so 7 formats as 07.
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("00");  
	
	@Override
	protected void setTextViewList(View v) {
        mTextViewList[0] = (TextView) v.findViewById(R.id.item_1);

        mTextViewList[1] = (TextView) v.findViewById(R.id.item_2);
        mTextViewList[2] = (TextView) v.findViewById(R.id.item_3);
        mTextViewList[3] = (TextView) v.findViewById(R.id.item_4);
        // Index 4 is bound to item_7, skipping item_5 and item_6.
        mTextViewList[4] = (TextView) v.findViewById(R.id.item_7);

	}

	@Override
	protected void getListViewItem(int position, View convertView,
			LotteryAdapter adapter) {
        // Values are shown unsorted in cells 1–3.
        int[] mNum = new int[] { (Integer) mData.get(position).get("n1"),
                (Integer) mData.get(position).get("n2"),
                (Integer) mData.get(position).get("n3") };
        mTextViewList[1].setText(mNum[0]+"");
        mTextViewList[2].setText(mNum[1]+"");
        mTextViewList[3].setText(mNum[2]+"");
        // A period shorter than two characters, or one with a non-digit ending, throws here.
        String period=mData.get(position).get("period").toString();
        period=period.substring(period.length()-2, period.length());
        int time=Integer.parseInt(period);
        // Period 1 gives FIRST_LOTTERY_TIME, and each later period adds 1200.0 + DELAY before
        // truncation to int.
        time =(int)(StringInfo.FIRST_LOTTERY_TIME+(time-1)*(1200.0+StringInfo.DELAY));
        // e.g. 45000 seconds gives hour 12 and min 30, shown as 12:30. Any remaining seconds are
        // dropped.
        int hour=time/3600;
        int min=(time-hour*3600)/60;
        mTextViewList[4].setText(mDecimalFormat.format(hour)+":"+mDecimalFormat.format(min));
        
	}

	@Override
	protected Class getNextView() {
		return ChartV1Activity.class;
	}

	@Override
	protected Class getPreviousView() {
		return ChartV6Activity.class;
	}

	@Override
	protected int getDirection() {
		return 0;
	}

	@Override
	protected String getHome() {
		return "v11";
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
