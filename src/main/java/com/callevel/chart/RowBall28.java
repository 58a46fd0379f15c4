/*
 * Draws one row of a number trend chart: the current number as text in its column, with optional
 * lines to the previous and next rows' numbers. setNumbers stores the values and text colour that
 * onDraw then reads.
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
public class RowBall28 extends View {

	private static final float CELL_Height = 20f;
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

	public RowBall28(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Column width is (Common.getHeightDip - 33) / 28 dips; the left margin adds 22 such
		// columns after 33 dips, and both are scaled with Common.dip2px.
		float width = (Common.getHeightDip(context) - 33) / 28f;
		mCellWidth = Common.dip2px(context, width);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, 33 + width * 22f);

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
	 * Status 2 gives blue text, 1 red, anything else black; nothing here invalidates the view, so
	 * the new values show on the next draw pass.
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

		// Number n is centred in column n: for n = 5 the centre is margin + 4.5 cell widths and
		// the text starts at 4.2 widths.
		long curX = Math.round(mMarginLeft
				+ (mCurrentNumber - 0.5) * mCellWidth);
		long curY = Math.round(mCellHeight * 0.5);
		canvas.drawText((mCurrentNumber + ""), Math.round(mMarginLeft
				+ (mCurrentNumber - 0.8)*mCellWidth), Math.round(mCellHeight*0.9), mTextPaint);
		if (mShowLine) {
			long preX = Math.round(mMarginLeft
					+ (mPreviousNumber - 0.5) * mCellWidth);
			// Neighbour ends sit at the vertical centres of the rows directly above and below,
			// given rows of this same height; a neighbour of 0 gets no line.
			long preY = Math.round(-0.5 * mCellHeight);
			if (mPreviousNumber != 0) {
				canvas.drawLine(curX, curY, preX, preY, mPaint);
			}
			long nextX = Math.round(mMarginLeft
					+ (mNextNumber - 0.5) * mCellWidth);
			long nextY = Math.round(1.5 * mCellHeight);
			if (mNextNumber != 0) {
				canvas.drawLine(curX, curY, nextX, nextY, mPaint);
			}
		}
	}
}
