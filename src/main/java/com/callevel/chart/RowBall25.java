/*
 * Draws one chart row of three numbered circles side by side, and picks the text colour by how
 * many of the three numbers match. setNumbers stores three numbers and a period value, and onDraw
 * reads them on the next draw pass. Nothing is drawn while any number is 0. When the period is 1
 * or less, a thin separator line is drawn along the top edge before the circles. Each circle sits
 * in its own cell, and the cells start after a fixed left margin.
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
 * 一行三个号码球：三个号码全相同、全不同和其他情况分别用不同颜色的文字绘制
 */
public class RowBall25 extends View {

    /**
     * Fill paint for the three background circles, used in every branch of onDraw.
     */
    private Paint mPaint;
    private Paint mTextPaint;
    private Paint mTextPaint2;
    private Paint mTextPaint3;
    private Paint mPaint2;
    /**
     * Paint for the top separator line drawn when the period is 1 or less.
     */
    private Paint mPaint3;

    /**
     * Width of one cell after conversion; circle i (0 to 2) is centred at mMarginLeft + mCellWidth
     * * (i + 0.5).
     */
    private float mCellWidth;
    private float mCellHeight;
    private float mMarginLeft = 0;
    /**
     * Row height in dp before conversion; the circle radius and the text baseline are fractions of
     * the converted value.
     */
    private static final float CELL_Height = 25f;
    private int mCurrentNumber1 = 0;
    private int mCurrentNumber2 = 0;
    private int mCurrentNumber3 = 0;
    /**
     * Only compared against 1 in onDraw, to decide whether the separator line is drawn.
     */
    private int mPeriod;
    private Context mContext;

    public RowBall25(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        // Text paint for the all-equal case: blue and 15 dp, where the other two text paints use
        // 17 dp.
        mTextPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint3.setAntiAlias(true);
        mTextPaint3.setColor(0xff0000ff);
        mTextPaint3.setTextSize(Common.dip2px(getContext(), 15));
        mPaint3 = new Paint();
        mPaint3.setAntiAlias(true);
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setColor(Color.parseColor("#FF0033"));
        mPaint3.setStrokeWidth(0.5f);
        // Takes the dp value from Common.getWidthDip, subtracts 30.5, divides by 38 and scales by
        // 1.5 before conversion; for 360 that is (360 - 30.5) / 38 * 1.5, about 13.0 dp per cell.
        mCellWidth = Common.dip2px(context, (float) ((Common.getWidthDip(context) - 30.5f) / 38 * 1.5));
        mCellHeight = Common.dip2px(context, CELL_Height);
        mMarginLeft = Common.dip2px(context, 30.1f);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FFE8FF"));
        mPaint.setStrokeWidth(0.5f);
        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#FFE8FF"));
        mPaint2.setStrokeWidth(0.5f);

        // Black text, used when all three numbers differ.
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(0xff000000);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 17));
        // Red text, used when exactly two of the three numbers match.
        mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(0xffff0000);
        mTextPaint2.setTextSize(Common.dip2px(getContext(), 17));
    }

    /**
     * Only stores the values; they show up on the next onDraw pass.
     */
    public void setNumbers(int number1, int number2, int number3, int period) {
        mPeriod = period;
        mCurrentNumber1 = number1;
        mCurrentNumber2 = number2;
        mCurrentNumber3 = number3;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 0 in any slot marks the row as empty, so neither the circles nor the separator line
        // are drawn.
        if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0 || mCurrentNumber3 == 0) {
            return;
        }
        // The separator runs from x 0 to the converted full width at y 1, just inside the top edge
        // of the row.
        if (mPeriod <= 1) {
            canvas.drawLine((float) 0,
                    (float) 1,
                    Common.dip2px(mContext, Common.getWidthDip(mContext)),
                    (float) 1, mPaint3);
        }
        // The all-equal test must come before the any-pair test, because 4,4,4 also passes the
        // pair test and would otherwise be drawn with the red paint instead of mTextPaint3.
        if (mCurrentNumber1 == mCurrentNumber2
                && mCurrentNumber2 == mCurrentNumber3) {
            // The radius is 0.45 of the row height, so each circle leaves a small gap at the top
            // and bottom of the 25 dp row.
            long cx = Math.round(mMarginLeft + mCellWidth * 0.5);
            long cy = Math.round(mCellHeight * 0.5);
            canvas.drawCircle(cx, cy, Math.round(mCellHeight * 0.45), mPaint);
            // Text x is the cell centre plus 0.1 cell, minus 8 dp; the baseline is 0.4 of the row
            // height plus 8 dp. The same offsets repeat for cells 2 and 3 and in every branch.
            canvas.drawText(mCurrentNumber1 + "",
                    Math.round(mMarginLeft + mCellWidth * 0.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint3);

            cx = Math.round(mMarginLeft + mCellWidth * 1.5);
            cy = Math.round(mCellHeight * 0.5);
            canvas.drawCircle(cx, cy, Math.round(mCellHeight * 0.45), mPaint);
            canvas.drawText(mCurrentNumber2 + "",
                    Math.round(mMarginLeft + mCellWidth * 1.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint3);

            cx = Math.round(mMarginLeft + mCellWidth * 2.5);
            cy = Math.round(mCellHeight * 0.5);
            canvas.drawCircle(cx, cy, Math.round(mCellHeight * 0.45), mPaint);
            canvas.drawText(mCurrentNumber3 + "",
                    Math.round(mMarginLeft + mCellWidth * 2.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint3);
        } else if (mCurrentNumber1 == mCurrentNumber2
                || mCurrentNumber1 == mCurrentNumber3
                || mCurrentNumber2 == mCurrentNumber3) {
            // Exactly two numbers match, for example 3,3,5 or 5,3,3: same layout as above, but
            // with red 17 dp text.
            long cx = Math.round(mMarginLeft + mCellWidth * 0.5);
            long cy = Math.round(mCellHeight * 0.5);
            canvas.drawCircle(cx, cy, Math.round(mCellHeight * 0.45), mPaint);
            canvas.drawText(mCurrentNumber1 + "",
                    Math.round(mMarginLeft + mCellWidth * 0.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint2);

            cx = Math.round(mMarginLeft + mCellWidth * 1.5);
            cy = Math.round(mCellHeight * 0.5);
            canvas.drawCircle(cx, cy, Math.round(mCellHeight * 0.45), mPaint);
            canvas.drawText(mCurrentNumber2 + "",
                    Math.round(mMarginLeft + mCellWidth * 1.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint2);

            cx = Math.round(mMarginLeft + mCellWidth * 2.5);
            cy = Math.round(mCellHeight * 0.5);
            canvas.drawCircle(cx, cy, Math.round(mCellHeight * 0.45), mPaint);
            canvas.drawText(mCurrentNumber3 + "",
                    Math.round(mMarginLeft + mCellWidth * 2.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint2);
        } else {
            // All three numbers differ, for example 1,2,6: same layout, with black 17 dp text.
            long cx = Math.round(mMarginLeft + mCellWidth * 0.5);
            long cy = Math.round(mCellHeight * 0.5);
            canvas.drawCircle(cx, cy, Math.round(mCellHeight * 0.45), mPaint);
            canvas.drawText(mCurrentNumber1 + "",
                    Math.round(mMarginLeft + mCellWidth * 0.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint);

            cx = Math.round(mMarginLeft + mCellWidth * 1.5);
            cy = Math.round(mCellHeight * 0.5);
            canvas.drawCircle(cx, cy, Math.round(mCellHeight * 0.45), mPaint);
            canvas.drawText(mCurrentNumber2 + "",
                    Math.round(mMarginLeft + mCellWidth * 1.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint);

            cx = Math.round(mMarginLeft + mCellWidth * 2.5);
            cy = Math.round(mCellHeight * 0.5);
            canvas.drawCircle(cx, cy, Math.round(mCellHeight * 0.45), mPaint);
            canvas.drawText(mCurrentNumber3 + "",
                    Math.round(mMarginLeft + mCellWidth * 2.6 - Common.dip2px(getContext(), 8)), Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint);
        }
    }
}
