/*
 * Draws one number in a grid row and, when asked, lines from its cell center to the numbers in the
 * rows above and below, which form a trend line across stacked rows. setNumbers stores the value,
 * its two neighbors, the line flag and a status that picks the text color; onDraw then uses them,
 * with 0 meaning no number.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall34 extends View {
    private float mCellWidth;
    private float mCellHeight;
    private static final float CELL_Height = 20;

    private boolean mShowLine;

    private float mMarginLeft = 0;
    private Paint mPaint;
    private Paint mTextPaint;

    private int mCurrentNumber = 0, mPreviousNumber = 0, mNextNumber = 0;

    public RowBall34(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The columns come from the screen height in dip less 40, split into 49. The grid begins
        // 27 columns plus 32 dip in from the left.
        float width = (Common.getHeightDip(context) - 40) / 49;
        mCellWidth = Common.dip2px(context, width);
        mCellHeight = Common.dip2px(context, CELL_Height);
        mMarginLeft = Common.dip2px(context, 27*width + 32);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        mPaint.setStrokeWidth(0.5f);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 15));
    }

    /**
     * Status 2 makes the text blue, 1 makes it red and anything else black. The paint itself is
     * changed, so the color holds until the next call.
     */
    public void setNumbers(int currentNumber, int previousNumber, int nextNumber, boolean showLine, int status) {
        mStatus = status;
        if(mStatus == 2){
            mTextPaint.setColor(Color.BLUE);
        }else
        if(mStatus == 1){
            mTextPaint.setColor(Color.RED);
        }else
        {
            mTextPaint.setColor(Color.BLACK);
        }

        this.mCurrentNumber = currentNumber;
        this.mPreviousNumber = previousNumber;
        this.mNextNumber = nextNumber;
        this.mShowLine = showLine;
    }

    int mStatus = 0;
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if(mCurrentNumber == 0){
            return;
        }

        // Value n is centered (n - 2.5) cell widths past mMarginLeft; for example, n = 3 with 10
        // px cells gives margin + 5 px. The text starts a little left of that, at n - 2.7.
        long centerPosX = Math.round(mMarginLeft + (mCurrentNumber - 0.5 - 2) * mCellWidth);
        long centerPosY = Math.round(0.5 * mCellHeight);
        String number_str = mCurrentNumber + "";
        canvas.drawText(number_str, Math.round(mMarginLeft + (mCurrentNumber - 2.7) * mCellWidth), Math.round(0.75 * mCellHeight), mTextPaint);

        //画过来的线
        long previousPosX ,previousPosY;
        if(mShowLine){
            previousPosX = Math.round(mMarginLeft + (mPreviousNumber - 0.5 - 2) * mCellWidth);
            // Half a cell above the top edge is the center of the row above, so the segment runs
            // outside this view's bounds.
            previousPosY = Math.round(-0.5 * mCellHeight);
            if(mPreviousNumber !=0)
            {
                canvas.drawLine(centerPosX, centerPosY, previousPosX, previousPosY, mPaint);
            }



            previousPosX = Math.round(mMarginLeft + (mNextNumber - 0.5 - 2) * mCellWidth);
            // 1.5 cells down reaches the center of the row below; a neighbor of 0 gets no segment.
            previousPosY = Math.round(1.5 * mCellHeight);

            if(mNextNumber !=0)
            {
                canvas.drawLine(centerPosX, centerPosY, previousPosX, previousPosY, mPaint);
            }
        }
    }

}
