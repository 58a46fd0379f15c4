/*
 * Fills one row of a three-number history chart. getListViewItem reads n1, n2, n3 and period from
 * the inherited mData list at the given position, resets the cells bound by setTextViewList, tints
 * a run of three consecutive values, and hands the sum, the spread and the sorted values to three
 * custom row views. The previous and next rows' sum and spread are read too, so each row view gets
 * its neighbours' values alongside its own. The other overrides give ChartActivity the layouts,
 * cell count and key, and link back to ChartH1Activity and forward to ChartH3Activity.
 */
package com.callevel.k3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callevel.chart.RowBall10;
import com.callevel.chart.RowBall8;
import com.callevel.chart.RowBall9;

import java.util.Arrays;

public class ChartH2Activity extends ChartActivity {

	@Override
	protected void setTextViewList(View v) {
	        // Index i holds item_(i+1), for 32 cells in all, matching getTextViewCount.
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
	        mTextViewList[29] = (TextView) v.findViewById(R.id.item_30);
	        mTextViewList[30] = (TextView) v.findViewById(R.id.item_31);
	        mTextViewList[31] = (TextView) v.findViewById(R.id.item_32);

	}

	@Override
	protected void getListViewItem(int position, View convertView,
			LotteryAdapter adapter) {
        // Each row is a map of boxed values. A missing key yields null and fails on unboxing, and
        // a non-Integer value fails at the cast.
        int[] mNum = new int[] { (Integer) mData.get(position).get("n1"),
                (Integer) mData.get(position).get("n2"),
                (Integer) mData.get(position).get("n3") };
        // The sum is taken before sorting because it doesn't depend on order. The checks below
        // need mNum ascending, e.g. 5,2,3 becomes 2,3,5 with total 10.
        int total = mNum[0] + mNum[1] + mNum[2];
        Arrays.sort(mNum);

        // The same mTextViewList cells are written on every call, so text, background and colour
        // are reset first. Without this, marks from an earlier row would stay visible.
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
        mTextViewList[22].setText("");
        mTextViewList[23].setText("");
        mTextViewList[24].setText("");
        mTextViewList[25].setText("");
        mTextViewList[26].setText("");
        mTextViewList[27].setText("");
        mTextViewList[28].setText("");
        mTextViewList[29].setText("");
        mTextViewList[30].setText("");
        mTextViewList[31].setText("");

        mTextViewList[4].setText("");
        mTextViewList[5].setText("");
        mTextViewList[6].setText("");
        mTextViewList[7].setText("");
        mTextViewList[8].setText("");
        mTextViewList[9].setText("");

        // Resource 0 clears any tint left by the run highlight below.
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

        // ball_type ends as 2 when all three values are equal, 1 when exactly two are equal, and 0
        // otherwise. It is passed to the first two row views.
        int ball_type = 0;

        if (mNum[0] == mNum[1] && mNum[0] == mNum[2]) {
            ball_type = 2;
        } else if (mNum[0] == mNum[1] || mNum[1] == mNum[2]
                || mNum[0] == mNum[2]) {
            ball_type = 1;
        } else {
            // On sorted distinct values, a run means each step is 1. The cell at value+3 is
            // tinted, so 3,4,5 tints cells 6,7,8, which lie in the 4–9 block reset above when
            // values are 1 to 6.
            if ((mNum[2] - mNum[1] == 1) && (mNum[1] - mNum[0] == 1)) {
                mTextViewList[mNum[0] + 3].setBackgroundColor(Color
                        .parseColor("#E6E6FA"));
                mTextViewList[mNum[1] + 3].setBackgroundColor(Color
                        .parseColor("#E6E6FA"));
                mTextViewList[mNum[2] + 3].setBackgroundColor(Color
                        .parseColor("#E6E6FA"));
                // The value is already 0 here, so a run keeps type 0.
                ball_type = 0;
            }
        }

        // Spread between the largest and smallest values, e.g. 2,3,5 gives 3; three equal values
        // give 0.
        int range = mNum[2] - mNum[0];

        RowBall8 rowBall = (RowBall8) convertView.findViewById(R.id.row_ball);

        // Sum of the previous row, or 0 for the first row.
        int lastTotal = position > 0 ? (Integer) mData.get(position - 1).get(
                "n1")
                + (Integer) mData.get(position - 1).get("n2")
                + (Integer) mData.get(position - 1).get("n3") : 0;

        // The next row's sum is read only when position + 1 < getCount() - 1. With 10 items,
        // positions 0–7 read it, while 8 and 9 get 0.
        int nextTotal = (position + 1 < adapter.getCount() - 1) ? (Integer) mData
                .get(position + 1).get("n1")
                + (Integer) mData.get(position + 1).get("n2")
                + (Integer) mData.get(position + 1).get("n3")
                : 0;
        rowBall.setNumbers(total, lastTotal, nextTotal, true, ball_type);
        RowBall9 rowBall2 = (RowBall9) convertView
                .findViewById(R.id.row_ball2);

        // -1 stands for "no neighbour" because a real spread can itself be 0, unlike the sums,
        // which use 0.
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
        // This uses the same bound as nextTotal, so the last two positions keep -1.
        if (position + 1 < adapter.getCount() - 1) {
            int[] mNextNum = new int[] {
                    (Integer) mData.get(position + 1).get("n1"),
                    (Integer) mData.get(position + 1).get("n2"),
                    (Integer) mData.get(position + 1).get("n3") };
            Arrays.sort(mNextNum);
            nextRange = mNextNum[2] - mNextNum[0];
        }
        rowBall2.setNumbers(range, lastRange, nextRange, true, ball_type);

        RowBall10 rowBall3 = (RowBall10) convertView
                .findViewById(R.id.row_ball3);

        // Only the last two characters of the period are used, e.g. a period ending in 07 gives 7.
        // A string shorter than two characters, or a non-digit ending, throws.
        String period = mData.get(position).get("period").toString();
        String period2 = period.substring(period.length() - 2, period.length());
        int periodInt = Integer.parseInt(period2);
        // This row view receives the sorted values, so it sees them ascending rather than in
        // stored order.
        rowBall3.setNumbers(mNum[0], mNum[1], mNum[2], periodInt);

	}

	/**
	 * Forward navigation continues the H chain to ChartH3Activity.
	 */
	@Override
	protected Class getNextView() {
		return ChartH3Activity.class;
	}

	@Override
	protected Class getPreviousView() {
		return ChartH1Activity.class;
	}

	@Override
	protected int getDirection() {
		return 1;
	}

	@Override
	protected String getHome() {
		return "h2";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.chart13;
	}

	@Override
	protected int getListItemResId() {
		return R.layout.list_item_chart13;
	}

	@Override
	protected int getTextViewCount() {
		// Matches the 32 cells bound in setTextViewList.
		return 32;
	}

	@Override
	protected int getNewItemResId() {
		return R.layout.list_item_chart_new5;
	}

}
