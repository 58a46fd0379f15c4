/*
 * Paints a single row cell of a line chart: the value is written in its column, and with the line
 * flag set it is joined by segments to the centres of the previous row's value above and the next
 * row's value below. Cell sizes come from the constructor and stay fixed.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall32 extends View {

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

    public RowBall32(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Shared width formula: the Common.getHeightDip value minus 33, divided over 49 cells.
        float mGridWidth = (Common.getHeightDip(context) - 33) / 49f; // 一点得一个格子

        mCellWidth = Common.dip2px(context, mGridWidth);
        mCellHeight = Common.dip2px(context, CELL_Height);

        // Offset 32.5 plus 21 cell widths, so value 1 lands six cells right of where RowBall31
        // puts its value 1.
        mMarginLeft = Common.dip2px(context, 32.5f + mGridWidth * 21);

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
     * The text colour is chosen here from status; 2 blue, 1 red, else black.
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
        // Nothing is painted while the current value is 0.
        if (mCurrentNumber == 0) {
            return;
        }
        // 当前点的横纵坐标
        long startX = Math.round(mMarginLeft + (mCurrentNumber - 0.5) * mCellWidth);
        long startY = Math.round(0.5 * mCellHeight);

        // Draw number
        String number = "" + mCurrentNumber;
        float x = Math.round(mMarginLeft + (mCurrentNumber - 1) * mCellWidth);
        float y = Math.round(0.9 * mCellHeight);
        // Baseline at 0.9 cell height keeps the text inside the 20-dip-high row.
        canvas.drawText(number, x, y, mTextPaint);

        if (mShowLine) {
            // 上一个点的横纵坐标
            long stopX = Math.round(mMarginLeft + (mPreviousNumber - 0.5) * mCellWidth);
            // The row above's centre lies at -0.5 cell height, outside this view's own bounds.
            long stopY = Math.round(-0.5 * mCellHeight);
            if (mPreviousNumber != 0) {
                canvas.drawLine(startX, startY, stopX, stopY, mPaint);
            }

            // 下一个点的横纵坐标
            stopX = Math.round(mMarginLeft + (mNextNumber - 0.5) * mCellWidth);
            // 1.5 cell heights reaches the centre of the row below.
            stopY = Math.round(1.5 * mCellHeight);
            if (mNextNumber != 0) {
                canvas.drawLine(startX, startY, stopX, stopY, mPaint);
            }
        }
    }
}
