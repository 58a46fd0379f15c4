/*
 * Fills one row of a three-number history chart. getListViewItem reads n1, n2, n3 and period from
 * mData, resets the shared cells, tints a run of consecutive values, and writes a size label and a
 * parity label for each sorted value. It then hands the sum, the spread and the sorted values to
 * three custom row views, with the previous and next rows' sum and spread as context. The
 * remaining overrides give ChartActivity the layouts and the 29-cell count, and link back to
 * ChartH2Activity and forward to ChartH4Activity.
 */
package com.callevel.k3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callevel.chart.RowBall3;
import com.callevel.chart.RowBall4;
import com.callevel.chart.RowBall5;

import java.util.Arrays;

public class ChartH3Activity extends ChartActivity {

	@Override
	protected void setTextViewList(View v) {
		// Index i holds item_(i+1). Cells 22–28 are bound here, but getListViewItem never writes
		// them.
		mTextViewList[0] = (TextView) v.findViewById(R.id.item_1);
        mTextViewList[1] = (TextView) v.findViewById(R.id.item_2);
        mTextViewList[2] = (TextView) v.findViewById(R.id.item_3);
        mTextViewList[3] = (TextView) v.findViewById(R.id.item_4);
        mTextViewList[4] = (TextView) v.findViewById(R.id.item_5);
        mTextViewList[5] = (TextView) v.findViewById(R.id.item_6);

        mTextViewList[6] = (TextView) v.findViewById(R.id.item_7);
        mTextViewList[7] = (TextView) v.findViewById(R.id.item_8);
        mTextViewList[8] = (TextView) v.findViewById(R.id.item_9);
        mTextViewList[9] = (TextView) v.findViewById(R.id.item_10);
        mTextViewList[10] = (TextView) v.findViewById(R.id.item_11);
        mTextViewList[11] = (TextView) v.findViewById(R.id.item_12);

        mTextViewList[12] = (TextView) v.findViewById(R.id.item_13);
        mTextViewList[13] = (TextView) v.findViewById(R.id.item_14);
        mTextViewList[14] = (TextView) v.findViewById(R.id.item_15);
        mTextViewList[15] = (TextView) v.findViewById(R.id.item_16);
        mTextViewList[16] = (TextView) v.findViewById(R.id.item_17);
        mTextViewList[17] = (TextView) v.findViewById(R.id.item_18);

        mTextViewList[18] = (TextView) v.findViewById(R.id.item_19);
        mTextViewList[19] = (TextView) v.findViewById(R.id.item_20);
        mTextViewList[20] = (TextView) v.findViewById(R.id.item_21);
        mTextViewList[21] = (TextView) v.findViewById(R.id.item_22);
        mTextViewList[22] = (TextView) v.findViewById(R.id.item_23);
        mTextViewList[23] = (TextView) v.findViewById(R.id.item_24);

        mTextViewList[24] = (TextView) v.findViewById(R.id.item_25);
        mTextViewList[25] = (TextView) v.findViewById(R.id.item_26);
        mTextViewList[26] = (TextView) v.findViewById(R.id.item_27);
        mTextViewList[27] = (TextView) v.findViewById(R.id.item_28);
        mTextViewList[28] = (TextView) v.findViewById(R.id.item_29);

	}

	@Override
	protected void getListViewItem(int position, View convertView,
			LotteryAdapter adapter) {
		 // Values are unboxed from each row's map. A missing key fails with a null unboxing.
		 int[] mNum = new int[] { (Integer) mData.get(position).get("n1"),
	                (Integer) mData.get(position).get("n2"),
	                (Integer) mData.get(position).get("n3") };
	        // The sum is order-independent, so it is taken before sorting. The run test, the
	        // spread and the labels all rely on mNum being ascending.
	        int total = mNum[0] + mNum[1] + mNum[2];
	        Arrays.sort(mNum);

	        // Each label below writes only one cell of a pair, so both cells of every pair are
	        // blanked first. Otherwise an earlier row's label would remain in the other cell.
	        mTextViewList[10].setText("");
	        mTextViewList[11].setText("");
	        mTextViewList[12].setText("");
	        mTextViewList[13].setText("");
	        mTextViewList[14].setText("");
	        mTextViewList[15].setText("");
	        mTextViewList[16].setText("");
	        mTextViewList[17].setText("");
	        mTextViewList[18].setText("");
	        mTextViewList[19].setText("");
	        mTextViewList[20].setText("");
	        mTextViewList[21].setText("");

	        
	        mTextViewList[4].setText("");
	        mTextViewList[5].setText("");
	        mTextViewList[6].setText("");
	        mTextViewList[7].setText("");
	        mTextViewList[8].setText("");
	        mTextViewList[9].setText("");

	        
	        // Resource 0 removes any tint from a previous run highlight.
	        mTextViewList[4].setBackgroundResource(0);
	        mTextViewList[5].setBackgroundResource(0);
	        mTextViewList[6].setBackgroundResource(0);
	        mTextViewList[7].setBackgroundResource(0);
	        mTextViewList[8].setBackgroundResource(0);
	        mTextViewList[9].setBackgroundResource(0);

	        
	        mTextViewList[4].setTextColor(Color.parseColor("#272727"));
	        mTextViewList[5].setTextColor(Color.parseColor("#272727"));
	        mTextViewList[6].setTextColor(Color.parseColor("#272727"));
	        mTextViewList[7].setTextColor(Color.parseColor("#272727"));
	        mTextViewList[8].setTextColor(Color.parseColor("#272727"));
	        mTextViewList[9].setTextColor(Color.parseColor("#272727"));

	        
	        // ball_type is 2 for three equal values, 1 when exactly two match, and 0 otherwise. It
	        // is passed to the first two row views.
	        int ball_type = 0;

	        if (mNum[0] == mNum[1] && mNum[0] == mNum[2]) {
	            ball_type = 2;
	        } else if (mNum[0] == mNum[1] || mNum[1] == mNum[2]
	                || mNum[0] == mNum[2]) {
	            ball_type = 1;
	        } else {
	            // Sorted distinct values with steps of 1 form a run. The cell at value+3 is
	            // tinted, so 1,2,3 tints cells 4,5,6 inside the 4–9 block reset above.
	            if ((mNum[2] - mNum[1] == 1) && (mNum[1] - mNum[0] == 1)) {
	                mTextViewList[mNum[0] + 3].setBackgroundColor(Color
	                        .parseColor("#E6E6FA"));
	                mTextViewList[mNum[1] + 3].setBackgroundColor(Color
	                        .parseColor("#E6E6FA"));
	                mTextViewList[mNum[2] + 3].setBackgroundColor(Color
	                        .parseColor("#E6E6FA"));

	                ball_type = 0;
	            }
	        }
	        // e.g. sorted 2,3,5 gives a range of 3, and 4,4,4 gives 0.
	        int range = mNum[2] - mNum[0];
	        // The smallest value gets 大 in cell 10 when above 3, otherwise 小 in cell 11. For
	        // sorted 2,3,5, 小 goes to cell 11.
	        if (mNum[0] > 3) {
	            mTextViewList[10].setText("大");
	        } else {
	            mTextViewList[11].setText("小");

	        }
	        // An odd value writes 单 to cell 12, an even value writes 双 to cell 13. For 2, 双 lands
	        // in cell 13.
	        if (mNum[0] % 2 == 1) {
	            mTextViewList[12].setText("单");
	        } else {
	            mTextViewList[13].setText("双");
	        }

	        // The middle value repeats the same rules in cells 14–17. For 3, this gives 小 in cell
	        // 15 and 单 in cell 16.
	        if (mNum[1] > 3) {
	            mTextViewList[14].setText("大");
	        } else {
	            mTextViewList[15].setText("小");

	        }
	        if (mNum[1] % 2 == 1) {
	            mTextViewList[16].setText("单");
	        } else {
	            mTextViewList[17].setText("双");
	        }

	        // The largest value uses cells 18–21. For 5, this gives 大 in cell 18 and 单 in cell 20.
	        if (mNum[2] > 3) {
	            mTextViewList[18].setText("大");
	        } else {
	            mTextViewList[19].setText("小");

	        }
	        if (mNum[2] % 2 == 1) {
	            mTextViewList[20].setText("单");
	        } else {
	            mTextViewList[21].setText("双");
	        }


	        RowBall3 rowBall = (RowBall3) convertView.findViewById(R.id.row_ball);

	        // Sum of the previous row, or 0 when position is 0.
	        int lastTotal = position > 0 ? (Integer) mData.get(position - 1).get(
	                "n1")
	                + (Integer) mData.get(position - 1).get("n2")
	                + (Integer) mData.get(position - 1).get("n3") : 0;

	        // The next sum is read only while position + 1 < getCount() - 1. With 10 items,
	        // positions 8 and 9 get 0.
	        int nextTotal = (position + 1 < adapter.getCount() - 1) ? (Integer) mData
	                .get(position + 1).get("n1")
	                + (Integer) mData.get(position + 1).get("n2")
	                + (Integer) mData.get(position + 1).get("n3")
	                : 0;
	        rowBall.setNumbers(total, lastTotal, nextTotal, true, ball_type);

	        RowBall4 rowBall2 = (RowBall4) convertView
	                .findViewById(R.id.row_ball2);

	        // -1 marks a missing neighbour, because 0 is a valid spread for three equal values.
	        int lastRange = -1;
	        if (position > 0) {
	            int[] mLastNum = new int[] {
	                    (Integer) mData.get(position - 1).get("n1"),
	                    (Integer) mData.get(position - 1).get("n2"),
	                    (Integer) mData.get(position - 1).get("n3") };
	            Arrays.sort(mLastNum);
	            lastRange = mLastNum[2] - mLastNum[0];
	        }
	        // 下一个数的range
	        int nextRange = -1;
	        // This is the same bound as for nextTotal, so the last two positions keep -1.
	        if (position + 1 < adapter.getCount() - 1) {
	            int[] mNextNum = new int[] {
	                    (Integer) mData.get(position + 1).get("n1"),
	                    (Integer) mData.get(position + 1).get("n2"),
	                    (Integer) mData.get(position + 1).get("n3") };
	            Arrays.sort(mNextNum);
	            nextRange = mNextNum[2] - mNextNum[0];
	        }
	        rowBall2.setNumbers(range, lastRange, nextRange, true, ball_type);

	        RowBall5 rowBall3 = (RowBall5) convertView
	                .findViewById(R.id.row_ball3);

	        // The period's last two characters become an int, e.g. an ending of 12 gives 12. A
	        // shorter string or a non-digit ending throws.
	        String period = mData.get(position).get("period").toString();
	        String period2 = period.substring(period.length() - 2, period.length());
	        int periodInt = Integer.parseInt(period2);
	        // This view receives the values in ascending order, not in stored order.
	        rowBall3.setNumbers(mNum[0], mNum[1], mNum[2], periodInt);

	}

	/**
	 * Forward navigation continues the chain to ChartH4Activity.
	 */
	@Override
	protected Class getNextView() {
		return ChartH4Activity.class;
	}

	@Override
	protected Class getPreviousView() {
		return ChartH2Activity.class;
	}

	@Override
	protected int getDirection() {
		return 1;
	}

	@Override
	protected String getHome() {
		return "h3";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.chart15;
	}

	@Override
	protected int getListItemResId() {
		return R.layout.list_item_chart15;
	}

	@Override
	protected int getTextViewCount() {
		// Matches the 29 cells bound in setTextViewList.
		return 29;
	}

	@Override
	protected int getNewItemResId() {
		return R.layout.list_item_chart_new4;
	}

}
