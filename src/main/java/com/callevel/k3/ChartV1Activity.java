/*
 * Fills one row of a three-number chart from the data list held by the parent ChartActivity, and
 * gives that parent the layouts, cell count and neighbouring screens it asks for. getListViewItem
 * reads this row's n1, n2 and n3 and the spans of the rows on either side. It writes pattern, sum,
 * size and parity labels into the mTextViewList cells, then hands the span and the sorted numbers
 * to two custom row views. setTextViewList must bind all 36 cells reported by getTextViewCount
 * before getListViewItem touches them. The previous and next screens place this chart between
 * ChartV5Activity and ChartV2Activity.
 */
package com.callevel.k3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callevel.chart.RowBall16;
import com.callevel.chart.RowBall17;

import java.util.Arrays;

public class ChartV1Activity extends ChartActivity {
    @Override
    protected int getTextViewCount() {
        return 36;
    }

    @Override
    protected void getListViewItem(int position, View itemView, LotteryAdapter ad) {
        //基本属性: 总和, 形态, 大小, 奇偶, 跨度
        int n1 = (Integer) mData.get(position).get("n1");
        int n2 = (Integer) mData.get(position).get("n2");
        int n3 = (Integer) mData.get(position).get("n3");
        int sumBalls = n1 + n2 + n3;
        // The sorted copy lets the pattern checks, the span and the highlight compare neighbours
        // by position; the unsorted values are only summed.
        int[] a = {n1, n2, n3};
        Arrays.sort(a);

        int type;
        // Every label cell is blanked first so only the labels chosen for this row show, since
        // each branch below writes just one or two of them.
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
        mTextViewList[32].setText("");
        mTextViewList[33].setText("");
        mTextViewList[34].setText("");
        mTextViewList[35].setText("");
        mTextViewList[4].setText("");
        mTextViewList[5].setText("");
        mTextViewList[6].setText("");
        mTextViewList[7].setText("");
        mTextViewList[8].setText("");
        mTextViewList[9].setText("");
        // Cells 4 to 9 lose any highlight and return to the default text colour, because only a
        // run of three consecutive numbers sets their background below.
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

        // type is 2 when all three numbers match, 1 when exactly two do and 0 when all differ, and
        // it is passed on to RowBall16; for example 4,4,2 sorts to 2,4,4 and takes the second
        // branch.
        if (a[0] == a[1] && a[0] == a[2]) {
            mTextViewList[10].setText("三同");
            mTextViewList[10].setTextColor(Color.BLUE);
            type = 2;
        } else if (a[0] == a[1] || a[1] == a[2] || a[0] == a[2]) {
            mTextViewList[11].setText("二同");
            mTextViewList[11].setTextColor(Color.parseColor("#FF7256"));
            type = 1;
        } else {
            type = 0;
            // On the sorted copy both gaps must be 1: 3,1,2 sorts to 1,2,3, so cells 13 and 12 are
            // both labelled.
            if (a[2] - a[1] == 1 && a[1] - a[0] == 1) {
                mTextViewList[13].setText("三连");
                mTextViewList[12].setText("三不同");
                mTextViewList[12].setTextColor(Color.parseColor("#272727"));
                mTextViewList[13].setTextColor(Color.parseColor("#272727"));

                // A value v lands on cell v+3, so 1,2,3 highlights cells 4, 5 and 6; values 1 to 6
                // stay inside the 4 to 9 range reset above.
                mTextViewList[a[0] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
                mTextViewList[a[1] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
                mTextViewList[a[2] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
            } else {
                mTextViewList[12].setText("三不同");
                mTextViewList[12].setTextColor(Color.parseColor("#272727"));
            }
        }

        // Largest minus smallest: 2 for 1,2,3 and 0 for a triple.
        int span = a[2] - a[0];
        mTextViewList[14].setText("" + sumBalls);
        // A sum of 11 or more is marked in cell 15, otherwise in cell 16; 1,2,3 sums to 6 and
        // lands in cell 16.
        if (sumBalls > 10) {
            mTextViewList[15].setText("大");
        } else {
            mTextViewList[16].setText("小");
        }
        // Odd sums go to cell 17 and even sums to cell 18; 6 is even.
        if (sumBalls % 2 == 1) {
            mTextViewList[17].setText("单");
        } else {
            mTextViewList[18].setText("双");
        }

        RowBall16 ball16 = (RowBall16) itemView.findViewById(R.id.row_ball2);
        int lastValue;
        // The previous row's span is computed the same way after sorting; the first row has no
        // predecessor and passes -1.
        if (position > 0) {
            int[] last = new int[3];
            last[0] = (Integer) mData.get(position - 1).get("n1");
            last[1] = (Integer) mData.get(position - 1).get("n2");
            last[2] = (Integer) mData.get(position - 1).get("n3");
            Arrays.sort(last);
            lastValue = last[2] - last[0];
        } else {
            lastValue = -1;
        }

        int nextValue;
        // The next span is read only while position + 1 is below count - 1; with a count of 5,
        // positions 0 to 2 read one and positions 3 and 4 pass -1.
        if (position + 1 < ad.getCount() - 1) {
            int nextBalls1 = (Integer) mData.get(position + 1).get("n1");
            int nextBalls2 = (Integer) mData.get(position + 1).get("n2");
            int nextBalls3 = (Integer) mData.get(position + 1).get("n3");
            int[] b = {nextBalls1, nextBalls2, nextBalls3};
            Arrays.sort(b);
            nextValue = b[2] - b[0];
        } else {
            nextValue = -1;
        }
        ball16.setNumbers(span, lastValue, nextValue, true, type);

        RowBall17 ball17 = (RowBall17) itemView.findViewById(R.id.row_ball3);
        // The last two characters of the period become the number shown by RowBall17, so "12345"
        // gives 45; a period shorter than two characters makes substring throw, and a non-digit
        // ending makes parseInt throw NumberFormatException.
        String originPeriod = mData.get(position).get("period").toString();
        String subPeriod = originPeriod.substring(originPeriod.length() - 2, originPeriod.length());
        ball17.setNumbers(a[0], a[1], a[2], Integer.parseInt(subPeriod));
    }

    @Override
    protected void setTextViewList(View v) {
        // Cell i is bound to item_(i+1), and the fixed indices used in getListViewItem rely on
        // this order.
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
        mTextViewList[32] = (TextView) v.findViewById(R.id.item_33);
        mTextViewList[33] = (TextView) v.findViewById(R.id.item_34);
        mTextViewList[34] = (TextView) v.findViewById(R.id.item_35);
        mTextViewList[35] = (TextView) v.findViewById(R.id.item_36);
    }

    @Override
    protected int getListItemResId() {
        return R.layout.list_item_chart12;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chart12;
    }

    @Override
    protected int getNewItemResId() {
        return R.layout.list_item_chart_new3;
    }

    @Override
    protected int getDirection() {
        // The value 0 is simply returned to the parent, which decides what it means.
        return 0;
    }

    @Override
    protected Class getPreviousView() {
        // Previous and next screens put this chart after ChartV5Activity and before
        // ChartV2Activity.
        return ChartV5Activity.class;
    }


    @Override
    protected Class getNextView() {
        return ChartV2Activity.class;
    }

    @Override
    protected String getHome() {
        // Identifier handed to the parent for this chart; ChartV2Activity returns "v2".
        return "v1";
    }
}
