/*
 * Draws one row of a number trend chart laid out across the screen width: the current number as
 * text, plus optional lines to the previous and next rows' numbers. setNumbers stores the values
 * and colour, onDraw reads them, and a current number of 0 leaves the row blank.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

/**
 * 
 * 单行号码走势，绘制当前号码及与上下行号码的连线
 * 
 * 
 */
public class RowBall3 extends View {

	private static final float CELL_Height = 25f;
	private float mCellWidth;
	private float mCellHeight;
	private float mMarginLeft = 0f;
	private Paint mTextPaint;
	private int mCurrentNumber = 0;
	private int mPreviousNumber = 0;
	private int mNextNumber = 0;
	private Paint mPaint;
	private boolean mShowLine;
	int mStatus = 0;

	public RowBall3(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Columns are (Common.getWidthDip - 41) / 52 dips wide, and the margin is 36 dips plus 30
		// columns.
		float width = (Common.getWidthDip(context) - 41) / 52f;
		mCellWidth = Common.dip2px(context, width);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, 36 + width * 30f);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#FF6600"));
		mPaint.setStrokeWidth(0.5f);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 20f));// 文字大小

	}

	/**
	 * Status 2 gives blue text, 1 red, anything else black; the view is not invalidated here.
	 */
	public void setNumbers(int current, int previous, int next,
			boolean showLine, int status) {
		mStatus = status;
		if (mStatus == 2)
			mTextPaint.setColor(Color.BLUE);
		else if (mStatus == 1)
			mTextPaint.setColor(Color.RED);
		else
			mTextPaint.setColor(Color.BLACK);
		mCurrentNumber = current;
		mPreviousNumber = previous;
		mNextNumber = next;
		mShowLine = showLine;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCurrentNumber == 0)
			return;

		// Positions subtract two columns, so number 3 is centred in the first column: for n = 3,
		// curX = margin + 0.5 widths and the text starts at 0.1 widths.
		long curX = Math.round(mMarginLeft
				+ (mCurrentNumber - 0.5 - 2.0) * mCellWidth);
		long curY = Math.round(mCellHeight * 0.5);
		canvas.drawText((mCurrentNumber + ""), Math.round(mMarginLeft
				+ (mCurrentNumber - 2.9) * mCellWidth), Math.round(mCellHeight
				* 0.4 + Common.dip2px(getContext(), 8f)), mTextPaint);
		if (mShowLine) {
			long preX = Math.round(mMarginLeft
					+ (mPreviousNumber - 0.5 - 2.0) * mCellWidth);
			// Line ends sit at the vertical centres of the rows above and below, given rows of the
			// same 25-dip height; a neighbour of 0 gets no line.
			long preY = Math.round(-0.5 * mCellHeight);
			if (mPreviousNumber != 0) {
				canvas.drawLine(curX, curY, preX, preY, mPaint);
			}
			long nextX = Math.round(mMarginLeft
					+ (mNextNumber - 0.5 - 2.0) * mCellWidth);
			long nextY = Math.round(1.5 * mCellHeight);
			if (mNextNumber != 0) {
				canvas.drawLine(curX, curY, nextX, nextY, mPaint);
			}
		}
	}
}
