/*
 * Draws one row showing three numbers in three leading cells, then marks each distinct value once
 * in a distribution area to their right. Colour follows repetition: all three equal gives blue,
 * exactly two equal gives red for the row and for the repeated value, and all different gives
 * black. setNumbers stores the values and a period that onDraw reads, and a row with any number 0
 * draws nothing.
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
 * 单行三个号码及其在号码分布中的位置
 * 
 * 
 */
public class RowBall29 extends View {

	/**
	 * Row height is 20 dips; every vertical position is a fraction of it plus a fixed dip offset.
	 */
	private static final float CELL_Height = 20f;
	private float mCellWidth;
	private float mCellHeight;
	private float mMarginLeft = 0f;
	/**
	 * mTextPaint, mTextPaint2 and mTextPaint3 are the 15-dip black, red and blue paints for the
	 * leading cells; the mText2Paint set is the 21-dip black, red and blue for the distribution
	 * area.
	 */
	private Paint mTextPaint;
	private Paint mTextPaint2;
	private Paint mTextPaint3;
	private Paint mText2Paint;
	private Paint mText2Paint2;
	private Paint mText2Paint3;
	private int mCurrentNumber1 = 0;
	private int mCurrentNumber2 = 0;
	private int mCurrentNumber3 = 0;
	private int mPeriod;
	private Context mContext;
	private Paint mPaint3;

	public RowBall29(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mTextPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint3.setAntiAlias(true);
		mTextPaint3.setColor(Color.BLUE);
		mTextPaint3.setTextSize(Common.dip2px(getContext(), 15f));

		mPaint3 = new Paint();
		mPaint3.setAntiAlias(true);
		mPaint3.setStyle(Paint.Style.FILL);
		mPaint3.setColor(Color.parseColor("#FF0033"));
		mPaint3.setStrokeWidth(0.5f);

		float width = (Common.getHeightDip(context) - 33) / 28f;
		mCellWidth = Common.dip2px(context, width);
		mCellHeight = Common.dip2px(context, CELL_Height);
		// Unlike the trend rows, the margin here is a fixed 31 dips, while the column width uses
		// the same (Common.getHeightDip - 33) / 28 split.
		mMarginLeft = Common.dip2px(context, 31);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 15f));

		mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setColor(Color.RED);
		mTextPaint2.setTextSize(Common.dip2px(getContext(), 15f));

		mText2Paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint.setAntiAlias(true);
		mText2Paint.setColor(Color.BLACK);
		mText2Paint.setTextSize(Common.dip2px(getContext(), 21f));

		mText2Paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint2.setAntiAlias(true);
		mText2Paint2.setColor(Color.RED);
		mText2Paint2.setTextSize(Common.dip2px(getContext(), 21f));

		mText2Paint3 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint3.setAntiAlias(true);
		mText2Paint3.setColor(Color.BLUE);
		mText2Paint3.setTextSize(Common.dip2px(getContext(), 21f));// 文字大小

	}

	/**
	 * Stores values only and does not invalidate; the argument order decides which leading cell
	 * each number occupies.
	 */
	public void setNumbers(int current1, int current2, int current3, int period) {

		mPeriod = period;
		mCurrentNumber1 = current1;
		mCurrentNumber2 = current2;
		mCurrentNumber3 = current3;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A zero in any slot leaves the whole row blank, separator included.
		if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0 || mCurrentNumber3 == 0)
			return;
		// With a period of 1 or less, a red line is drawn 1 pixel down across a width of
		// Common.getHeightDip dips, scaled to pixels.
		if (mPeriod <= 1) {
			canvas.drawLine(0, 1, Common.dip2px(mContext,
					Common.getHeightDip(mContext)), 1, mPaint3);
		}

		// 三个号码相同
		if (mCurrentNumber1 == mCurrentNumber2
				&& mCurrentNumber2 == mCurrentNumber3) {

			// Leading cell k (0, 1, 2) places its text at margin + (k + 0.65) cell widths minus 8
			// dips, with the baseline 0.4 cell heights plus 8 dips down.
			canvas.drawText((mCurrentNumber1 + ""), Math.round(mMarginLeft
					+ mCellWidth * 0.65 - Common.dip2px(getContext(), 8f)),
					Math.round(mCellHeight * 0.4
							+ Common.dip2px(getContext(), 8f)), mTextPaint3);
			canvas.drawText((mCurrentNumber2 + ""), Math.round(mMarginLeft
					+ mCellWidth * 1.65 - Common.dip2px(getContext(), 8f)),
					Math.round(mCellHeight * 0.4
							+ Common.dip2px(getContext(), 8f)), mTextPaint3);
			canvas.drawText((mCurrentNumber3 + ""), Math.round(mMarginLeft
					+ mCellWidth * 2.65 - Common.dip2px(getContext(), 8f)),
					Math.round(mCellHeight * 0.4
							+ Common.dip2px(getContext(), 8f)), mTextPaint3);
			// With all three equal, the value is marked once in the distribution area, which
			// starts 3 cells in, so value n lands at margin + (n + 2.2) cell widths.
			canvas.drawText((mCurrentNumber3 + ""), Math.round(mMarginLeft
					+ mCellWidth * 3 + (mCurrentNumber3 - 0.8) * mCellWidth),
					Math.round(mCellHeight * 0.55
							+ Common.dip2px(getContext(), 8f)), mText2Paint3);
		// 两个号码相同
		} else if (mCurrentNumber1 == mCurrentNumber2
				|| mCurrentNumber1 == mCurrentNumber3
				|| mCurrentNumber2 == mCurrentNumber3) {

			canvas.drawText((mCurrentNumber1 + ""), Math.round(mMarginLeft
					+ mCellWidth * 0.65 - Common.dip2px(getContext(), 8f)),
					Math.round(mCellHeight * 0.4
							+ Common.dip2px(getContext(), 8f)), mTextPaint2);
			canvas.drawText((mCurrentNumber2 + ""), Math.round(mMarginLeft
					+ mCellWidth * 1.65 - Common.dip2px(getContext(), 8f)),
					Math.round(mCellHeight * 0.4
							+ Common.dip2px(getContext(), 8f)), mTextPaint2);
			canvas.drawText((mCurrentNumber3 + ""), Math.round(mMarginLeft
					+ mCellWidth * 2.65 - Common.dip2px(getContext(), 8f)),
					Math.round(mCellHeight * 0.4
							+ Common.dip2px(getContext(), 8f)), mTextPaint2);
			// In the pair case the repeated value goes red and the single value black: for 3, 3, 7
			// the red 3 lands at margin + 5.2 widths and the black 7 at 9.2.
			if (mCurrentNumber1 == mCurrentNumber2) {
				canvas.drawText((mCurrentNumber3 + ""), Math.round(mMarginLeft
						+ mCellWidth * 3 + (mCurrentNumber3 - 0.8) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8f)), mText2Paint);
				canvas.drawText((mCurrentNumber1 + ""), Math.round(mMarginLeft
						+ mCellWidth * 3 + (mCurrentNumber1 - 0.8) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8f)), mText2Paint2);
			} else if (mCurrentNumber3 == mCurrentNumber2) {
				canvas.drawText((mCurrentNumber3 + ""), Math.round(mMarginLeft
						+ mCellWidth * 3 + (mCurrentNumber3 - 0.8) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8f)), mText2Paint2);
				canvas.drawText((mCurrentNumber1 + ""), Math.round(mMarginLeft
						+ mCellWidth * 3 + (mCurrentNumber1 - 0.8) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8f)), mText2Paint);
			} else {
				// Reached only when the first and third numbers match, so the third is the
				// repeated value and the second is the single one.
				canvas.drawText((mCurrentNumber3 + ""), Math.round(mMarginLeft
						+ mCellWidth * 3 + (mCurrentNumber3 - 0.8) * mCellWidth),
						Math.round(mCellHeight * 0.55
								+ Common.dip2px(getContext(), 8f)), mText2Paint2);
				// This single value is shifted 3 pixels right of the usual position.
				canvas.drawText((mCurrentNumber2 + ""), Math.round(mMarginLeft
						+ mCellWidth * 3 + (mCurrentNumber2 - 0.8) * mCellWidth
						+ 3), Math.round(mCellHeight * 0.55
						+ Common.dip2px(getContext(), 8f)), mText2Paint);
			}

		// 三个号码各不相同
		} else {
			// All different: three black leading cells and three black distribution marks.
			canvas.drawText((mCurrentNumber1 + ""), Math.round(mMarginLeft
					+ mCellWidth * 0.65 - Common.dip2px(getContext(), 8f)),
					Math.round(mCellHeight * 0.4
							+ Common.dip2px(getContext(), 8f)), mTextPaint);
			canvas.drawText((mCurrentNumber2 + ""), Math.round(mMarginLeft
					+ mCellWidth * 1.65 - Common.dip2px(getContext(), 8f)),
					Math.round(mCellHeight * 0.4
							+ Common.dip2px(getContext(), 8f)), mTextPaint);
			canvas.drawText((mCurrentNumber3 + ""), Math.round(mMarginLeft
					+ mCellWidth * 2.65 - Common.dip2px(getContext(), 8f)),
					Math.round(mCellHeight * 0.4
							+ Common.dip2px(getContext(), 8f)), mTextPaint);
			canvas.drawText((mCurrentNumber2 + ""), Math.round(mMarginLeft
					+ mCellWidth * 3 + (mCurrentNumber2 - 0.8) * mCellWidth),
					Math.round(mCellHeight * 0.55
							+ Common.dip2px(getContext(), 8f)), mText2Paint);
			canvas.drawText((mCurrentNumber3 + ""), Math.round(mMarginLeft
					+ mCellWidth * 3 + (mCurrentNumber3 - 0.8) * mCellWidth),
					Math.round(mCellHeight * 0.55
							+ Common.dip2px(getContext(), 8f)), mText2Paint);
			canvas.drawText((mCurrentNumber1 + ""), Math.round(mMarginLeft
					+ mCellWidth * 3 + (mCurrentNumber1 - 0.8) * mCellWidth),
					Math.round(mCellHeight * 0.55
							+ Common.dip2px(getContext(), 8f)), mText2Paint);
		}

	}
}
