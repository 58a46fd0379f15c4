/*
 * Draws one row of a chart as a custom view, in the same way as the other row view, but with its
 * own column origin and empty marker. The constructor places the number columns after a wider left
 * margin. setNumbers stores the current, previous and next numbers and picks the text colour.
 * onDraw puts the number as text in its column. When line drawing is on, it joins that point to
 * the previous and next numbers' points in the rows above and below.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall9 extends View {
    private float mMarginLeft = 0;
    private int mCurrentNumber = 0, mPreviousNumber = 0, mNextNumber = 0;
    private float mCellWidth, mCellHeight;
    private static final float CELL_Height = 25;
    private boolean mShowLine;
    private Paint mPaint, mTextPaint;

    public RowBall9(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Splits the screen width, less 30.5 dip, into 34 columns. For example, a 360 dip screen
        // gives (360 - 30.5) / 34 ≈ 9.69 dip each.
        float width = (Common.getWidthDip(context) - 30.5f) / 34;
        mCellWidth = Common.dip2px(context, width);
        mCellHeight = Common.dip2px(context, CELL_Height);
        // The margin skips 31 dip plus 28 columns. With 9.69 dip columns that is about 302.3 dip,
        // so these numbers use the right part of the row.
        mMarginLeft = Common.dip2px(context, 31 + width * 28);


        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        mPaint.setStrokeWidth(0.5f);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        // Text size is 22 dip here, against 20 in the other row view.
        mTextPaint.setTextSize(Common.dip2px(getContext(), 22));
    }

    int mStatus = 0;

    /**
     * Only stores the values and sets the text colour. Nothing here triggers a redraw.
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
        // Here -1 marks an empty row, so 0 is a valid number that is drawn.
        if (mCurrentNumber == -1) {
            return;
        }

        // Number n is centred in column n after the margin. n = 0 gives margin + 0.5 column, and n
        // = 2 gives margin + 2.5 columns.
        float cx = (float) Math.round(mMarginLeft + (mCurrentNumber - 0.5 + 1) * mCellWidth);
        float cy = (float) Math.round(mCellHeight * 0.5);

        String str = "" + mCurrentNumber;
        // The text starts 8 dip left of the centre point, and its baseline is 0.4 row plus 8 dip
        // down.
        float textCx = (float) Math.round(mMarginLeft + (mCurrentNumber - 0.5 + 1) * mCellWidth - Common.dip2px(getContext(), 8));
        float textCy = (float) Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8));
        canvas.drawText(str, textCx, textCy, mTextPaint);

        if (mShowLine) {
            float x = (float) Math.round(mMarginLeft + (mPreviousNumber - 0.5 + 1) * mCellWidth);
            float y = (float) Math.round(mCellHeight * -0.5);
            // The previous number uses the same -1 empty marker, so a previous value of 0 still
            // gets a line.
            if (mPreviousNumber != -1) {
                canvas.drawLine(cx, cy, x, y, mPaint);
            }

            x = (float) Math.round(mMarginLeft + (mNextNumber - 0.5 + 1) * mCellWidth);
            y = (float) Math.round(mCellHeight * 1.5);
            // The line to the next row's centre is skipped only when the next number is -1.
            if (mNextNumber != -1) {
                canvas.drawLine(cx, cy, x, y, mPaint);
            }
        }
    }
}
