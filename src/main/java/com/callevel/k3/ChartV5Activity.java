/*
 * Supplies the settings and the per-row drawing for one chart screen built on ChartActivity: the
 * layout ids, the number of cell views per row, and the chart screens before and after it. For
 * each list row, getListViewItem reads the three drawn numbers and the period from mData. It
 * resets a fixed band of cells, classifies the draw and writes the sum. It then hands each number,
 * with the same number from the previous and next rows, to custom row-ball views. getListViewItem
 * only indexes into mTextViewList, so setTextViewList must have filled that array first.
 */
package com.callevel.k3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callevel.chart.RowBall26;
import com.callevel.chart.RowBall27;
import com.callevel.chart.RowBall28;
import com.callevel.chart.RowBall29;

import java.util.Arrays;

public class ChartV5Activity extends ChartActivity {

    @Override
    protected String getHome() {
        return "v5";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chartv5;
    }

    @Override
    protected int getListItemResId() {
        return R.layout.list_item_chartv5;
    }

    @Override
    protected int getNewItemResId() {
        return R.layout.list_item_chart_newv5;
    }

    @Override
    protected int getTextViewCount() {
        // Matches the 29 views bound in setTextViewList, which fills indices 0 to 28;
        // getListViewItem writes as high as index 28.
        return 29;
    }

    @Override
    protected Class getPreviousView() {
        return ChartV4Activity.class;
    }

    @Override
    protected Class getNextView() {
        return ChartV6Activity.class;
    }

    @Override
    protected int getDirection() {
        return 0;
    }

    @Override
    protected void setTextViewList(View view) {
        // Index i always holds the view with id item_(i+1), and getListViewItem relies on this
        // mapping, e.g. index 10 is item_11 and receives the sum.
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
    }

    @Override
    protected void getListViewItem(int position, View convertView, LotteryAdapter adapter) {
        // Each value is unboxed from the row's map, so a missing key or a non-Integer value throws
        // here.
        int[] n = {
                (Integer) mData.get(position).get("n1"),
                (Integer) mData.get(position).get("n2"),
                (Integer) mData.get(position).get("n3")
        };
        int sum = n[0] + n[1] + n[2];
        // Sorting puts the numbers in ascending order, so the pair and run tests below only need
        // to compare neighbours. The row-ball views further down read the unsorted n1, n2 and n3
        // from mData again.
        Arrays.sort(n);

        // Index 10 (item_11) shows the sum, e.g. a draw of 4, 1, 6 gives 11. Indices 11 to 28 are
        // blanked on every call, so no text from an earlier call on these views stays.
        mTextViewList[10].setText(sum + "");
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

        // Cells 4 to 9 lose any background and get the default text colour on every call. This
        // removes a run highlight that an earlier call on the same views may have set below.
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

        // Type 2 means all three are equal, 1 means exactly two are equal (the all-equal case is
        // caught first), and 0 means all differ. The same type goes to every row-ball view.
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
                // A sorted run of three consecutive values colours cell value+3, so 2, 3, 4 colour
                // indices 5, 6, 7. Only values from 1 to 6 land inside the band 4 to 9 that was
                // reset above.
                mTextViewList[n[0] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
                mTextViewList[n[1] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
                mTextViewList[n[2] + 3].setBackgroundColor(Color.parseColor("#E6E6FA"));
            }

        }

        // Each of the first three row-ball views gets one number in draw order, plus the
        // same-position number from the previous row and from the next row. It gets 0 when that
        // row is not read, e.g. the previous value for position 0.
        RowBall26 rowBall = (RowBall26) convertView.findViewById(R.id.row_ball);
        int current = (Integer) mData.get(position).get("n1");
        int last = 0;
        int next = 0;
        if (position > 0) last = (Integer) mData.get(position - 1).get("n1");
        // The next row is read only when position + 1 is below getCount() - 1. With a count of 10,
        // position 7 reads row 8, but position 8 passes 0, so the adapter's final position never
        // supplies a neighbour value.
        if (position + 1 < adapter.getCount() - 1) {
            next = (Integer) mData.get(position + 1).get("n1");
        }
        rowBall.setNumbers(current, last, next, true, type);

        RowBall27 rowBall2 = (RowBall27) convertView.findViewById(R.id.row_ball2);
        int current2 = (Integer) mData.get(position).get("n2");
        int last2 = 0;
        int next2 = 0;
        if (position > 0) last2 = (Integer) mData.get(position - 1).get("n2");
        if (position + 1 < adapter.getCount() - 1) {
            next2 = (Integer) mData.get(position + 1).get("n2");
        }
        rowBall2.setNumbers(current2, last2, next2, true, type);

        RowBall28 rowBall3 = (RowBall28) convertView.findViewById(R.id.row_ball3);
        int current3 = (Integer) mData.get(position).get("n3");
        int last3 = 0;
        int next3 = 0;
        if (position > 0) last3 = (Integer) mData.get(position - 1).get("n3");
        if (position + 1 < adapter.getCount() - 1) {
            next3 = (Integer) mData.get(position + 1).get("n3");
        }
        rowBall3.setNumbers(current3, last3, next3, true, type);

        RowBall29 rowBall4 = (RowBall29) convertView.findViewById(R.id.row_ball4);
        // Only the last two characters of the period are kept and parsed, so "123" gives 23. A
        // period shorter than two characters or ending in non-digits throws. The fourth view gets
        // the sorted numbers with it.
        String period = mData.get(position).get("period").toString();
        period = period.substring(period.length() - 2, period.length());
        rowBall4.setNumbers(n[0], n[1], n[2], Integer.parseInt(period));
    }

}
