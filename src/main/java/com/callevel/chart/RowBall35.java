/*
 * Draws one number in a grid row and, when lines are on, segments from its center to the numbers
 * in the rows above and below. Here -1 marks an empty value, so 0 is a number that can be drawn.
 * setNumbers stores the value, its neighbors, the line flag and a status color, and onDraw reads
 * them.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall35 extends View {
    private float mCellWidth;
    private float mCellHeight;
    private static final float CELL_Height = 20;

    private boolean mShowLine;

    private float mMarginLeft = 0;
    private Paint mPaint;
    private Paint mTextPaint;

    private int mCurrentNumber = 0, mPreviousNumber = 0, mNextNumber = 0;

    public RowBall35(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The screen height in dip less 30.5 is split into 49 columns; the grid starts 43 columns
        // plus 33 dip in from the left.
        float width = (Common.getHeightDip(context) - 30.5f) / 49;
        mCellWidth = Common.dip2px(context, width);
        mCellHeight = Common.dip2px(context, CELL_Height);
        mMarginLeft = Common.dip2px(context, 43*width + 33);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        mPaint.setStrokeWidth(0.5f);

        mTextPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 18));
    }

    /**
     * Status 2 sets the text to blue, 1 to red and anything else to black, directly on mTextPaint,
     * so the color lasts until the next call.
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


        // -1 is the empty value here; a current value of 0 is still drawn.
        if(mCurrentNumber == -1){
            return;
        }

        // Value n is centered (n + 0.5) cell widths past mMarginLeft, so 0 takes the first column.
        // With 10 px cells, 0 gives margin + 5 px and 4 gives margin + 45 px.
        long centerPosX = Math.round(mMarginLeft + (mCurrentNumber - 0.5 + 1 ) * mCellWidth);
        long centerPosY = Math.round(0.5 * mCellHeight);
        String number_str = mCurrentNumber + "";
        // The text is moved 8 dip left of the center, and its baseline is 0.4 of the cell height
        // plus 8 dip.
        canvas.drawText(number_str, Math.round(mMarginLeft + (mCurrentNumber - 0.5 + 1 ) * mCellWidth- Common.dip2px(getContext(), 8)), Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8)), mTextPaint);

        //画过来的线
        long previousPosX ,previousPosY;
        if(mShowLine){
            previousPosX = Math.round(mMarginLeft + (mPreviousNumber - 0.5 + 1) * mCellWidth);
            // The endpoints at -0.5 and 1.5 cell heights are the centers of the rows above and
            // below.
            previousPosY = Math.round(-0.5 * mCellHeight);
            if(mPreviousNumber !=-1)
            {
                canvas.drawLine(centerPosX, centerPosY, previousPosX, previousPosY, mPaint);
            }



            previousPosX = Math.round(mMarginLeft + (mNextNumber - 0.5 + 1) * mCellWidth);
            previousPosY = Math.round(1.5 * mCellHeight);

            // A next value of -1 leaves out the lower segment, just as a previous value of -1
            // leaves out the upper one.
            if(mNextNumber !=-1)
            {
                canvas.drawLine(centerPosX, centerPosY, previousPosX, previousPosY, mPaint);
            }
        }
    }

}
