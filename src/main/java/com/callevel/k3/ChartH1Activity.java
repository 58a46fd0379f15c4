/*
 * Binds one row of a chart list for three-dice draws, supplying the hooks ChartActivity calls:
 * layout ids, the 36 cell views and the per-row binding. For each row the three faces from mData
 * are sorted, and the kind of draw is written into cells 10 to 13. Three custom row views then
 * receive the sum, the span and the sorted faces with the draw number of the day. The sum and span
 * views are also passed the previous and next rows' values, with defaults where a neighbour is not
 * read.
 */
package com.callevel.k3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callevel.chart.RowBall13;
import com.callevel.chart.RowBall14;
import com.callevel.chart.RowBall15;

import java.util.Arrays;

/**
 * Chart page h1. Each row classifies a three-dice draw as a triple, a pair, or distinct or
 * consecutive faces, and draws the sum and the span against the neighbouring rows.
 */
public class ChartH1Activity extends ChartActivity {

	@Override
	protected void setTextViewList(View view) {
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
		mTextViewList[29] = (TextView) view.findViewById(R.id.item_30);
		mTextViewList[30] = (TextView) view.findViewById(R.id.item_31);
		mTextViewList[31] = (TextView) view.findViewById(R.id.item_32);
		mTextViewList[32] = (TextView) view.findViewById(R.id.item_33);
		mTextViewList[33] = (TextView) view.findViewById(R.id.item_34);
		mTextViewList[34] = (TextView) view.findViewById(R.id.item_35);
		mTextViewList[35] = (TextView) view.findViewById(R.id.item_36);
	}

	@Override
	protected void getListViewItem(int item, View view, LotteryAdapter listAdapter) {
		int n1 = (Integer) mData.get(item).get("n1");
		int n2 = (Integer) mData.get(item).get("n2");
		int n3 = (Integer) mData.get(item).get("n3");
		int sum = n1+n2+n3;
		int s[] = {n1, n2, n3};
		int lKind = 0;
		// Sorting lets the pair and run checks compare neighbours and makes s[2]-s[0] the span.
		Arrays.sort(s);
		// Every cell this method may write is cleared first, so a row never shows labels left in
		// these views by an earlier bind.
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
		// Background 0 removes the highlight that a consecutive draw sets on face cells.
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
		// lKind records the class for the row views: 2 for a triple, 1 for a pair, 0 for distinct
		// faces.
		if(s[0] == s[1] && s[0] == s[2]){
			mTextViewList[10].setText("三同");
			mTextViewList[10].setTextColor(Color.BLUE);
			lKind = 2;
		}else if(s[0] == s[1]||s[1] == s[2]||s[0] == s[2]){
			mTextViewList[11].setText("二同");
			mTextViewList[11].setTextColor(Color.parseColor("#FF7256"));
			lKind = 1;
		}else{
			// A run needs each sorted face to be one above the previous, for example 2, 3, 4. It
			// is labelled both as distinct and as a run, and its faces are highlighted at indices
			// s+3, here 5, 6 and 7.
			if(s[2]-s[1]==1 && s[1]-s[0]==1){
				mTextViewList[13].setText("三连");
				mTextViewList[12].setText("三不同");
				mTextViewList[12].setTextColor(Color.parseColor("#272727"));
				mTextViewList[13].setTextColor(Color.parseColor("#272727"));
				mTextViewList[s[0]+3].setBackgroundColor(Color.parseColor("#E6E6FA"));
				mTextViewList[s[1]+3].setBackgroundColor(Color.parseColor("#E6E6FA"));
				mTextViewList[s[2]+3].setBackgroundColor(Color.parseColor("#E6E6FA"));
			}else{
				mTextViewList[12].setText("三不同");
				mTextViewList[12].setTextColor(Color.parseColor("#272727"));
			}
		}
				
		// Span of the draw: for 2, 3, 4 the sum is 9 and the span is 2.
		int con = s[2]-s[0];
		RowBall13 rowBall = (RowBall13)view.findViewById(R.id.row_ball);
		// Neighbour sums default to 0 when that neighbour is not read.
		int n4 = 0;
		int n5 = 0;
		
		if(item > 0){
			n4 = (Integer) mData.get(item-1).get("n1") + (Integer) mData.get(item-1).get("n2") + (Integer) mData.get(item-1).get("n3");
		}
		// The next row is read only while item+1 is below getCount()-1, so for the last two
		// positions n5 stays 0.
		if(item+1 < listAdapter.getCount()-1){
			n5 = (Integer) mData.get(item+1).get("n1") + (Integer) mData.get(item+1).get("n2") + (Integer) mData.get(item+1).get("n3");
		}
		rowBall.setNumbers(sum, n4, n5, true, lKind);
		
		RowBall14 rowBall2 = (RowBall14)view.findViewById(R.id.row_ball2);
		// Neighbour spans default to -1 when not read, since 0 would match a triple's span.
		int n6 = -1;
		int n7 = -1;
		if(item > 0){
			int s1[] = {(Integer) mData.get(item-1).get("n1"), (Integer) mData.get(item-1).get("n2"), (Integer) mData.get(item-1).get("n3")};
			Arrays.sort(s1);
			n6 = s1[2]-s1[0];
		}
		if(item+1 < listAdapter.getCount()-1){
			int s2[] = {(Integer) mData.get(item+1).get("n1"), (Integer) mData.get(item+1).get("n2"), (Integer) mData.get(item+1).get("n3")};
			Arrays.sort(s2);
			n7 = s2[2]-s2[0];
		}
		rowBall2.setNumbers(con, n6, n7, true, lKind);
		
		RowBall15 rowBall3 = (RowBall15) view.findViewById(R.id.row_ball3);
		// The last two characters of the period string are parsed as the draw number of the day,
		// so a period ending in 07 passes 7.
		String period = mData.get(item).get("period").toString();
		String periodOfDay = period.substring(period.length()-2, period.length());
		rowBall3.setNumbers( s[0], s[1], s[2],Integer.parseInt(periodOfDay));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.chart11;
	}

	@Override
	protected Class getNextView() {
		return ChartH2Activity.class;
	}

	@Override
	protected Class getPreviousView() {
		return ChartH3Activity.class;
	}

	@Override
	protected int getNewItemResId() {
		return R.layout.list_item_chart_new2;
	}

	@Override
	protected int getListItemResId() {
		return R.layout.list_item_chart11;
	}

	@Override
	protected String getHome() {
		return "h1";
	}

	@Override
	protected int getTextViewCount() {
		return 36;
	}

	@Override
	protected int getDirection() {
		return 1;
	}
}
