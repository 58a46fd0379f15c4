/*
 * Draws one chart row as a number in its column, with optional slanted lines to the numbers of the
 * rows above and below. The constructor sizes cells and margin from Common.getHeightDip, and
 * setNumbers stores the number, its neighbours, the line flag and a highlight status. onDraw reads
 * that stored state, so a current number of 0 draws nothing.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall18 extends View {
	private static final float CELL_Height = 25.0f;

	private float mMarginLeft = 0;

	private int mCurrentNumber = 0;
	private int mPreviousNumber = 0;
	private int mNextNumber = 0;

	int mStatus = 0;

	private float mCellWidth;
	private float mCellHeight;

	private Paint mPaint;
	private Paint mTextPaint;

	private boolean mShowLine;

	public RowBall18(Context context, AttributeSet attrs) {
		super(context, attrs);
		float height = Common.getHeightDip(context);
		// The dimension minus 37 dp is split into 34 cells: for 640 that is 603 / 34 ≈ 17.74 dp
		// per cell, and the margin is 12 × 17.74 + 30.5 ≈ 243.4 dp.
		float width = (height - 37) / 34;
		mCellWidth = Common.dip2px(context, width);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, 12 * width + 30.5f);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#FF6600"));
		mPaint.setStrokeWidth(0.5f);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 20));
	}

	public void setNumbers(int number, int previous, int next, boolean hasLine, int select) {
		this.mStatus = select;
		// Status 2 colours the number blue, 1 red and anything else black; all values take effect
		// on the next draw.
		if (this.mStatus == 2) {
			mTextPaint.setColor(0xff0000ff);
		} else if (this.mStatus == 1) {
			mTextPaint.setColor(0xffff0000);
		} else {
			mTextPaint.setColor(0xff000000);
		}
		mCurrentNumber = number;
		mPreviousNumber = previous;
		mNextNumber = next;
		mShowLine = hasLine;

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mCurrentNumber == 0) {
			return;
		}

		// Number n is centred at margin + (n − 2.5) cells, so 3 sits in the middle of the first
		// column after the margin.
		long x1 = Math.round((mMarginLeft + (mCurrentNumber - 0.5 - 2) * mCellWidth));
		long y1 = Math.round((.5 * mCellHeight));
		String text1 = mCurrentNumber + "";
		// The text starts 0.4 cell left of the column centre.
		float x1text = Math.round((mMarginLeft + (mCurrentNumber - 2.9) * mCellWidth));
		float y1text = Math.round((.45 * mCellHeight + Common.dip2px(getContext(), 8)));

		canvas.drawText(text1, x1text, y1text, mTextPaint);

		if (mShowLine) {
			long x2 = Math.round((mMarginLeft + (mPreviousNumber - 0.5 - 2) * mCellWidth));
			// Lines end half a cell above the view's top or 1.5 cells down, the centres of
			// equal-height rows above and below; a neighbour of 0 gets no line.
			long y2 = Math.round((-0.5 * mCellHeight));
			if (mPreviousNumber != 0) {
				canvas.drawLine(x1, y1, x2, y2, mPaint);
			}
			long x3 = Math.round((mMarginLeft + (mNextNumber - 0.5 - 2) * mCellWidth));
			long y3 = Math.round((1.5 * mCellHeight));
			if (mNextNumber != 0) {
				canvas.drawLine(x1, y1, x3, y3, mPaint);
			}
		}
	}

}
