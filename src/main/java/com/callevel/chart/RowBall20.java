/*
 * Draws one chart row as a number in its column, optionally linked by lines to the numbers of the
 * neighbouring rows. The constructor derives sizes from Common.getHeightDip, and setNumbers stores
 * the number, neighbours, line flag and highlight status for onDraw. Here −1, not 0, means no
 * value, so 0 is a drawable number.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall20 extends View {
	private static final float CELL_Height = 20.0f;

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

	public RowBall20(Context context, AttributeSet attrs) {
		super(context, attrs);
		float height = Common.getHeightDip(context);
		// The dimension minus 30.5 dp is split into 37 cells: for 640 that is about 16.47 dp per
		// cell, and the margin is 28 cells plus 30.9 dp (≈ 492.1 dp).
		float width = (height - 30.5f) / 37;
		mCellWidth = Common.dip2px(context, width);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, 28 * width + 30.5f + 0.4f);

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

	public void setNumbers(int number, int previous, int next, boolean hasLine, int select) {
		this.mStatus = select;
		// Status 2 selects blue text, 1 red and any other value black; the values show on the next
		// draw.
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

		// −1 marks an empty row, so the row is skipped only then.
		if (mCurrentNumber == -1) {
			return;
		}

		// Number n is centred at margin + (n + 0.5) cells, so 0 sits in the middle of the first
		// column and 3 in the fourth.
		long x1 = Math.round((mMarginLeft + (mCurrentNumber - 0.5 + 1) * mCellWidth));
		long y1 = Math.round((.5 * mCellHeight));
		String text1 = mCurrentNumber + "";
		// The text begins 8 dp left of the column centre, with its baseline at 0.4 × 20 dp + 8 dp
		// = 16 dp from the top.
		float x1text = Math.round((mMarginLeft + (mCurrentNumber - 0.5 + 1) * mCellWidth - Common.dip2px(getContext(), 8)));
		float y1text = Math.round((.4 * mCellHeight + Common.dip2px(getContext(), 8)));

		canvas.drawText(text1, x1text, y1text, mTextPaint);

		if (mShowLine) {
			long x2 = Math.round((mMarginLeft + (mPreviousNumber - 0.5 + 1) * mCellWidth));
			// Lines run to half a cell above the top and 1.5 cells down, the centres of
			// equal-height rows above and below, unless that neighbour is −1.
			long y2 = Math.round((-0.5 * mCellHeight));
			if (mPreviousNumber != -1) {
				canvas.drawLine(x1, y1, x2, y2, mPaint);
			}
			long x3 = Math.round((mMarginLeft + (mNextNumber - 0.5 + 1) * mCellWidth));
			long y3 = Math.round((1.5 * mCellHeight));
			if (mNextNumber != -1) {
				canvas.drawLine(x1, y1, x3, y3, mPaint);
			}
		}
	}

}
