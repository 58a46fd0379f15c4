/*
 * Holds one number for a chart row, along with its string form, cell sizes and paints. The cell
 * sizes are derived from the screen width returned by Common.getWidthDip, and onDraw returns at
 * once while the number is 0.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall2 extends View {
	private static final float CELL_Height = 25.0f;

	private float mMarginLeft = 0;

	private int mCurrentNumber1 = 0;

	private String mNumberString1;

	private float mCellWidth;
	private float mCellHeight;

	private Paint mPaint;
	private Paint mTextPaint;

	public RowBall2(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = Common.getWidthDip(context);
		// The height is taken as 9/11 of the width: for 360 dp that is about 294.5 dp, giving a
		// unit of (294.5 − 30.5) / 35 ≈ 7.54 dp.
		float height = (width / 11) * 9;
		float width1 = (height - 30.5f) / 35;
		// A cell is half that unit (≈ 3.77 dp), and the margin is 25 units plus 30.5 dp (≈ 219.1
		// dp).
		mCellWidth = Common.dip2px(context, width1 / 2);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, 25 * width1 + 30.5f);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#DFD1BD"));
		mPaint.setStrokeWidth(0.5f);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 15));
	}

	public void setNumbers(int number) {
		// The number is also stored as a string.
		mCurrentNumber1 = number;

		mNumberString1 = mCurrentNumber1 + "";
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mCurrentNumber1 == 0) {
			return;
		}

	}

}
