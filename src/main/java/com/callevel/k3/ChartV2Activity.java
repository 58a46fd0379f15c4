/*
 * Fills one row of a second chart from the parent's data list with the same classification as
 * ChartV1Activity, but writes no pattern, size or parity labels. getListViewItem sorts the draw
 * and highlights a run of three consecutive numbers. It then feeds three custom row views:
 * RowBall18 gets the sums of this, the previous and the next row, RowBall11 gets their spans, and
 * RowBall12 gets the sorted numbers and the period's last two digits. setTextViewList must bind
 * the 32 cells reported by getTextViewCount first. The screen links back to ChartV1Activity and on
 * to ChartV3Activity.
 */
package com.callevel.k3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callevel.chart.RowBall11;
import com.callevel.chart.RowBall12;
import com.callevel.chart.RowBall18;

import java.util.Arrays;

public class ChartV2Activity extends ChartActivity {

    @Override
    protected int getTextViewCount() {
        // Must match the 32 cells, indices 0 to 31, bound in setTextViewList.
        return 32;
    }

    @Override
    protected void getListViewItem(int position, View itemView, LotteryAdapter ad) {
        int n1 = (Integer) mData.get(position).get("n1");
        int n2 = (Integer) mData.get(position).get("n2");
        int n3 = (Integer) mData.get(position).get("n3");
        int sumBalls = n1 + n2 + n3;
        // The sorted copy serves the pattern test, span and highlight; sumBalls is taken before n1
        // to n3 are reused for neighbouring rows below.
        int[] a = {n1, n2, n3};
        Arrays.sort(a);

        int type;
        // Cells 10 to 31 are blanked and never refilled on this screen; cells 4 to 9 also lose
        // text, background and colour so that only this row's highlight shows.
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

        // type is 2 for a triple, 1 for a pair and 0 for three different numbers; here it only
        // reaches the row views, and no label is written.
        if (a[0] == a[1] && a[0] == a[2]) {
            type = 2;
        } else if (a[0] == a[1] || a[1] == a[2] || a[0] == a[2]) {
            type = 1;
        } else {
            type = 0;
            // Both sorted gaps equal 1, e.g. 4,6,5 becomes 4,5,6, so value plus 3 gives the
            // highlighted cells 7, 8 and 9.
            if (a[2] - a[1] == 1 && a[1] - a[0] == 1) {
                mTextViewList[a[0] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
                mTextViewList[a[1] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
                mTextViewList[a[2] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
            }
        }

        int span = a[2] - a[0];
        int lastValue;
        //总和: 上期, 当期, 下期
        RowBall18 ball18 = (RowBall18) itemView.findViewById(R.id.row_ball);
        // n1 to n3 are overwritten with the previous row's numbers, which works only because
        // sumBalls and a already hold this row's values; a missing neighbour gives a sum of 0 here
        // but a span of -1 below.
        if (position > 0) {
            n1 = (Integer) mData.get(position - 1).get("n1");
            n2 = (Integer) mData.get(position - 1).get("n2");
            n3 = (Integer) mData.get(position - 1).get("n3");
            lastValue = n1 + n2 + n3;
        } else {
            lastValue = 0;
        }

        int nextValue;
        // Next data is read while position + 1 is below count - 1, so with a count of 5, positions
        // 3 and 4 pass 0.
        if (position + 1 < ad.getCount() - 1) {
            n1 = (Integer) mData.get(position + 1).get("n1");
            n2 = (Integer) mData.get(position + 1).get("n2");
            n3 = (Integer) mData.get(position + 1).get("n3");
            nextValue = n1 + n2 + n3;
        } else {
            nextValue = 0;
        }
        ball18.setNumbers(sumBalls, lastValue, nextValue, true, type);

        //跨度: 上期, 当期, 下期
        RowBall11 ball11 = (RowBall11) itemView.findViewById(R.id.row_ball2);
        // Previous span: largest minus smallest of that row after sorting, or -1 for the first
        // row.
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

        // nextValue is reused for the next row's span under the same bound, falling back to -1
        // instead of 0.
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
        ball11.setNumbers(span, lastValue, nextValue, true, type);

        RowBall12 ball12 = (RowBall12) itemView.findViewById(R.id.row_ball3);
        String originPeriod = mData.get(position).get("period").toString();
        // The last two characters of the period are parsed as a number, so "12345" gives 45; a
        // shorter period makes substring throw and a non-digit ending makes parseInt throw.
        String subPeriod = originPeriod.substring(originPeriod.length() - 2, originPeriod.length());
        ball12.setNumbers(a[0], a[1], a[2], Integer.parseInt(subPeriod));
    }

    @Override
    protected void setTextViewList(View v) {
        // Cell i is bound to item_(i+1); the fixed indices in getListViewItem depend on this
        // order.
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
    protected int getListItemResId() {
        return R.layout.list_item_chart14;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chart14;
    }

    @Override
    protected int getNewItemResId() {
        return R.layout.list_item_chart_new7;
    }

    @Override
    protected int getDirection() {
        return 0;
    }

    @Override
    protected Class getPreviousView() {
        // Previous and next screens place this chart after ChartV1Activity and before
        // ChartV3Activity.
        return ChartV1Activity.class;
    }


    @Override
    protected Class getNextView() {
        return ChartV3Activity.class;
    }

    @Override
    protected String getHome() {
        // Identifier handed to the parent for this chart, distinct from the "v1" of
        // ChartV1Activity.
        return "v2";
    }

}
