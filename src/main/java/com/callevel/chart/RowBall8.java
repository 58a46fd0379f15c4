/*
 * Draws one row of a chart as a custom view. The row shows a single number as text in that
 * number's column. It can also draw lines from that spot to the spots of the previous and next
 * numbers, in the rows above and below. The constructor sets the column width, the row height and
 * the left margin from the screen width. setNumbers stores the numbers and picks the text colour,
 * and onDraw reads those values when the view is drawn.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall8 extends View {
    private float mMarginLeft = 0;
    private int mCurrentNumber = 0, mPreviousNumber = 0, mNextNumber = 0;
    private float mCellWidth, mCellHeight;
    /**
     * Row height in dip. Lines to the neighbouring rows end at -0.5 and 1.5 times this height, so
     * they reach past the view's own top and bottom.
     */
    private static final float CELL_Height = 25;
    private boolean mShowLine;
    private Paint mPaint, mTextPaint;

    public RowBall8(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Splits the screen width, less 41 dip, into 34 equal columns. For example, a 360 dip
        // screen gives (360 - 41) / 34 ≈ 9.38 dip per column.
        float width = (Common.getWidthDip(context) - 41.0f) / 34;
        mCellWidth = Common.dip2px(context, width);
        mCellHeight = Common.dip2px(context, CELL_Height);
        // The margin skips 35 dip plus 12 columns. With 9.38 dip columns that is about 147.6 dip
        // before it is converted to pixels.
        mMarginLeft = Common.dip2px(context, 35 + width * 12);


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

    int mStatus = 0;

    /**
     * Only stores state and sets the text colour. It does not call invalidate, so the new values
     * appear the next time this view is drawn.
     */
    public void setNumbers(int current, int previous, int next, boolean showLine, int status) {
        mStatus = status;
        if (mStatus == 2) {
            mTextPaint.setColor(Color.BLUE);
        } else if (mStatus == 1) {
            mTextPaint.setColor(Color.RED);
        } else {
            mTextPaint.setColor(Color.BLACK);
        }

        mCurrentNumber = current;
        mPreviousNumber = previous;
        mNextNumber = next;
        mShowLine = showLine;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero means this row has no number, so nothing is drawn. A previous or next value of zero
        // likewise skips its line.
        if (mCurrentNumber == 0) {
            return;
        }

        // Number n is centred in column n - 3 after the margin. For n = 3, cx = margin + 0.5
        // column. Rounding snaps the point to whole pixels.
        float cx = (float) Math.round(mMarginLeft + (mCurrentNumber - 0.5 - 2) * mCellWidth);
        float cy = (float) Math.round(mCellHeight * 0.5);

        String str = "" + mCurrentNumber;
        // The text starts 0.3 column left of the ball centre (n - 2.8 against n - 2.5). Its
        // baseline sits 0.4 row plus 8 dip down.
        float textCx = (float) Math.round(mMarginLeft + (mCurrentNumber - 2.8) * mCellWidth);
        float textCy = (float) Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
        canvas.drawText(str, textCx, textCy, mTextPaint);

        if (mShowLine) {
            float x = (float) Math.round(mMarginLeft + (mPreviousNumber - 0.5 - 2) * mCellWidth);
            // Centre height of the row above, where the previous number's line ends.
            float y = (float) Math.round(mCellHeight * -0.5);
            if (mPreviousNumber != 0) {
                canvas.drawLine(cx, cy, x, y, mPaint);
            }

            x = (float) Math.round(mMarginLeft + (mNextNumber - 0.5 - 2) * mCellWidth);
            // Centre height of the row below, where the next number's line ends.
            y = (float) Math.round(mCellHeight * 1.5);
            if (mNextNumber != 0) {
                canvas.drawLine(cx, cy, x, y, mPaint);
            }
        }
    }
}
