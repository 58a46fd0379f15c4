/*
 * Draws one row of a number chart as a view: setNumbers stores the row's value, its neighbours'
 * values, a line flag and a status, and onDraw prints the value in its cell and can link it to the
 * previous and next rows. A number of 0 means no value.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall30 extends View {

    private Paint mPaint;

    private Paint mTextPaint;

    private float mMarginLeft = 0;

    private float mCellWidth;
    private float mCellHeight;

    private static final float CELL_Height = 20;

    private int mCurrentNumber = 0;
    private int mPreviousNumber = 0;
    private int mNextNumber = 0;
    
    int mStatus = 0;

    private boolean mShowLine;

    public RowBall30(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The Common.getHeightDip value minus 33, split into 49 cells; the sibling row views use
        // the same formula, so their cells share a width.
        float mGridWidth = (Common.getHeightDip(context) - 33) / 49f; // 一点得一个格子

        mCellWidth = Common.dip2px(context, mGridWidth);
        mCellHeight = Common.dip2px(context, CELL_Height);

        // This view's cell 1 starts after a 31.5 offset plus 9 cell widths.
        mMarginLeft = Common.dip2px(context, 31.5f + mGridWidth * 9);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        mPaint.setStrokeWidth(0.5f);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), CELL_Height));
    }

    /**
     * Status 2 gives blue text, 1 red, anything else black; values are only stored and show at the
     * next onDraw.
     */
    public void setNumbers(int current, int previous, int next, boolean showLine, int status) {
    	mStatus = status;
    	if(mStatus == 2){
        	mTextPaint.setColor(Color.BLUE);
        }
        else if(mStatus == 1){
        	mTextPaint.setColor(Color.RED);
        }
        else{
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
        // A current value of 0 leaves the row blank, lines included.
        if (mCurrentNumber == 0) {
            return;
        }
        // 当前点的横纵坐标
        long startX = Math.round(mMarginLeft + (mCurrentNumber - 0.5) * mCellWidth);
        long startY = Math.round(0.5 * mCellHeight);

        // Draw number
        String number = "" + mCurrentNumber;
        // Value 3 gives text x = margin + 2 cell widths (cell's left edge), while line points use
        // 2.5 cell widths (its centre).
        float x = Math.round(mMarginLeft + (mCurrentNumber - 1) * mCellWidth);
        float y = Math.round(0.9 * mCellHeight);
        canvas.drawText(number, x, y, mTextPaint);

        if (mShowLine) {
            // 上一个点的横纵坐标
            long stopX = Math.round(mMarginLeft + (mPreviousNumber - 0.5) * mCellWidth);
            // -0.5 cell height is the middle of the row above, beyond this view's top edge.
            long stopY = Math.round(-0.5 * mCellHeight);
            if (mPreviousNumber != 0) {
                canvas.drawLine(startX, startY, stopX, stopY, mPaint);
            }

            // 下一个点的横纵坐标
            stopX = Math.round(mMarginLeft + (mNextNumber - 0.5) * mCellWidth);
            // 1.5 cell heights is the middle of the row below.
            stopY = Math.round(1.5 * mCellHeight);
            if (mNextNumber != 0) {
                canvas.drawLine(startX, startY, stopX, stopY, mPaint);
            }
        }
    }
}
