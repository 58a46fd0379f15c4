/*
 * Draws one row of a trend chart for a single number. The number is written at a column chosen by
 * its value, and when enabled, connector lines run to the positions of the previous and next rows'
 * numbers. setNumbers picks the text colour from a status code and stores the values, then onDraw
 * uses them. Zero is treated as "no number", both for this row and for its neighbours.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall13 extends View {
    private Paint mPaint;
    private Paint mTextPaint;

    private static final float CELL_Height = 25;
    private float mMarginLeft = 0;
    private float mCellWidth;
    private float mCellHeight;
    private int mCurrentNumber = 0;
    private int mPreviousNumber = 0;
    private int mNextNumber = 0;
    /**
     * Status codes: 2 selects blue, 1 selects red and any other value selects black. The colour is
     * applied to mTextPaint inside setNumbers.
     */
    int mStatus = 0;
    private boolean mShowLine;

    public RowBall13(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = Common.getWidthDip(context);
        // Each cell is three quarters of (width - 41) / 38. For example, a width of 421 gives 380
        // / 38 = 10, so cells are 7.5 dip before conversion.
        mCellWidth = Common.dip2px(context, (width - 41f) / 38 * 3 / 4);
        mCellHeight = Common.dip2px(context, CELL_Height);
        // The columns start after 20 of the unscaled 1/38 units plus 35 dip. With the same 421
        // width, that is 10 * 20 + 35 = 235 dip.
        mMarginLeft = Common.dip2px(context, (width - 41) / 38 * 20 + 35);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        mPaint.setStrokeWidth(0.5f);

        mTextPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 20));
    }

    public void setNumbers(int currentNumber, int previousNumber, int nextNumber, boolean show,
                           int status) {
        //currrentNumber统计图当前期数的那个号码
        mStatus = status;
        // The colour is written into the shared paint, so it stays in effect until the next
        // setNumbers call.
        if (mStatus == 2) {
            mTextPaint.setColor(Color.BLUE);
        } else if (mStatus == 1) {
            mTextPaint.setColor(Color.RED);
        } else {
            mTextPaint.setColor(Color.BLACK);
        }
        mCurrentNumber = currentNumber;
        mPreviousNumber = previousNumber;
        mNextNumber = nextNumber;
        mShowLine = show;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero number draws nothing, including the connector lines.
        if (mCurrentNumber == 0) {
            return;
        }
        // The connector anchor is the centre of this row's cell: x = margin + (value - 2.5) cells
        // and y = half the row height. For example, value 3 anchors at margin + 0.5 cells.
        long currentY = Math
                .round(mCellHeight * 0.5);
        long currentX = Math
                .round(mMarginLeft + mCellWidth * (mCurrentNumber - 0.5 - 2));
        // The text starts 0.4 cell left of the anchor, at margin + (value - 2.9) cells, so the
        // digit sits roughly around the anchor point.
        canvas.drawText("" + mCurrentNumber,
                Math.round(mMarginLeft + mCellWidth * (mCurrentNumber - 2.9)),
                Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)), mTextPaint);
        if (mShowLine) {
            // The previous row's anchor lies one row height above, at -0.5 rows, so the line
            // leaves this view's top edge and meets the row above.
            long previousY = Math
                    .round(mCellHeight * (-0.5));
            long previousX = Math.round(mMarginLeft + mCellWidth * (mPreviousNumber - 0.5 - 2));
            // A zero neighbour means it has no number, so no line is drawn toward it.
            if (mPreviousNumber != 0) {
                canvas.drawLine(currentX, currentY, previousX, previousY, mPaint);
            }
            long nextX = Math.round(mMarginLeft + mCellWidth * (mNextNumber - 0.5 - 2));
            // The next row's anchor sits one row below, at 1.5 rows, so the line leaves the bottom
            // edge and joins that row's own upward line.
            long nextY = Math
                    .round(mCellHeight * 1.5);
            if (mNextNumber != 0) {
                canvas.drawLine(currentX, currentY, nextX, nextY, mPaint);
            }
        }
    }
}
