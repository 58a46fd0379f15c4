/*
 * Renders one chart row: the stored value is printed in its cell, with orange segments toward
 * neighbouring rows' values when the line flag is on. setNumbers must run before drawing for
 * anything to show, since all numbers start at 0.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall31 extends View {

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

    public RowBall31(Context context, AttributeSet attrs) {
        super(context, attrs);

        float mGridWidth = (Common.getHeightDip(context) - 33) / 49f; // 一点得一个格子

        mCellWidth = Common.dip2px(context, mGridWidth);
        mCellHeight = Common.dip2px(context, CELL_Height);

        // Cells here begin after a 32 offset plus 15 cell widths, placing this row's columns to
        // the right of RowBall30's.
        mMarginLeft = Common.dip2px(context, 32 + mGridWidth * 15);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        // Stroke width 0.5 makes the connecting segments thin.
        mPaint.setStrokeWidth(0.5f);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        // Text size equals the cell height, which is why the baseline below sits at 0.9 of it.
        mTextPaint.setTextSize(Common.dip2px(getContext(), CELL_Height));
    }

    /**
     * Only status values 1 and 2 change the text colour; every other value resets it to black.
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
        if (mCurrentNumber == 0) {
            return;
        }
        // 当前点的横纵坐标
        long startX = Math.round(mMarginLeft + (mCurrentNumber - 0.5) * mCellWidth);
        // Segments start at mid-height of this row.
        long startY = Math.round(0.5 * mCellHeight);

        // Draw number
        String number = "" + mCurrentNumber;
        // Text begins at the cell's left edge, half a cell left of the segment start; e.g. value 5
        // gives margin + 4 cell widths.
        float x = Math.round(mMarginLeft + (mCurrentNumber - 1) * mCellWidth);
        float y = Math.round(0.9 * mCellHeight);
        canvas.drawText(number, x, y, mTextPaint);

        if (mShowLine) {
            // 上一个点的横纵坐标
            long stopX = Math.round(mMarginLeft + (mPreviousNumber - 0.5) * mCellWidth);
            long stopY = Math.round(-0.5 * mCellHeight);
            // A previous value of 0 means no predecessor, so no upward segment.
            if (mPreviousNumber != 0) {
                canvas.drawLine(startX, startY, stopX, stopY, mPaint);
            }

            // 下一个点的横纵坐标
            stopX = Math.round(mMarginLeft + (mNextNumber - 0.5) * mCellWidth);
            stopY = Math.round(1.5 * mCellHeight);
            // Likewise a next value of 0 skips the downward segment.
            if (mNextNumber != 0) {
                canvas.drawLine(startX, startY, stopX, stopY, mPaint);
            }
        }
    }
}
