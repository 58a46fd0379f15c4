/*
 * Draws a single number of a chart row at a horizontal position set by its value, and can join it
 * with lines to the positions of the numbers in the rows above and below. setNumbers stores the
 * values and picks the text colour from the status before onDraw runs; -1 marks a number as
 * absent.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall11 extends View{
	private static final float CELL_Height = 25F;
	private float mCellWidth;
	private float mCellHeight;
	private float mMarginLeft = 0;
	private int mCurrentNumber = 0;
	private int mPreviousNumber = 0;
	private int mNextNumber = 0;
	int mStatus = 0;	//开奖球状态
	private Paint mPaint;
	
	private Paint mTextPaint;
	private boolean mShowLine;
	
	public RowBall11(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Cell width comes from the screen's dip height less 30.5 dp, divided by 34. The margin
		// skips 28 such cells plus 30.9 dp, so the columns start after them.
		float halfCellWidth = (Common.getHeightDip(context) - 30.5F) / 34;
		mCellWidth = Common.dip2px(context, halfCellWidth);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, halfCellWidth*28 + 30.5F + 0.4F);
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#FF6600"));
		mPaint.setStrokeWidth(0.5f);
		
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 22));
	}
	
	/**
	 * Arguments map as follows: lastNumber is drawn here, lastLastNumber is the row above, and
	 * currentNumber is the row below. Status 2 gives blue text, 1 red, and any other value black.
	 */
	public void setNumbers(int lastNumber,int lastLastNumber,int currentNumber, boolean showLine, int status){
		mStatus = status;
		if(mStatus == 2){
			mTextPaint.setColor(Color.BLUE);
		} else if(mStatus == 1) {
			mTextPaint.setColor(Color.RED);
		} else {
			mTextPaint.setColor(Color.BLACK);
		}
		mCurrentNumber = lastNumber;
		mPreviousNumber = lastLastNumber;
		mNextNumber = currentNumber;
		mShowLine = showLine;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(mCurrentNumber == -1) {
			return;
		}
		
		// Centre of the number's column is margin + (n + 0.5) cells, so n=0 lands half a cell past
		// the margin; y is mid-row.
		long x = Math.round(mMarginLeft + mCellWidth*(mCurrentNumber - 0.5 + 1));
		long y = Math.round(mCellHeight*0.5);
		canvas.drawText("" + mCurrentNumber, 
				Math.round(mMarginLeft + mCellWidth*(mCurrentNumber - 0.5 + 1) - Common.dip2px(getContext(), 8)), 
				Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)), 
				mTextPaint);
		
		// 画线
		if (mShowLine) {
			long xx = Math.round(mMarginLeft + mCellWidth*(mPreviousNumber - 0.5 + 1));
			// -0.5 cell height is the middle of the row above, in this view's coordinates.
			long yy = Math.round(mCellHeight*(-0.5));
			if (mPreviousNumber != -1) {
				canvas.drawLine(x, y, xx, yy, mPaint);
			}
			
			long xx1 = Math.round(mMarginLeft + mCellWidth*(mNextNumber - 0.5 + 1));
			// 1.5 cell heights is the middle of the row below.
			long yy1 = Math.round(mCellHeight*(1.5));
			if (mNextNumber != -1) {
				canvas.drawLine(x, y, xx1, yy1, mPaint);
			}
		}

	}

}
