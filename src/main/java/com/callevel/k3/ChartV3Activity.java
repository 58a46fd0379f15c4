/*
 * Fills one row of a chart list for a three-number draw. setTextViewList binds 29 TextViews from a
 * row view into the inherited mTextViewList array. getListViewItem reads the draw at a position
 * from the inherited mData list, clears and re-marks those cells, then passes span, draw type and
 * period values to two custom row views. Each draw's n1, n2 and n3 are sorted before they are
 * classified, so the first, second and third positions mean the smallest, middle and largest
 * values. The other overrides give the base activity the neighbouring chart screens, the cell
 * count and the layout resources.
 */
package com.callevel.k3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callevel.chart.RowBall6;
import com.callevel.chart.RowBall7;

import java.util.Arrays;

/**
 * 单一列表图
 */
public class ChartV3Activity extends ChartActivity{
    /**
     * Indexes 4 to 9 hold the cells for numbers 1 to 6, so getListViewItem reaches a value's cell
     * at value + 3. Indexes 10 to 21 hold a big/small/odd/even group of four for each sorted
     * position, and index 28 holds the sum.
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

        mTextViewList[10] = (TextView) view.findViewById(R.id.item_11);//第一位大
        mTextViewList[11] = (TextView) view.findViewById(R.id.item_12);//第一位小
        mTextViewList[12] = (TextView) view.findViewById(R.id.item_13);//第一位单
        mTextViewList[13] = (TextView) view.findViewById(R.id.item_14);//第一位双
        mTextViewList[14] = (TextView) view.findViewById(R.id.item_15);//第二位大
        mTextViewList[15] = (TextView) view.findViewById(R.id.item_16);//第二位小
        mTextViewList[16] = (TextView) view.findViewById(R.id.item_17);//第二位单
        mTextViewList[17] = (TextView) view.findViewById(R.id.item_18);//第二位双
        mTextViewList[18] = (TextView) view.findViewById(R.id.item_19);//第三位大
        mTextViewList[19] = (TextView) view.findViewById(R.id.item_20);//第三位小
        mTextViewList[20] = (TextView) view.findViewById(R.id.item_21);//第三位单
        mTextViewList[21] = (TextView) view.findViewById(R.id.item_22);//第三位双

        mTextViewList[22] = (TextView) view.findViewById(R.id.item_23);
        mTextViewList[23] = (TextView) view.findViewById(R.id.item_24);
        mTextViewList[24] = (TextView) view.findViewById(R.id.item_25);
        mTextViewList[25] = (TextView) view.findViewById(R.id.item_26);
        mTextViewList[26] = (TextView) view.findViewById(R.id.item_27);
        mTextViewList[27] = (TextView) view.findViewById(R.id.item_28);
        mTextViewList[28] = (TextView) view.findViewById(R.id.item_29);//和值
    }

    /**
     * Redraws every cell it owns for the draw at position and reads the draws at position - 1 and
     * position + 1 only to compare spans. mData must therefore hold Integer values under n1, n2
     * and n3, plus a period value, for each index it reads. The row view must also contain
     * row_ball2 and row_ball3.
     */
    @Override
    protected void getListViewItem(int position, View convertView, LotteryAdapter adapter) {
        //单个列表数据
        int[] curItem = {(Integer) mData.get(position).get("n1"),(Integer) mData.get(position).get("n2"),(Integer) mData.get(position).get("n3")};
        // The sum is taken before sorting, but order does not change a sum, so 5,2,2 gives 9
        // either way. Sorting matters only for the position-based marks below.
        int hezhi = curItem[0]+curItem[1]+curItem[2];//当前和值
        Arrays.sort(curItem);

        // Draw type code passed to the span row view: 2 when all three values match, 1 when
        // exactly two match, 0 when all differ. For example, 2,2,5 gives 1.
        int kaijiang = 0;
        mTextViewList[28].setText(hezhi+"");
        // All mark cells are blanked because each if/else below writes only one cell of its pair.
        // Without this, text left in these views by an earlier call would stay visible.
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
        // Background and text colour are reset as well, which removes any consecutive-number
        // highlight set by an earlier draw.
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
        // On sorted values both gaps equal 1 only for a run of three consecutive numbers. For
        // example, 3,4,5 highlights indexes 6, 7 and 8, while any repeated value fails the test.
        // The value + 3 index stays inside the number cells 4 to 9 only for values 1 to 6.
        if (curItem[2]-curItem[1]==1 && curItem[1]-curItem[0]==1) {
            mTextViewList[curItem[0]+3].setBackgroundColor(Color.parseColor("#E6E6FA"));
            mTextViewList[curItem[1]+3].setBackgroundColor(Color.parseColor("#E6E6FA"));
            mTextViewList[curItem[2]+3].setBackgroundColor(Color.parseColor("#E6E6FA"));
        }

        // Span is the largest value minus the smallest after sorting, so 1,3,6 gives 5 and a
        // triple gives 0.
        int kuaju = curItem[2]-curItem[0];//跨度
        // Values of 4 and above count as big, and odd remainders count as odd, so each pair gets
        // exactly one character. For example, a smallest value of 3 writes 小 in index 11 and 单 in
        // index 12.
        if(curItem[0]>3)//第一位大
            mTextViewList[10].setText("大");
        else
            mTextViewList[11].setText("小");
        if(curItem[0]%2==1)//第一位单
            mTextViewList[12].setText("单");
        else
            mTextViewList[13].setText("双");
        if(curItem[1]>3)//第二位大
            mTextViewList[14].setText("大");
        else
            mTextViewList[15].setText("小");
        if(curItem[1]%2==1)//第二位单
            mTextViewList[16].setText("单");
        else
            mTextViewList[17].setText("双");
        if(curItem[2]>3)//第三位大
            mTextViewList[18].setText("大");
        else
            mTextViewList[19].setText("小");
        if(curItem[2]%2==1)//第三位单
            mTextViewList[20].setText("单");
        else
            mTextViewList[21].setText("双");

        //跨度遗漏计算
        RowBall6 miss3 = (RowBall6)convertView.findViewById(R.id.row_ball2);//跨度遗漏 上期跨度遗漏
        // -1 marks that there is no earlier draw, which happens only at position 0.
        int kuaju0 = -1;
        if(position>0){
            int[] item0 = new int[3];
            item0[0] = (Integer) mData.get(position-1).get("n1");
            item0[1] = (Integer) mData.get(position-1).get("n2");
            item0[2] = (Integer) mData.get(position-1).get("n3");
            Arrays.sort(item0);
            kuaju0 = item0[2] - item0[0];
        }
        int kuaju_1 = -1;
        // The next draw is read only when position + 1 is below count - 1. With 10 rows, positions
        // 8 and 9 both pass -1, while position 7 reads index 8.
        if(position+1 < adapter.getCount()-1){
            int[] item0 = new int[3];
            item0[0] = (Integer) mData.get(position+1).get("n1");
            item0[1] = (Integer) mData.get(position+1).get("n2");
            item0[2] = (Integer) mData.get(position+1).get("n3");
            Arrays.sort(item0);
            kuaju_1 = item0[2] - item0[0];
        }
        miss3.setNumbers(kuaju, kuaju0, kuaju_1, true,kaijiang);

        RowBall7 rowBall3 = (RowBall7)convertView.findViewById(R.id.row_ball3);
        // The last two characters of the period string are parsed as an int, so a period ending in
        // 045 passes 45. The string needs at least two characters, both digits, or substring or
        // parseInt throws.
        String num = mData.get(position).get("period").toString();
        String strNum = num.substring(num.length()-2,num.length());
        rowBall3.setNumbers(curItem[0], curItem[1], curItem[2], Integer.parseInt(strNum));
    }

    /**
     * Together with getPreviousView, this places the chart between ChartV2Activity and
     * ChartV4Activity.
     */
    @Override
    protected Class getNextView() {
        return ChartV4Activity.class;
    }

    @Override
    protected Class getPreviousView() {
        return ChartV2Activity.class;
    }

    @Override
    protected int getDirection() {
        return 0;
    }

    @Override
    protected String getHome() {
        return "v3";
    }

    /**
     * Matches the 29 slots, indexes 0 to 28, that setTextViewList fills.
     */
    @Override
    protected int getTextViewCount() {
        return 29;
    }

    @Override
    protected int getListItemResId() {
        return R.layout.list_item_chart16;
    }

    @Override
    protected int getNewItemResId() {
        return R.layout.list_item_chart_new6;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chart16;
    }

}
