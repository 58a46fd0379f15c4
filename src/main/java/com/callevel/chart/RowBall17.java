/*
 * Draws one row of three numbers in two places. First it writes them in three fixed columns. It
 * then writes each distinct value again in a slot set by the value itself, further right and in
 * larger text. setNumbers stores the three numbers and a period. onDraw colours every number by
 * how many of the three match: blue when all are equal, black when all differ, and red for the
 * repeated value of a pair. A period of 1 or less adds a separator line along the top.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall17 extends View {

	private float mMarginLeft = 0;
	private static final float CELL_Height = 25;
	private float mCellWidth;
	private float mCellHeight;
	private int mCurrentNumber1 = 0;
	private int mCurrentNumber2 = 0;
	private int mCurrentNumber3 = 0;
	/**
	 * Kept so onDraw can size the separator line.
	 */
	private Context mContext;
	/**
	 * The 20-size paints (mTextPaint, mTextPaint2, mTextPaint3) write the three fixed columns in
	 * black, red or blue. The 27-size mText2Paint set uses the same three colours for the
	 * per-value slots.
	 */
	private Paint mTextPaint;
	private Paint mTextPaint2;
	/**
	 * Draws the separator line shown when the period is 1 or less.
	 */
	private Paint mPaint3;
	private Paint mTextPaint3;
	private Paint mText2Paint;
	private Paint mText2Paint2;
	private Paint mText2Paint3;
	private int mPeriod;
	public RowBall17(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		

        mTextPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint3.setAntiAlias(true);
		mTextPaint3.setColor(Color.BLUE);
		mTextPaint3.setTextSize(Common.dip2px(getContext(), 20));
		
		mPaint3 = new Paint();
        mPaint3.setAntiAlias(true);
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setColor(Color.parseColor("#FF0033"));
        mPaint3.setStrokeWidth(0.5f);
        
        // Each cell is the screen measure minus a 30.5 dip margin, split into 38 parts. The row
        // starts at a 31 dip margin.
        mCellWidth = Common.dip2px(context, (Common.getHeightDip(context) - 30.5f)/ 38f);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, 31);
        
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 20));	
        
        mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(Color.RED);
        mTextPaint2.setTextSize(Common.dip2px(getContext(), 20));	
        
        mText2Paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mText2Paint.setAntiAlias(true);
        mText2Paint.setColor(Color.BLACK);
        mText2Paint.setTextSize(Common.dip2px(getContext(), 27));
        
        mText2Paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mText2Paint2.setAntiAlias(true);
        mText2Paint2.setColor(Color.RED);
        mText2Paint2.setTextSize(Common.dip2px(getContext(), 27));
        
        mText2Paint3 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mText2Paint3.setAntiAlias(true);
        mText2Paint3.setColor(Color.BLUE);
        mText2Paint3.setTextSize(Common.dip2px(getContext(), 27));
        
	}

	/**
	 * A 0 in any number stops all drawing. Nothing is redrawn here, so the values show on the next
	 * onDraw.
	 */
	public void setNumbers(int number1, int number2,int number3, int period){
		mPeriod = period;
		mCurrentNumber1 = number1; 
		mCurrentNumber2 = number2;
		mCurrentNumber3 = number3;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Zero counts as unset, so a row with any unset number stays blank, separator included.
		if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0
				|| mCurrentNumber3 == 0) {
			return;
		}
		// The line is drawn at y = 1, so its half-pixel stroke stays inside the view.
		if (mPeriod <= 1) {
			canvas.drawLine(0, 1f, Common.dip2px(mContext,
					Common.getHeightDip(mContext)), 1f, mPaint3);
		}
		// 三个号码都相同
		if (mCurrentNumber1 == mCurrentNumber2
				&& mCurrentNumber2 == mCurrentNumber3) {

			// The three fixed columns sit at 0.6, 1.6 and 2.6 cell widths. Each is moved left by 8
			// dip so the text starts before that point.
			canvas.drawText(""+mCurrentNumber1, 
					Math.round(mMarginLeft + mCellWidth*0.6 
									- Common.dip2px(getContext(), 8)),
									Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)), 
									mTextPaint3);
			canvas.drawText(""+mCurrentNumber2, 
					Math.round(mMarginLeft + mCellWidth*1.6 
									- Common.dip2px(getContext(), 8)),
									Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)), 
									mTextPaint3);
			canvas.drawText(""+mCurrentNumber3, 
					Math.round(mMarginLeft + mCellWidth*2.6 
									- Common.dip2px(getContext(), 8)),
									Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)), 
									mTextPaint3);
			// The per-value slots begin after the three fixed columns and are 1.5 cells wide each.
			// Value n lands at 3 + (n - 1) * 1.5 + 0.4 cell widths: for n = 4 that is 7.9 cell
			// widths past the margin. Because all three values are equal, only one slot is
			// written.
			canvas.drawText(""+mCurrentNumber3, 
					Math.round(mMarginLeft + mCellWidth*3 + 
									((mCurrentNumber3-1)*1.5 + 0.4)*mCellWidth),
									Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)), 
									mText2Paint3);
		// 三个号码都不同
		}else if(mCurrentNumber1 != mCurrentNumber2
								&&  mCurrentNumber1 != mCurrentNumber3
												&&	 mCurrentNumber2 != mCurrentNumber3){
			canvas.drawText(""+mCurrentNumber1, 
					Math.round(mMarginLeft + mCellWidth*0.6 
								- Common.dip2px(getContext(), 8)),
								Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)), 
								mTextPaint);
			canvas.drawText(""+mCurrentNumber2, 
					Math.round(mMarginLeft + mCellWidth*1.6 
								- Common.dip2px(getContext(), 8)),
								Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)), 
								mTextPaint);
			canvas.drawText(""+mCurrentNumber3, 
					Math.round(mMarginLeft + mCellWidth*2.6 
								- Common.dip2px(getContext(), 8)),
								Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)), 
								mTextPaint);
			
			// All three values differ, so each gets its own slot in black.
			canvas.drawText(""+mCurrentNumber2, 
					Math.round(mMarginLeft + mCellWidth*3 + 
								((mCurrentNumber2-1)*1.5 + 0.4)*mCellWidth),
								Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)), 
								mText2Paint);
			canvas.drawText(""+mCurrentNumber3, 
					Math.round(mMarginLeft + mCellWidth*3 + 
								((mCurrentNumber3-1)*1.5 + 0.4)*mCellWidth),
								Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)), 
								mText2Paint);
			canvas.drawText(""+mCurrentNumber1, 
					Math.round(mMarginLeft + mCellWidth*3 + 
								((mCurrentNumber1-1)*1.5 + 0.4)*mCellWidth),
								Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)), 
								mText2Paint);
		}
		// 有两个号码相同
		else {
			// Exactly two numbers match here, because the earlier branches took the all-equal and
			// all-different cases. The fixed columns are all red.
			canvas.drawText("" + mCurrentNumber1, 
									Math.round(mMarginLeft + mCellWidth * 0.6
											- Common.dip2px(getContext(), 8)),
											Math.round(mCellHeight * 0.4
													+ Common.dip2px(getContext(), 8)), 
													mTextPaint2);
			canvas.drawText("" + mCurrentNumber2, 
									Math.round(mMarginLeft + mCellWidth * 1.6
											- Common.dip2px(getContext(), 8)),
											Math.round(mCellHeight * 0.4
													+ Common.dip2px(getContext(), 8)), 
													mTextPaint2);
			canvas.drawText("" + mCurrentNumber3, 
									Math.round(mMarginLeft + mCellWidth * 2.6
											- Common.dip2px(getContext(), 8)),
											Math.round(mCellHeight * 0.4
													+ Common.dip2px(getContext(), 8)), 
													mTextPaint2);
			// Each case below writes the paired value in red and the single value in black. For 5,
			// 5, 2: slot 2 is black and slot 5 is red.
			if (mCurrentNumber1 == mCurrentNumber2) {
				canvas.drawText("" + mCurrentNumber3, 
						Math.round(mMarginLeft + mCellWidth * 3
								+ ((mCurrentNumber3 - 1) * 1.5 + 0.4) * mCellWidth),
								Math.round(mCellHeight * 0.55
										+ Common.dip2px(getContext(), 8)),
										mText2Paint);
				canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft
						+ mCellWidth * 3 + ((mCurrentNumber1 - 1)
						* 1.5 + 0.4) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8)),
								mText2Paint2);
			} else if (mCurrentNumber3 == mCurrentNumber2) {
				canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft
						+ mCellWidth * 3 + ((mCurrentNumber3 - 1)
						* 1.5 + 0.4) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8)),
								mText2Paint2);
				canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft
						+ mCellWidth * 3 + ((mCurrentNumber1 - 1)
						* 1.5 + 0.4) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8)),
								mText2Paint);
			} else {
				canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft
						+ mCellWidth * 3 + ((mCurrentNumber3 - 1)
						* 1.5 + 0.4) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8)),
								mText2Paint2);
				canvas.drawText("" + mCurrentNumber2, Math.round(mMarginLeft
						+ mCellWidth * 3 + ((mCurrentNumber2 - 1)
						* 1.5 + 0.4) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8)),
								mText2Paint);
			}
		}
	}
}
