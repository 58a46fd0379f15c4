/*
 * A custom View that draws one chart row: a single number as text in its column of a 52-column
 * grid. It can also join that number by lines to the numbers in the rows above and below. Callers
 * pass the values and a colour status through setNumbers, and onDraw reads the stored fields.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall4 extends View {
	private Paint mPaint;
	private Paint mTextPaint;
	private int mCurrentNumber = 0;
	private float mMarginLeft = 0;
	private float mCellWidth;
	private float mCellHeight;
	private int mPreviousNumber = 0;
	private int mNextNumber = 0;
	private boolean mShowLine;
	private static final float CELL_Height = 25;
	
	public RowBall4(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Splits the screen width, less 30.5 dip, into 52 equal columns; the width stays in dip
		// here so the margin below can be built from it before conversion.
		float cellWidth = (Common.getWidthDip(context) - 30.5f) / 52;
		mCellWidth = Common.dip2px(context, cellWidth);
		mCellHeight = Common.dip2px(context, CELL_Height);
		// The number area starts 46 columns plus 31 dip in, so column 0 begins at this margin.
		mMarginLeft = Common.dip2px(context, 46 * cellWidth + 31);
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#FF6600"));
		mPaint.setStrokeWidth(0.5f);
		
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 22));
	}

	

	int mStatus = 0;

	public void setNumbers(int currentNumber, int previousNumber, int nextNumber, boolean showLine, int status) {

		mStatus = status;
		// Status 2 gives blue text, 1 red, and any other value black; the colour is set on the
		// shared text paint, so it applies to every later draw until changed.
		if (mStatus == 2) {
			mTextPaint.setColor(Color.BLUE);
		}else if (mStatus == 1) {
			mTextPaint.setColor(Color.RED);
		}
		else {
			mTextPaint.setColor(Color.BLACK);
		}

		mCurrentNumber = currentNumber;
		mPreviousNumber = previousNumber;
		mNextNumber = nextNumber;
		mShowLine = showLine;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// if invalid value,just clear
		if (mCurrentNumber == -1) {
			return;
		}
		
		// Centre of the number's column: with margin M and column width W, number 3 gives M +
		// 3.5W.
		long currentX = Math.round(mMarginLeft + (mCurrentNumber - 0.5 + 1) * mCellWidth);
		long currentY = Math.round(mCellHeight * 0.5);
		
		// Text starts 8 dip left of the column centre, so short numbers sit roughly centred.
		float textX = Math.round(mMarginLeft + (mCurrentNumber - 0.5 + 1) * mCellWidth - Common.dip2px(getContext(), 8));
		float textY = Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
		
		canvas.drawText("" + mCurrentNumber, textX, textY, mTextPaint);
		
		if (mShowLine) {
			// Draw line to previous
			long previousX = Math.round(mMarginLeft + (mPreviousNumber - 0.5 + 1) * mCellWidth);
			// The endpoints at -0.5 and 1.5 cell heights are the centres of the rows above and
			// below, outside this view's own row.
			long previousY = Math.round(mCellHeight * (-0.5));
			// A neighbour of -1 means no line on that side; its x is computed anyway but left
			// unused.
			if (mPreviousNumber != -1) {
				canvas.drawLine(currentX, currentY, previousX, previousY, mPaint);
			}
			
			// Draw line to next
			long nextX = Math.round(mMarginLeft + (mNextNumber - 0.5 + 1) * mCellWidth);
			long nextY = Math.round(mCellHeight * 1.5);
			if (mNextNumber != -1) {
				canvas.drawLine(currentX, currentY, nextX, nextY, mPaint);
			}
		}
		
	}
}
