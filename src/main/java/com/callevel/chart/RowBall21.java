/*
 * Draws one row of a chart as a custom View: setNumbers stores three values and a period, and
 * onDraw renders them using no other state. The three values are first written side by side in the
 * first three cells, colored by how many of them match. Each distinct value is then written again
 * in a larger font in a band further right, at a position set by the value itself. A zero in any
 * slot suppresses all drawing, and a period of at most one adds a red rule along the top edge.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall21 extends View {
	//设置左边距
    private float mMarginLeft = 0;	
    //单元格高度
    private static final float CELL_Height = 20;
    /**
     * Width of one cell in pixels, computed in the constructor as (Common.getHeightDip - 30.5) /
     * 37 dip; for a height of 400 dip that is 369.5 / 37, about 9.99 dip per cell.
     */
    private float mCellWidth;
	/**
	 * Row height of 20 dip in pixels; label baselines are derived from it, at 0.4 of it for the
	 * small labels and 0.55 for the large ones.
	 */
	private float mCellHeight;
	private Context mContext;
	//球号码
	private int mCurrentNumber1 = 0;
	private int mCurrentNumber2 = 0;
	private int mCurrentNumber3 = 0;
	//期数
	private int mPeriod;
	/**
	 * Paint for the red top rule, used only when the period is at most one.
	 */
	private Paint mPaint3;
	/**
	 * 15 dip bold paints for the three leading labels: black when all three differ, red
	 * (mTextPaint2) when exactly two match, and blue (mTextPaint3, built first in the constructor)
	 * when all three match.
	 */
	private Paint mTextPaint;
	private Paint mTextPaint2;
	private Paint mTextPaint3;
	/**
	 * 21 dip counterparts for the labels in the right-hand band: black for a value that appears
	 * once, red for a repeated value, and blue when all three match.
	 */
	private Paint mText2Paint;
	private Paint mText2Paint2;
	private Paint mText2Paint3;
    public RowBall21(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
		
        mTextPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
    	mTextPaint3.setAntiAlias(true);	
    	mTextPaint3.setColor(Color.BLUE);
		mTextPaint3.setTextSize(Common.dip2px(getContext(),15));
		
        //行间线
        mPaint3 = new Paint();
        mPaint3.setAntiAlias(true);
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setColor(Color.parseColor("#FF0033"));
        mPaint3.setStrokeWidth(0.5f);
		
        mCellWidth = Common.dip2px(context,(Common.getHeightDip(context)- 30.5f)/37);
		mCellHeight = Common.dip2px(context,CELL_Height);
		
		//画图背景最左边的起始位置
		mMarginLeft = Common.dip2px(context,31);
        
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);	
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(),15));
		mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint2.setAntiAlias(true);	
		mTextPaint2.setColor(Color.RED);
		mTextPaint2.setTextSize(Common.dip2px(getContext(),15));

		mText2Paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint.setAntiAlias(true);	
		mText2Paint.setColor(Color.BLACK);
		mText2Paint.setTextSize(Common.dip2px(getContext(),21));
		mText2Paint2 = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint2.setAntiAlias(true);	
		mText2Paint2.setColor(Color.RED);
		mText2Paint2.setTextSize(Common.dip2px(getContext(),21));
	
		mText2Paint3 = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint3.setAntiAlias(true);	
		mText2Paint3.setColor(Color.BLUE);
		mText2Paint3.setTextSize(Common.dip2px(getContext(),21));
    }

    /**
     * Only stores the values; nothing here requests a redraw, so they appear at the next onDraw.
     * Passing 0 for any number hides the whole row.
     */
    public void setNumbers(int number1,int number2,int number3,int period) {
    	mPeriod=period;
    	mCurrentNumber1= number1;
    	mCurrentNumber2= number2;
    	mCurrentNumber3= number3;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Zero acts as "not set", which also covers the default field values before setNumbers has
        // run.
        if(mCurrentNumber1==0 || mCurrentNumber2==0 || mCurrentNumber3==0){
			return;
		}
        //期数不超过1时在顶部画一根红线
        if (mPeriod<=1) {
        	 // The rule runs from x = 0 to the pixel length of the height reported by
        	 // Common.getHeightDip, one pixel below the top edge.
        	 canvas.drawLine(0, 1, Common.dip2px(mContext,Common.getHeightDip(mContext)), 1, mPaint3);
		}
        if(mCurrentNumber1 == mCurrentNumber2 && mCurrentNumber2== mCurrentNumber3){
        	//三个数相同
        	String numberString1 = "" +mCurrentNumber1;
        	// Leading labels sit at 0.65, 1.65 and 2.65 cell widths past the margin, shifted left
        	// by 8 dip; the baseline is 0.4 × 20 dip + 8 dip = 16 dip.
        	canvas.drawText(numberString1, Math.round(mMarginLeft+mCellWidth*0.65-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint3);
        	String numberString2 = "" +mCurrentNumber2;
        	canvas.drawText(numberString2, Math.round(mMarginLeft+mCellWidth*1.65-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint3);
        	String numberString3 = "" +mCurrentNumber3;
        	canvas.drawText(numberString3, Math.round(mMarginLeft+mCellWidth*(3-0.35)-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint3);
        	String numberString4 = "" +mCurrentNumber3;
        	// The band starts three cells past the margin and gives each value 1.5 cells, so value
        	// n lands at 3.3 + 1.5 × (n - 1) cells; for n = 4 that is 7.8 cells. All three values
        	// are equal, so a single label covers them.
        	canvas.drawText(numberString4,  Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber3-1)*1.5f)*mCellWidth), Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint3);
		}else if (mCurrentNumber1 != mCurrentNumber2 && mCurrentNumber1 != mCurrentNumber3 && mCurrentNumber2 != mCurrentNumber3) {
			//三个各不相同
			String numberString1 = "" +mCurrentNumber1;
			canvas.drawText(numberString1, Math.round(mMarginLeft+mCellWidth*0.65-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint);
			String numberString2 = "" +mCurrentNumber2;
			canvas.drawText(numberString2, Math.round(mMarginLeft+mCellWidth*1.65-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint);
			String numberString3 = "" +mCurrentNumber3;
			canvas.drawText(numberString3, Math.round(mMarginLeft+mCellWidth*(3-0.35)-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint);
			
			String numberString4 = "" +mCurrentNumber2;
        	// Each distinct value gets its own black label in the band, drawn in the order second,
        	// third, first. The larger baseline of 0.55 × 20 + 8 = 19 dip places them below the
        	// leading labels.
        	canvas.drawText(numberString4,  Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber2-1)*1.5f)*mCellWidth), Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint);
			
			String numberStringtemp = "" +mCurrentNumber3;
			canvas.drawText(numberStringtemp,  Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber3-1)*1.5f)*mCellWidth), Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint);
        	String numberString5 = "" +mCurrentNumber1;
            canvas.drawText(numberString5, Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber1-1)*1.5f)*mCellWidth), Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint);
        	
		}else if (mCurrentNumber1 == mCurrentNumber2 || mCurrentNumber1 == mCurrentNumber3 || mCurrentNumber2 == mCurrentNumber3) {
        	
        	//三个中有2个相同
        	String numberString1 = "" +mCurrentNumber1;
        	canvas.drawText(numberString1, Math.round(mMarginLeft+mCellWidth*0.65-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint2);
        	String numberString2 = "" +mCurrentNumber2;
        	canvas.drawText(numberString2, Math.round(mMarginLeft+mCellWidth*1.65-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint2);
        	String numberString3 = "" +mCurrentNumber3;
        	canvas.drawText(numberString3, Math.round(mMarginLeft+mCellWidth*(3-0.35)-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint2);
        	
        	//1,2相同
            if (mCurrentNumber1 == mCurrentNumber2) {
            	String numberString11 = "" +mCurrentNumber3;
            	// Values 1 and 2 match, so the lone third value is drawn in black and the pair is
            	// drawn once in red, taken from the first value.
            	canvas.drawText(numberString11,  Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber3-1)*1.5f)*mCellWidth),
    					Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint);
            	
            	String numberString22 = "" +mCurrentNumber1;
            	canvas.drawText(numberString22,  Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber1-1)*1.5f)*mCellWidth),
    					Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint2);
			}else if (mCurrentNumber3 == mCurrentNumber2) {
				//2,3相同
				String numberString0 = "" +mCurrentNumber3;
	        	// Values 2 and 3 match, so the pair is drawn once in red from the third value, and
	        	// the lone first value in black.
	        	canvas.drawText(numberString0,  Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber3-1)*1.5f)*mCellWidth),
      					Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint2);
			
	        	String numberString00 = "" +mCurrentNumber1;
	        	canvas.drawText(numberString00,  Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber1-1)*1.5f)*mCellWidth),
     					Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint);
			}else {
				//1,3相同
				String numberString0 = "" +mCurrentNumber3;
	        	// By elimination the first and third values match. The pair is drawn in red from
	        	// the third value, and the lone second value in black, moved 3 pixels to the
	        	// right.
	        	canvas.drawText(numberString0,  Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber3-1)*1.5f)*mCellWidth),
      					Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint2);
			
            	String numberString000 = "" +mCurrentNumber2;
            	canvas.drawText(numberString000,  Math.round(mMarginLeft + mCellWidth *3f+(0.3+(mCurrentNumber2-1)*1.5f)*mCellWidth+3),
     					Math.round(mCellHeight * 0.55+Common.dip2px(getContext(),8)), mText2Paint);
			}
		}
    }
}
