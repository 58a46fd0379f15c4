/*
 * Configures a ChartActivity screen whose rows bind 50 cell views and six custom row-ball views;
 * in the previous/next order it sits between ChartV5Activity and ChartV11Activity. getListViewItem
 * reads each row's three numbers and period from mData, resets cells 4 to 28 and classifies the
 * draw. It then feeds the row-ball views the per-position numbers, the sorted numbers with the
 * period, the sum and the span, each with the matching values of the neighbouring rows. Cell 10 is
 * blanked here, and the sum goes to the fifth row-ball view instead. Cells 29 to 49 are bound but
 * never written in this class.
 */
package com.callevel.k3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callevel.chart.RowBall30;
import com.callevel.chart.RowBall31;
import com.callevel.chart.RowBall32;
import com.callevel.chart.RowBall33;
import com.callevel.chart.RowBall34;
import com.callevel.chart.RowBall35;

import java.util.Arrays;

public class ChartV6Activity extends ChartActivity {

    @Override
    protected String getHome() {
        return "v6";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chartv6;
    }

    @Override
    protected int getListItemResId() {
        return R.layout.list_item_chartv6;
    }

    @Override
    protected int getNewItemResId() {
        return R.layout.list_item_chart_newv6;
    }

    @Override
    protected int getTextViewCount() {
        // Matches the 50 views bound in setTextViewList, which fills indices 0 to 49.
        return 50;
    }

    @Override
    protected Class getPreviousView() {
        return ChartV5Activity.class;
    }

    @Override
    protected Class getNextView() {
        return ChartV11Activity.class;
    }

    @Override
    protected int getDirection() {
        return 0;
    }

    @Override
    protected void setTextViewList(View view) {
        // Index i always holds the view with id item_(i+1); getListViewItem addresses cells only
        // by these indices.
        mTextViewList[0] = (TextView) view.findViewById(R.id.item_1);
        mTextViewList[1] = (TextView) view.findViewById(R.id.item_2);
        mTextViewList[2] = (TextView) view.findViewById(R.id.item_3);
        mTextViewList[3] = (TextView) view.findViewById(R.id.item_4);
        mTextViewList[4] = (TextView) view.findViewById(R.id.item_5);
        mTextViewList[5] = (TextView) view.findViewById(R.id.item_6);
        mTextViewList[6] = (TextView) view.findViewById(R.id.item_7);
        mTextViewList[7] = (TextView) view.findViewById(R.id.item_8);
        mTextViewList[8] = (TextView) view.findViewById(R.id.item_9);
        mTextViewList[9] = (TextView) view.findViewById(R.id.item_10);
        mTextViewList[10] = (TextView) view.findViewById(R.id.item_11);
        mTextViewList[11] = (TextView) view.findViewById(R.id.item_12);
        mTextViewList[12] = (TextView) view.findViewById(R.id.item_13);
        mTextViewList[13] = (TextView) view.findViewById(R.id.item_14);
        mTextViewList[14] = (TextView) view.findViewById(R.id.item_15);
        mTextViewList[15] = (TextView) view.findViewById(R.id.item_16);
        mTextViewList[16] = (TextView) view.findViewById(R.id.item_17);
        mTextViewList[17] = (TextView) view.findViewById(R.id.item_18);
        mTextViewList[18] = (TextView) view.findViewById(R.id.item_19);
        mTextViewList[19] = (TextView) view.findViewById(R.id.item_20);
        mTextViewList[20] = (TextView) view.findViewById(R.id.item_21);
        mTextViewList[21] = (TextView) view.findViewById(R.id.item_22);
        mTextViewList[22] = (TextView) view.findViewById(R.id.item_23);
        mTextViewList[23] = (TextView) view.findViewById(R.id.item_24);
        mTextViewList[24] = (TextView) view.findViewById(R.id.item_25);
        mTextViewList[25] = (TextView) view.findViewById(R.id.item_26);
        mTextViewList[26] = (TextView) view.findViewById(R.id.item_27);
        mTextViewList[27] = (TextView) view.findViewById(R.id.item_28);
        mTextViewList[28] = (TextView) view.findViewById(R.id.item_29);

        // Indices 29 to 49 (item_30 to item_50) are looked up here, but getListViewItem does not
        // touch them.
        mTextViewList[29] = (TextView) view.findViewById(R.id.item_30);
        mTextViewList[30] = (TextView) view.findViewById(R.id.item_31);
        mTextViewList[31] = (TextView) view.findViewById(R.id.item_32);
        mTextViewList[32] = (TextView) view.findViewById(R.id.item_33);
        mTextViewList[33] = (TextView) view.findViewById(R.id.item_34);
        mTextViewList[34] = (TextView) view.findViewById(R.id.item_35);
        mTextViewList[35] = (TextView) view.findViewById(R.id.item_36);
        mTextViewList[36] = (TextView) view.findViewById(R.id.item_37);
        mTextViewList[37] = (TextView) view.findViewById(R.id.item_38);
        mTextViewList[38] = (TextView) view.findViewById(R.id.item_39);
        mTextViewList[39] = (TextView) view.findViewById(R.id.item_40);
        mTextViewList[40] = (TextView) view.findViewById(R.id.item_41);
        mTextViewList[41] = (TextView) view.findViewById(R.id.item_42);
        mTextViewList[42] = (TextView) view.findViewById(R.id.item_43);
        mTextViewList[43] = (TextView) view.findViewById(R.id.item_44);
        mTextViewList[44] = (TextView) view.findViewById(R.id.item_45);
        mTextViewList[45] = (TextView) view.findViewById(R.id.item_46);
        mTextViewList[46] = (TextView) view.findViewById(R.id.item_47);
        mTextViewList[47] = (TextView) view.findViewById(R.id.item_48);
        mTextViewList[48] = (TextView) view.findViewById(R.id.item_49);
        mTextViewList[49] = (TextView) view.findViewById(R.id.item_50);
    }

    @Override
    protected void getListViewItem(int position, View convertView, LotteryAdapter adapter) {
        // Values are unboxed from the row's map in draw order; a missing key or a non-Integer
        // value throws.
        int[] n = {
                (Integer) mData.get(position).get("n1"),
                (Integer) mData.get(position).get("n2"),
                (Integer) mData.get(position).get("n3")
        };
        // The sum does not depend on order, so taking it before the sort gives the same value.
        // After the sort, n[0] is the smallest and n[2] the largest, which the type test and the
        // span rely on.
        int sum = n[0] + n[1] + n[2];
        Arrays.sort(n);


        // On every call, cells 10 to 28 and 4 to 9 are blanked, and cells 4 to 9 also lose their
        // background and go back to colour #272727. Nothing written or highlighted by an earlier
        // call on these views remains.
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

        // Type 2 means all three are equal; 1 means exactly two are equal, since the all-equal
        // case is tested first; 0 means all differ. Every row-ball view receives this type.
        int type;
        if (n[0] == n[1] && n[0] == n[2]) {
            // 豹子号
            type = 2;
        } else if (n[0] == n[1] || n[1] == n[2] || n[0] == n[2]) {
            // 组选号码
            type = 1;

        } else {
            // 三不同号
            type = 0;

            // 三连号高亮显示。
            if (n[2] - n[1] == 1 && n[1] - n[0] == 1) {
                // Only a sorted run of three consecutive values colours cells value+3, e.g. 4, 5,
                // 6 light indices 7, 8, 9. Values from 1 to 6 keep the cell inside the band 4 to 9
                // that was reset above.
                mTextViewList[n[0] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
                mTextViewList[n[1] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
                mTextViewList[n[2] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
            }

        }

        // The first three row-ball views each take one number in draw order, not sorted, with the
        // same-position number of the previous and next rows, or 0 where that row is not read.
        RowBall30 rowBall = (RowBall30) convertView.findViewById(R.id.row_ball);
        int current = (Integer) mData.get(position).get("n1");
        int last = 0;
        int next = 0;
        if (position > 0) last = (Integer) mData.get(position - 1).get("n1");
        // Next-row values are read only when position + 1 is below getCount() - 1. With a count of
        // 10, position 7 reads row 8 while position 8 gets 0, so the adapter's final position
        // never supplies a neighbour value.
        if (position + 1 < adapter.getCount() - 1) {
            next = (Integer) mData.get(position + 1).get("n1");
        }
        rowBall.setNumbers(current, last, next, true, type);

        RowBall31 rowBall2 = (RowBall31) convertView.findViewById(R.id.row_ball2);
        int current2 = (Integer) mData.get(position).get("n2");
        int last2 = 0;
        int next2 = 0;
        if (position > 0) last2 = (Integer) mData.get(position - 1).get("n2");
        if (position + 1 < adapter.getCount() - 1) {
            next2 = (Integer) mData.get(position + 1).get("n2");
        }
        rowBall2.setNumbers(current2, last2, next2, true, type);

        RowBall32 rowBall3 = (RowBall32) convertView.findViewById(R.id.row_ball3);
        int current3 = (Integer) mData.get(position).get("n3");
        int last3 = 0;
        int next3 = 0;
        if (position > 0) last3 = (Integer) mData.get(position - 1).get("n3");
        if (position + 1 < adapter.getCount() - 1) {
            next3 = (Integer) mData.get(position + 1).get("n3");
        }
        rowBall3.setNumbers(current3, last3, next3, true, type);

        RowBall33 rowBall4 = (RowBall33) convertView.findViewById(R.id.row_ball4);
        // Only the last two characters of the period are kept and parsed, e.g. "1042" gives 42; a
        // shorter string or a non-digit ending throws. The fourth view gets the sorted numbers.
        String period = mData.get(position).get("period").toString();
        period = period.substring(period.length() - 2, period.length());
        rowBall4.setNumbers(n[0], n[1], n[2], Integer.parseInt(period));


        // 和值与跨度部分

        int currentSpan = n[2] - n[0];

        // The span is largest minus smallest of the sorted numbers, e.g. 3, 5, 1 sorts to 1, 3, 5,
        // giving span 4 and sum 9. The sum view gets this row's sum and the previous and next
        // rows' sums, built from their raw n1, n2, n3, with 0 where a row is not read.
        RowBall34 rowBall5 = (RowBall34) convertView.findViewById(R.id.row_ball5);
        int lastSum = 0;
        int nextPeriodSum = 0;
        if (position > 0) lastSum = (Integer) mData.get(position - 1).get("n1")
                + (Integer) mData.get(position - 1).get("n2")
                + (Integer) mData.get(position - 1).get("n3");
        if (position + 1 < adapter.getCount() - 1) {
            nextPeriodSum = (Integer) mData.get(position + 1).get("n1")
                    + (Integer) mData.get(position + 1).get("n2")
                    + (Integer) mData.get(position + 1).get("n3");
        }
        rowBall5.setNumbers(sum, lastSum, nextPeriodSum, true, type);

        RowBall35 rowBall6 = (RowBall35) convertView.findViewById(R.id.row_ball6);
        // Missing neighbour spans default to -1 rather than 0, because 0 is a real span (all three
        // equal). Largest minus smallest is never negative, so -1 cannot clash with a real span.
        int lastSpan = -1;
        int nextPeriodSpan = -1;

        if (position > 0) {
            // Each neighbour row's numbers are sorted in their own array, so its span uses its own
            // smallest and largest while the current row's n stays as it is.
            int[] m = {
                    (Integer) mData.get(position - 1).get("n1"),
                    (Integer) mData.get(position - 1).get("n2"),
                    (Integer) mData.get(position - 1).get("n3")
            };
            Arrays.sort(m);
            lastSpan = m[2] - m[0];
        }
        // Uses the same bound as the other next-row reads, so the next sum, span and numbers are
        // present or absent for the same rows.
        if (position + 1 < adapter.getCount() - 1) {

            int[] m = {
                    (Integer) mData.get(position + 1).get("n1"),
                    (Integer) mData.get(position + 1).get("n2"),
                    (Integer) mData.get(position + 1).get("n3")
            };
            Arrays.sort(m);
            nextPeriodSpan = m[2] - m[0];
        }

        rowBall6.setNumbers(currentSpan, lastSpan, nextPeriodSpan, true, type);
    }
}
