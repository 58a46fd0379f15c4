/*
 * Draws one row of a number chart as a custom View. setNumbers stores three numbers and a period,
 * and onDraw paints the three numbers side by side at the left, then draws each value again in a
 * column further right whose position depends on the value. Colour marks repeats: blue when all
 * three match, red when exactly two match (with only the repeated value red in the right-hand
 * columns), black otherwise. A zero in any number stops drawing, so the view stays blank until
 * setNumbers supplies non-zero values.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall10 extends View {

	/**
	 * Row height in dp before scaling with Common.dip2px; both the left and right text baselines
	 * are fractions of it plus 8 dp.
	 */
	private static final float CELL_Height = 25F;

	private Context mContext;
	private float mCellWidth;
	private float mCellHeight;
	private float mMarginLeft = 0;
	/**
	 * Zero is the unset value: onDraw draws nothing while any of the three numbers is zero.
	 */
	private int mCurrentNumber1 = 0;
	private int mCurrentNumber2 = 0;
	private int mCurrentNumber3 = 0;
	/**
	 * Fill paint for the line drawn across the top when the period is 1 or less.
	 */
	private Paint mPaint3;
	private Paint mTextPaint3;
	private Paint mTextPaint;
	private Paint mTextPaint2;
	private Paint mText2Paint;
	private Paint mText2Paint2;
	private Paint mText2Paint3;
	private int mPeriod;// 最新一期

	public RowBall10(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 三个号码相同时的LED
		mTextPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint3.setAntiAlias(true);
		mTextPaint3.setColor(Color.BLUE);
		// The 20 dp size is shared by the three left-hand paints; the 27 dp paints below are for
		// the right-hand columns.
		mTextPaint3.setTextSize(Common.dip2px(getContext(), 20));

		mPaint3 = new Paint();
		mPaint3.setAntiAlias(true);
		mPaint3.setStyle(Paint.Style.FILL);
		mPaint3.setColor(Color.parseColor("#FF0033"));
		mPaint3.setStrokeWidth(0.5f);

		// The width left after a 30.5 dp margin is split into 34 equal units; the right-hand
		// columns are spaced 1.5 of these units apart.
		mCellWidth = Common.dip2px(mContext, (Common.getWidthDip(mContext) - 30.5F) / 34);
		mCellHeight = Common.dip2px(mContext, CELL_Height);
		mMarginLeft = Common.dip2px(mContext, 30.1f);
		// 正常LED
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 20));
		// 红球LED
		mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setColor(Color.RED);
		mTextPaint2.setTextSize(Common.dip2px(getContext(), 20));
		// 正常LED
		mText2Paint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint.setAntiAlias(true);
		mText2Paint.setColor(Color.BLACK);
		mText2Paint.setTextSize(Common.dip2px(getContext(), 27));
		// 红球的普通LED
		mText2Paint2 = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint2.setAntiAlias(true);
		mText2Paint2.setColor(Color.RED);
		mText2Paint2.setTextSize(Common.dip2px(getContext(), 27));
		// 当前号码的LED
		mText2Paint3 = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		mText2Paint3.setAntiAlias(true);
		mText2Paint3.setColor(Color.BLUE);
		mText2Paint3.setTextSize(Common.dip2px(getContext(), 27));
	}

	/**
	 * Only stores the values; the new numbers appear on the next onDraw pass.
	 */
	public void setNumbers(int aCurrentNumber1, int aCurrentNumber2,
			int aCurrentNumber3, int aPeriod) {
		mPeriod = aPeriod;
		mCurrentNumber1 = aCurrentNumber1;
		mCurrentNumber2 = aCurrentNumber2;
		mCurrentNumber3 = aCurrentNumber3;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0
				|| mCurrentNumber3 == 0) {
			return;
		}

		// When the period is 1 or less, a line is drawn at y=1 across the full width, scaled from
		// the same dip width used for the cells.
		if (mPeriod <= 1) {
			canvas.drawLine(0, 1, Common.dip2px(mContext, Common.getWidthDip(mContext)), 1, mPaint3);
		}

		// 三个号码相同
		if (mCurrentNumber1 == mCurrentNumber2 && mCurrentNumber2 == mCurrentNumber3) {
			// Left-hand numbers sit at 0.6, 1.6 and 2.6 cell widths past the margin, shifted 8 dp
			// left, on a baseline 0.4 cell height plus 8 dp down.
			canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft+mCellWidth*0.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)),
					mTextPaint3);
			canvas.drawText("" + mCurrentNumber2, Math.round(mMarginLeft+mCellWidth*1.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)),
					mTextPaint3);
			canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft+mCellWidth*2.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)),
					mTextPaint3);
			// All three values match, so one blue number goes in its column at x = margin + 3
			// cells + ((n-1)*1.5 + 0.4) cells; for example n=1 gives margin + 3.4 cells and n=3
			// gives margin + 6.4 cells.
			canvas.drawText("" + mCurrentNumber3, 
					Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber3 - 1) * 1.5 + 0.4) * mCellWidth), 
					Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
					mText2Paint3);
		} else {
			// Exactly two match here, because the all-equal case was handled above. The left
			// numbers turn red, and the right side draws the repeated value in red and the odd one
			// out in black.
			if (mCurrentNumber1 == mCurrentNumber2 || mCurrentNumber1 == mCurrentNumber3 || mCurrentNumber2 == mCurrentNumber3) {
				canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft+mCellWidth*0.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)),
						mTextPaint2);
				canvas.drawText("" + mCurrentNumber2, Math.round(mMarginLeft+mCellWidth*1.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)),
						mTextPaint2);
				canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft+mCellWidth*2.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)),
						mTextPaint2);
				// Numbers 1 and 2 match, so number 3 is the odd one; for example 4,4,2 draws a
				// black 2 and a red 4.
				if (mCurrentNumber1 == mCurrentNumber2) {
					canvas.drawText("" + mCurrentNumber3, 
							Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber3 - 1) * 1.5 + 0.4) * mCellWidth), 
							Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
							mText2Paint);
					canvas.drawText("" + mCurrentNumber1, 
							Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber1 - 1) * 1.5 + 0.4) * mCellWidth), 
							Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
							mText2Paint2);
				} else if (mCurrentNumber3 == mCurrentNumber2){
					// Numbers 2 and 3 match, so number 3 carries the red repeat and number 1 is
					// the odd one, drawn in black.
					canvas.drawText("" + mCurrentNumber3, 
							Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber3 - 1) * 1.5 + 0.4) * mCellWidth), 
							Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
							mText2Paint2);
					canvas.drawText("" + mCurrentNumber1, 
							Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber1 - 1) * 1.5 + 0.4) * mCellWidth), 
							Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
							mText2Paint);
				} else {
					// The only pair left is numbers 1 and 3, so number 3 carries the red repeat
					// and number 2 is drawn in black.
					canvas.drawText("" + mCurrentNumber3, 
							Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber3 - 1) * 1.5 + 0.4) * mCellWidth), 
							Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
							mText2Paint2);
					canvas.drawText("" + mCurrentNumber2, 
							Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber2 - 1) * 1.5 + 0.4) * mCellWidth), 
							Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
							mText2Paint);
				}
			} else {
				// No repeats, so everything is black and the right side gets one column per
				// number, three in all.
				canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft+mCellWidth*0.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)),
						mTextPaint);
				canvas.drawText("" + mCurrentNumber2, Math.round(mMarginLeft+mCellWidth*1.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)),
						mTextPaint);
				canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft+mCellWidth*2.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8)),
						mTextPaint);
				canvas.drawText("" + mCurrentNumber2, 
						Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber2 - 1) * 1.5 + 0.4) * mCellWidth), 
						Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
						mText2Paint);
				canvas.drawText("" + mCurrentNumber3, 
						Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber3 - 1) * 1.5 + 0.4) * mCellWidth), 
						Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
						mText2Paint);
				canvas.drawText("" + mCurrentNumber1, 
						Math.round(mMarginLeft+mCellWidth*3 + ((mCurrentNumber1 - 1) * 1.5 + 0.4) * mCellWidth), 
						Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8)),
						mText2Paint);
			}

		}

	}
}
