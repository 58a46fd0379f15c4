/*
 * Fills one row of a chart list for a three-number draw and adds remainder-by-3 cells and a sum
 * comparison to the span and period row views. setTextViewList binds 35 TextViews into the
 * inherited mTextViewList array. getListViewItem sorts the draw's n1, n2 and n3 from mData, writes
 * the remainders, resets the other cells and highlights consecutive runs. It then passes this
 * draw's sum and span, with those of the neighbouring draws, to custom row views. The other
 * overrides place the screen between ChartV3Activity and ChartV5Activity and supply its cell count
 * and layouts.
 */
package com.callevel.k3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callevel.chart.RowBall19;
import com.callevel.chart.RowBall20;
import com.callevel.chart.RowBall21;

import java.util.Arrays;

/**
 * 单一列表图
 */
public class ChartV4Activity extends ChartActivity{
    /**
     * Indexes 0 to 9 follow the same scheme as the previous chart, with a number's cell at value +
     * 3. Indexes 32 to 34 show the remainders of the sorted values.
     */
    @Override
    protected void setTextViewList(View view) {
        mTextViewList[0] = (TextView) view.findViewById(R.id.item_1);
        mTextViewList[1] = (TextView) view.findViewById(R.id.item_2);
        mTextViewList[2] = (TextView) view.findViewById(R.id.item_3);
        mTextViewList[3] = (TextView) view.findViewById(R.id.item_4);
        mTextViewList[4] = (TextView) view.findViewById(R.id.item_5);//号码1
        mTextViewList[5] = (TextView) view.findViewById(R.id.item_6);//号码2
        mTextViewList[6] = (TextView) view.findViewById(R.id.item_7);//号码3
        mTextViewList[7] = (TextView) view.findViewById(R.id.item_8);//号码4
        mTextViewList[8] = (TextView) view.findViewById(R.id.item_9);//号码5
        mTextViewList[9] = (TextView) view.findViewById(R.id.item_10);//号码6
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
        mTextViewList[29] = (TextView) view.findViewById(R.id.item_30);
        mTextViewList[30] = (TextView) view.findViewById(R.id.item_31);
        mTextViewList[31] = (TextView) view.findViewById(R.id.item_32);
        mTextViewList[32] = (TextView) view.findViewById(R.id.item_33);//第一位除3余数
        mTextViewList[33] = (TextView) view.findViewById(R.id.item_34);//第二位除3余数
        mTextViewList[34] = (TextView) view.findViewById(R.id.item_35);//第三位除3余数
    }

    /**
     * Redraws the cells for the draw at position and reads the draws at position - 1 and position
     * + 1 only for the sum and span comparisons. mData must therefore hold Integer n1, n2 and n3
     * values and a period value at those indexes. The row view must contain row_ball, row_ball2
     * and row_ball3.
     */
    @Override
    protected void getListViewItem(int position, View convertView, LotteryAdapter adapter) {
        //单个列表数据
        int[] curItem = {(Integer) mData.get(position).get("n1"),(Integer) mData.get(position).get("n2"),(Integer) mData.get(position).get("n3")};
        // The sum is taken before sorting; order does not change it, so 6,1,1 gives 8 either way.
        int hezhi = curItem[0]+curItem[1]+curItem[2];//当前和值
        Arrays.sort(curItem);

        int kaijiang = 0;
        // Remainders are taken from the sorted values, so index 32 shows the smallest value's
        // remainder. For example, 2,4,6 shows 2, 1 and 0.
        int weiyu0 = curItem[0]%3;
        int weiyu1 = curItem[1]%3;
        int weiyu2 = curItem[2]%3;
        mTextViewList[32].setText(weiyu0+"");
        mTextViewList[33].setText(weiyu1+"");
        mTextViewList[34].setText(weiyu2+"");
        // Cells 10 to 31 are blanked and get no text later in this method, so they stay empty for
        // every row. Cells 4 to 9 then get the same text, background and colour reset as the
        // previous chart, which clears any highlight set by an earlier draw.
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
        // Draw type code passed to both miss row views: 2 for a triple, 1 when exactly two values
        // match, 0 when all differ. For example, 4,4,1 gives 1.
        if (curItem[0]==curItem[1] && curItem[0]==curItem[2]) {
            //豹子
            kaijiang = 2;
        }
        else if (curItem[0]!=curItem[1] && curItem[1]!=curItem[2] && curItem[0]!=curItem[2] ) {
            //组六
            kaijiang = 0;
        }
        else {
            //组三
            kaijiang = 1;
        }
        // After sorting, both gaps equal 1 only for three consecutive numbers. For example, 4,5,6
        // highlights indexes 7, 8 and 9. This index stays in the number cells only for values 1 to
        // 6.
        if (curItem[2]-curItem[1]==1 && curItem[1]-curItem[0]==1) {
            mTextViewList[curItem[0]+3].setBackgroundColor(Color.parseColor("#E6E6FA"));
            mTextViewList[curItem[1]+3].setBackgroundColor(Color.parseColor("#E6E6FA"));
            mTextViewList[curItem[2]+3].setBackgroundColor(Color.parseColor("#E6E6FA"));
        }

        // Largest minus smallest of the sorted values, so 2,2,6 gives 4.
        int kuaju = curItem[2]-curItem[0];//跨度

        RowBall19 miss = (RowBall19)convertView.findViewById(R.id.row_ball); //和值遗漏
        // The previous draw's sum, or 0 at position 0, where the span below uses -1 instead.
        int sum_0 = 0;
        if(position > 0)
            sum_0 = (Integer) mData.get(position-1).get("n1")+(Integer) mData.get(position-1).get("n2")+(Integer) mData.get(position-1).get("n3");
        // The next draw's sum is read without sorting, which gives the same total. It becomes 0
        // when position + 1 is not below count - 1; with 10 rows, positions 8 and 9 both pass 0.
        if(position +1 < adapter.getCount()-1)
            miss.setNumbers(hezhi, sum_0, (Integer) mData.get(position+1).get("n1")+(Integer) mData.get(position+1).get("n2")+(Integer) mData.get(position+1).get("n3"), true,kaijiang);
        else
            miss.setNumbers(hezhi, sum_0, 0, true,kaijiang);
        //跨距遗漏计算
        RowBall20 miss3 = (RowBall20)convertView.findViewById(R.id.row_ball2);//跨度遗漏 上期跨度遗漏
        // -1 when there is no earlier draw, which happens only at position 0.
        int kuaju0 = -1;
        if(position > 0){
            int[] item0 = new int[3];
            item0[0] = (Integer) mData.get(position-1).get("n1");
            item0[1] = (Integer) mData.get(position-1).get("n2");
            item0[2] = (Integer) mData.get(position-1).get("n3");
            Arrays.sort(item0);
            kuaju0 = item0[2] - item0[0];
        }
        int kuaju_1 = -1;
        // The next span is computed only under the same condition as the next sum above; otherwise
        // -1 is passed.
        if(position +1 < adapter.getCount()-1){
            int[] item0 = new int[3];
            item0[0] = (Integer) mData.get(position+1).get("n1");
            item0[1] = (Integer) mData.get(position+1).get("n2");
            item0[2] = (Integer) mData.get(position+1).get("n3");
            Arrays.sort(item0);
            kuaju_1 = item0[2] - item0[0];
        }
        miss3.setNumbers(kuaju, kuaju0, kuaju_1, true,kaijiang);

        RowBall21 rowBall3 = (RowBall21)convertView.findViewById(R.id.row_ball3);
        // The last two characters of the period string are parsed as an int, so a period ending in
        // 112 passes 12. It needs at least two characters, both digits, or substring or parseInt
        // throws.
        String num = mData.get(position).get("period").toString();
        String strNum = num.substring(num.length()-2,num.length());
        rowBall3.setNumbers(curItem[0], curItem[1], curItem[2], Integer.parseInt(strNum));

    }

    /**
     * Together with getPreviousView, this places the chart between ChartV3Activity and
     * ChartV5Activity.
     */
    @Override
    protected Class getNextView() {
        return ChartV5Activity.class;
    }

    @Override
    protected Class getPreviousView() {
        return ChartV3Activity.class;
    }

    @Override
    protected int getDirection() {
        return 0;
    }

    @Override
    protected String getHome() {
        return "v4";
    }

    /**
     * Matches the 35 slots, indexes 0 to 34, that setTextViewList fills.
     */
    @Override
    protected int getTextViewCount() {
        return 35;
    }

    @Override
    protected int getListItemResId() {
        return R.layout.list_item_chart17;
    }

    @Override
    protected int getNewItemResId() {
        return R.layout.list_item_chart_new17;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chart17;
    }

}
