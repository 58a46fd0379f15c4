/*
 * A custom View that draws one chart row for three numbers: the values as text in the first three
 * cells, then again, larger, in columns chosen by the values themselves. Colours depend on how
 * many of the three are equal. All equal draws blue, all distinct draws black, and a pair draws
 * the top cells red with the repeated value red and the single value black below. setNumbers
 * stores the values and onDraw reads them; a period of 1 or less also draws a red rule across the
 * top.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall5 extends View {
	/**
	 * The 17 dip and 15 dip paints are for the first three cells: mTextPaint black (all distinct),
	 * mTextPaint2 red (a pair), mTextPaint3 blue (all equal).
	 */
	private Paint mTextPaint;
	private Paint mTextPaint2;
	private Paint mTextPaint3;
	/**
	 * The 27 dip paints for the value columns follow the same black, red, blue order.
	 */
	private Paint mText2Paint;
	private Paint mText2Paint2;
	private Paint mText2Paint3;
	/**
	 * Red paint for the full-width rule drawn when the period is 1 or less.
	 */
	private Paint mPaint3;
	private int mCurrentNumber1 = 0;
	private int mCurrentNumber2 = 0;
	private int mCurrentNumber3 = 0;
	private float mMarginLeft = 0;
	private float mCellWidth;
	private float mCellHeight;
	private Context mContext;
	private int mPeriod;
	private static final float CELL_Height = 25;
	
	public RowBall5(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		mTextPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint3.setAntiAlias(true);
		mTextPaint3.setColor(Color.BLUE);
		mTextPaint3.setTextSize(Common.dip2px(getContext(), 15));
		
		mPaint3 = new Paint();
		mPaint3.setAntiAlias(true);
		mPaint3.setStyle(Paint.Style.FILL);
		mPaint3.setColor(Color.parseColor("#FF0033"));
		mPaint3.setStrokeWidth(0.5f);
		
		// Same 52-column split of the screen width as RowBall4, but here the margin is a fixed
		// 30.1 dip.
		float cellWidth = (Common.getWidthDip(context) - 30.5f) / 52;
		mCellWidth = Common.dip2px(context, cellWidth);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, 15 * 2 + 0.1f);
		
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 17));
		
		mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setColor(Color.RED);
		mTextPaint2.setTextSize(Common.dip2px(getContext(), 17));
		
		mText2Paint = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint.setAntiAlias(true);
		mText2Paint.setColor(Color.BLACK);
		mText2Paint.setTextSize(Common.dip2px(getContext(), 27));
		
		mText2Paint2 = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint2.setAntiAlias(true);
		mText2Paint2.setColor(Color.RED);
		mText2Paint2.setTextSize(Common.dip2px(getContext(), 27));
		
		mText2Paint3 = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint3.setAntiAlias(true);
		mText2Paint3.setColor(Color.BLUE);
		mText2Paint3.setTextSize(Common.dip2px(getContext(), 27));
	}

	/**
	 * Only stores the values; the period affects only whether the top rule is drawn.
	 */
	public void setNumbers(int currentNumber1, int currentNumber2, int currentNumber3, int period) {
		mPeriod = period;
		mCurrentNumber1 = currentNumber1;
		mCurrentNumber2 = currentNumber2;
		mCurrentNumber3 = currentNumber3;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// if invalid value,just clear
		if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0 || mCurrentNumber3 == 0) {
			return;
		}
		if (mPeriod <= 1) {
			// The rule runs at y = 1 across the full screen width, converting the dip width back
			// to pixels.
			canvas.drawLine(0, 1, Common.dip2px(mContext, Common.getWidthDip(mContext)), 1, mPaint3);
		}
		
		// The three numbers are drawn in the first cells, then each value again in its own column to the right
		if (mCurrentNumber1 == mCurrentNumber2 && mCurrentNumber2 == mCurrentNumber3) {
			
			// Cell k (1 to 3) puts its text at margin + (k - 0.4) cell widths, less 8 dip; for k =
			// 2 that is margin + 1.6W - 8 dip.
			float textX = Math.round(mMarginLeft + mCellWidth * (1 - 0.4) - Common.dip2px(getContext(), 8));
			float textY = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber1, textX, textY, mTextPaint3);
			
			float textX2 = Math.round(mMarginLeft + mCellWidth * (2 - 0.4) - Common.dip2px(getContext(), 8));
			float textY2 = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber2, textX2, textY2, mTextPaint3);
			
			float textX3 = Math.round(mMarginLeft + mCellWidth * (3 - 0.4) - Common.dip2px(getContext(), 8));
			float textY3 = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber3, textX3, textY3, mTextPaint3);

			// Value columns start after the first three cells and are 1.5 cells wide: value v
			// lands at 3 + 0.4 + 1.5(v - 1) cells past the margin, so a value of 4 gives 7.9
			// cells.
			double mPreviousNumber4 = mMarginLeft + mCellWidth * 3f;
			float textX4 = Math.round(mPreviousNumber4 + (0.4 + 1.5 * (mCurrentNumber3 - 1)) * mCellWidth);
			// Value text sits lower than the top cells, at 0.55 of the cell height plus 8 dip, to
			// fit the larger size.
			float textY4 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
			
			// With all three equal, a single large blue copy covers every value.
			canvas.drawText("" + mCurrentNumber3, textX4, textY4, mText2Paint3);
			return;
		}
		
		// All distinct: each of the three values gets its own black column below.
		if (mCurrentNumber1 != mCurrentNumber2 && mCurrentNumber1 != mCurrentNumber3 && mCurrentNumber2 != mCurrentNumber3) {
			
			float textX = Math.round(mMarginLeft + mCellWidth * (1 - 0.4) - Common.dip2px(getContext(), 8));
			float textY = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber1, textX, textY, mTextPaint);
			
			float textX2 = Math.round(mMarginLeft + mCellWidth * (2 - 0.4) - Common.dip2px(getContext(), 8));
			float textY2 = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber2, textX2, textY2, mTextPaint);
			
			float textX3 = Math.round(mMarginLeft + mCellWidth * (3 - 0.4) - Common.dip2px(getContext(), 8));
			float textY3 = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber3, textX3, textY3, mTextPaint);
			
			double mPreviousNumber4 = mMarginLeft + mCellWidth * 3;
			float textX4 = Math.round(mPreviousNumber4 + (0.4 + 1.5 * (mCurrentNumber2 - 1)) * mCellWidth);
			float textY4 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber2, textX4, textY4, mText2Paint);
			
			double mPreviousNumber5 = mMarginLeft + mCellWidth * 3;
			float textX5 = Math.round(mPreviousNumber5 + (0.4 + 1.5 * (mCurrentNumber3 - 1)) * mCellWidth);
			float textY5 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber3, textX5, textY5, mText2Paint);
			
			double mPreviousNumber6 = mMarginLeft + mCellWidth * 3;
			float textX6 = Math.round(mPreviousNumber6 + (0.4 + 1.5 * (mCurrentNumber1 - 1)) * mCellWidth);
			float textY6 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber1, textX6, textY6, mText2Paint);
			
			return;
		}
		
		// Reaching here means exactly two of the three are equal, so the top cells are drawn red.
		float textX = Math.round(mMarginLeft + mCellWidth * (1 - 0.4) - Common.dip2px(getContext(), 8));
		float textY = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
		
		canvas.drawText("" + mCurrentNumber1, textX, textY, mTextPaint2);
		
		float textX2 = Math.round(mMarginLeft + mCellWidth * (2 - 0.4) - Common.dip2px(getContext(), 8));
		float textY2 = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
		
		canvas.drawText("" + mCurrentNumber2, textX2, textY2, mTextPaint2);
		
		float textX3 = Math.round(mMarginLeft + mCellWidth * (3 - 0.4) - Common.dip2px(getContext(), 8));
		float textY3 = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
		
		canvas.drawText("" + mCurrentNumber3, textX3, textY3, mTextPaint2);
		
		// First and second equal: the pair's value is drawn red and the third, single value black.
		if (mCurrentNumber1 == mCurrentNumber2) {
			
			double mPreviousNumber4 = mMarginLeft + mCellWidth * 3;
			float textX4 = Math.round(mPreviousNumber4 + (0.4 + 1.5 * (mCurrentNumber3 - 1)) * mCellWidth);
			float textY4 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber3, textX4, textY4, mText2Paint);
			
			double mPreviousNumber5 = mMarginLeft + mCellWidth * 3;
			float textX5 = Math.round(mPreviousNumber5 + (0.4 + 1.5 * (mCurrentNumber1 - 1)) * mCellWidth);
			float textY5 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber1, textX5, textY5, mText2Paint2);
			return;
		}
		// Second and third equal: the pair's value, read from the third slot, goes red and the
		// first goes black.
		if (mCurrentNumber3 == mCurrentNumber2) {
			
			double mPreviousNumber4 = mMarginLeft + mCellWidth * 3;
			float textX4 = Math.round(mPreviousNumber4 + (0.4 + 1.5 * (mCurrentNumber3 - 1)) * mCellWidth);
			float textY4 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber3, textX4, textY4, mText2Paint2);
			
			double mPreviousNumber5 = mMarginLeft + mCellWidth * 3;
			float textX5 = Math.round(mPreviousNumber5 + (0.4 + 1.5 * (mCurrentNumber1 - 1)) * mCellWidth);
			float textY5 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
			
			canvas.drawText("" + mCurrentNumber1, textX5, textY5, mText2Paint);
			return;
		}
		
		// Otherwise the first and third are equal, so the third slot carries the red pair value
		// and the second the black single one.
		double mPreviousNumber4 = mMarginLeft + mCellWidth * 3;
		float textX4 = Math.round(mPreviousNumber4 + (0.4 + 1.5 * (mCurrentNumber3 - 1)) * mCellWidth);
		float textY4 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
		
		canvas.drawText("" + mCurrentNumber3, textX4, textY4, mText2Paint2);
		
		double mPreviousNumber5 = mMarginLeft + mCellWidth * 3;
		float textX5 = Math.round(mPreviousNumber5 + (0.4 + 1.5 * (mCurrentNumber2 - 1)) * mCellWidth);
		float textY5 = Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8));
		
		canvas.drawText("" + mCurrentNumber2, textX5, textY5, mText2Paint);
	}
}
