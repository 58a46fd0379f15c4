/*
 * Draws one row of a chart as a custom View: a filled blue circle holding the current number in
 * white, plus two lines from its center toward where the previous and next rows place their
 * numbers. setNumbers supplies all three values and builds the label string, so it must run before
 * the first draw.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall24 extends View {
    private Paint mPaint;
    private Paint mTextPaint;
    private String mNumberString1;
    private float mMarginLeft = 0;	//设置左边距
    private static final float CELL_Height = 25;
    private float mCellWidth;
	private float mCellHeight;

	private int mCurrentNumber1 = 0;
	private int mPreviousNumber = 0;
	private int mNextNumber = 0;
    public RowBall24(Context context, AttributeSet attrs) {
        super(context, attrs);
		// Cell width spreads four fifths of the reported height, less 30.5 dip, over 22 cells; for
		// 400 dip that is (320 - 30.5) / 22, about 13.16 dip. The left margin skips 30.5 dip plus
		// 15 such cells.
		float cellWidthDip=(Common.getHeightDip(context)/5f*4-30.5f)/(28-6);
		mCellWidth = Common.dip2px(context,cellWidthDip);
		mCellHeight = Common.dip2px(context,CELL_Height);
		mMarginLeft = Common.dip2px(context,30.5f+cellWidthDip * 15);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#00A8FF"));
        mPaint.setStrokeWidth(0.5f);
        
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);	
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(Common.dip2px(getContext(),15));
    }

   public void setNumbers(int number1,int number2,int number3) {
    	mCurrentNumber1= number1;
    	mNumberString1 = "" +mCurrentNumber1;
    	
    	mPreviousNumber = number2;
    	mNextNumber = number3;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
       
    	// Number n is centered in its own cell at (n - 0.5) cell widths. The radius is 0.45 × 25
    	// dip = 11.25 dip, slightly less than half the row height.
    	long xCenter = Math.round(mMarginLeft + mCellWidth *(mCurrentNumber1-0.5));
        long yCenter = Math.round(mCellHeight * 0.5);
       canvas.drawCircle(xCenter, yCenter, Math.round(mCellHeight * 0.45), mPaint);
        
        canvas.drawText(mNumberString1, Math.round(mMarginLeft + mCellWidth *( mCurrentNumber1-0.35)-Common.dip2px(getContext(),8)), Math.round(mCellHeight * 0.4+Common.dip2px(getContext(),8)), mTextPaint);
        
        //连向上一行和下一行号码的线
        long xCenter1 = Math.round(mMarginLeft + mCellWidth *(mPreviousNumber-0.5));
        // Neighbour centers are placed half a row above and 1.5 rows below, the middles of
        // adjacent rows of equal height. This means both lines run outside this view's own bounds.
        long yCenter1 = Math.round(mCellHeight * -0.5);
        canvas.drawLine(xCenter, yCenter, xCenter1, yCenter1, mPaint);
		
        xCenter1 = Math.round(mMarginLeft + mCellWidth *(mNextNumber-0.5));
        yCenter1 = Math.round(mCellHeight * 1.5);
		 canvas.drawLine(xCenter, yCenter, xCenter1, yCenter1, mPaint);
    }
}
