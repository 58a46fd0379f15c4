/*
 * Custom view that draws three numbers, each inside a filled circle in the first three cells of a
 * 28-column row after a left margin. setNumbers stores the values and onDraw paints them. Nothing
 * is drawn while any value is still 0, and the digits turn red when any two values are equal.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall extends View {
	
	/**
	 * Row height in dp, converted to pixels in the constructor.
	 */
	private static final float CELL_Height = 25.0f;

	private float mMarginLeft = 0;
	private float mCellWidth;
	private float mCellHeight;
	private Paint mPaint, mTextPaint, mTextPaint2;

	private int mCurrentNumber1 = 0;
	private int mCurrentNumber2 = 0;
	private int mCurrentNumber3 = 0;

	public RowBall(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 计算每个格子的大小
		mCellWidth = Common.dip2px(context,
				(Common.getWidthDip(context) - 30.5f) / 28.0f);
		mCellHeight = Common.dip2px(context, CELL_Height);

		// Horizontal offset where the first cell begins.
		mMarginLeft = Common.dip2px(context, 30.1f);

		// 初始化画笔
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#FFF0AC"));
		mPaint.setStrokeWidth(0.5f);

		mTextPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 15));

		// 红色画笔
		mTextPaint2 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setColor(Color.RED);
		mTextPaint2.setTextSize(Common.dip2px(getContext(), 15));

	}

	/**
	 * This only stores the values and does not invalidate the view, so they appear on the next
	 * draw.
	 */
	public void setNumbers(int n1, int n2, int n3) {

		mCurrentNumber1 = n1;
		mCurrentNumber2 = n2;
		mCurrentNumber3 = n3;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// These are fractions of the cell height. With a 25 dp cell, the radius is 11.25 dp and
		// the circle centre sits at 12.5 dp.
		final double R = 0.45;
		final double POS_Y = 0.5;
		final double POS_Y_TEXT = 0.4;

		// Zero is the initial value, so a row without all three numbers stays blank.
		if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0
				|| mCurrentNumber3 == 0)
			return;

		// 有重复号码时用红色数字
		if (mCurrentNumber1 == mCurrentNumber2
				|| mCurrentNumber1 == mCurrentNumber3
				|| mCurrentNumber2 == mCurrentNumber3) {

			// The centre of column i is at margin plus cellWidth times (i + 0.5). The text starts
			// 8 dp left of the centre, with its baseline at 0.4 of the height plus 8 dp.
			canvas.drawCircle(
					Math.round(mMarginLeft + mCellWidth * 0.5),
					Math.round(mCellHeight * POS_Y),
					Math.round(mCellHeight * R), mPaint);
			canvas.drawText("" + mCurrentNumber1,
					Math.round(mMarginLeft + mCellWidth * 0.5
							- Common.dip2px(getContext(), 8)),
					Math.round(mCellHeight * POS_Y_TEXT
							+ Common.dip2px(getContext(), 8)), mTextPaint2);
			canvas.drawCircle(
					Math.round(mMarginLeft + mCellWidth * 1.5),
					Math.round(mCellHeight * POS_Y),
					Math.round(mCellHeight * R), mPaint);
			canvas.drawText("" + mCurrentNumber2,
					Math.round(mMarginLeft + mCellWidth * 1.5
							- Common.dip2px(getContext(), 8)),
					Math.round(mCellHeight * POS_Y_TEXT
							+ Common.dip2px(getContext(), 8)), mTextPaint2);
			canvas.drawCircle(
					Math.round(mMarginLeft + mCellWidth * 2.5),
					Math.round(mCellHeight * POS_Y),
					Math.round(mCellHeight * R), mPaint);
			canvas.drawText("" + mCurrentNumber3,
					Math.round(mMarginLeft + mCellWidth * 2.5
							- Common.dip2px(getContext(), 8)),
					Math.round(mCellHeight * POS_Y_TEXT
							+ Common.dip2px(getContext(), 8)), mTextPaint2);

		} else {

			// All three values differ, so the digits use the white paint.
			canvas.drawCircle(
					Math.round(mMarginLeft + mCellWidth * 0.5),
					Math.round(mCellHeight * POS_Y),
					Math.round(mCellHeight * R), mPaint);
			canvas.drawText("" + mCurrentNumber1,
					Math.round(mMarginLeft + mCellWidth * 0.5
							- Common.dip2px(getContext(), 8)),
					Math.round(mCellHeight * POS_Y_TEXT
							+ Common.dip2px(getContext(), 8)), mTextPaint);
			canvas.drawCircle(
					Math.round(mMarginLeft + mCellWidth * 1.5),
					Math.round(mCellHeight * POS_Y),
					Math.round(mCellHeight * R), mPaint);
			canvas.drawText("" + mCurrentNumber2,
					Math.round(mMarginLeft + mCellWidth * 1.5
							- Common.dip2px(getContext(), 8)),
					Math.round(mCellHeight * POS_Y_TEXT
							+ Common.dip2px(getContext(), 8)), mTextPaint);
			canvas.drawCircle(
					Math.round(mMarginLeft + mCellWidth * 2.5),
					Math.round(mCellHeight * POS_Y),
					Math.round(mCellHeight * R), mPaint);
			canvas.drawText("" + mCurrentNumber3,
					Math.round(mMarginLeft + mCellWidth * 2.5
							- Common.dip2px(getContext(), 8)),
					Math.round(mCellHeight * POS_Y_TEXT
							+ Common.dip2px(getContext(), 8)), mTextPaint);

		}
	}
}
