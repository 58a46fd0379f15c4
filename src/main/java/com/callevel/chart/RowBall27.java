/*
 * Draws one row of a trend chart: the current number is written in its column, and with line
 * drawing enabled it is connected by lines to where the previous and next rows' numbers sit.
 * Columns begin sixteen cell widths past a 33 dp offset, so number n occupies column n, counting
 * from 1. setNumbers fixes the text colour and keeps the values that onDraw reads, with 0 meaning
 * "no number" in every slot.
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
 * 趋势数字标识
 *
 * 绘制当前号码，并可与上一行、下一行的号码连线
 */
public class RowBall27 extends View {
    private Paint mPaint;
    private Paint mTextPaint;

    private float mCellWidth;
    private float mCellHeight;
    private float mMarginLeft = 0;
    private static final float CELL_Height = 20f;
    private int mCurrentNumber = 0;
    private int mPreviousNumber = 0;
    private int mNextNumber = 0;
    private boolean mShowLine;
    int mStatus = 0;

    public RowBall27(Context context, AttributeSet attr) {
        super(context, attr);
        // Divides the value from Common.getHeightDip, less 33, into 28 columns; for 640 that is
        // about 21.7 dp, so the margin is 33 + 16 * 21.68, about 379.9 dp, before conversion.
        float cellWidth = ((Common.getHeightDip(context) - 33f) / 28f);
        mCellWidth = Common.dip2px(context, cellWidth);
        mCellHeight = Common.dip2px(context, CELL_Height);
        mMarginLeft = Common.dip2px(context, 33f+cellWidth*16);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        mPaint.setStrokeWidth(0.5f);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(0xff000000);
        // The font size matches the 20 dp row height, so the digits fill the row.
        mTextPaint.setTextSize(Common.dip2px(getContext(), CELL_Height));
    }

    /**
     * 设置要画的号码
     *
     * @param currentNumber: 当前号码
     * @param previousNumber: 上一个号码
     * @param nextNumber: 下一个号码
     * @param showLine: 是否连线
     * @param status : 文字颜色，2 为蓝色，1 为红色，其他为黑色
     */
    public void setNumbers(int currentNumber, int previousNumber, int nextNumber, boolean showLine, int status) {
        // The colour is stored on the paint, so it lasts until setNumbers is called again.
        mStatus = status;
        if (mStatus == 2) {
            mTextPaint.setColor(0xff0000ff);
        } else if (mStatus == 1) {
            mTextPaint.setColor(0xffff0000);
        } else {
            mTextPaint.setColor(0xff000000);
        }

        mCurrentNumber = currentNumber;
        mPreviousNumber = previousNumber;
        mNextNumber = nextNumber;
        mShowLine = showLine;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentNumber == 0) {
            return;
        }
        // Number 3, for example, is centred 2.5 cells past the margin; its text starts at 2.2
        // cells, with the baseline at 0.9 of the row height.
        long cx = Math.round(mMarginLeft + mCellWidth * (mCurrentNumber - 0.5));
        long cy = Math.round(mCellHeight * 0.5);
        String number = "" + mCurrentNumber;
        canvas.drawText(number,
                Math.round(mMarginLeft + mCellWidth * (mCurrentNumber - 0.8)), Math.round(mCellHeight * 0.9),
                mTextPaint);
        if (mShowLine) {
            long pre_cx = Math.round(mMarginLeft + mCellWidth * (mPreviousNumber - 0.5));
            // These y values, half a row above the top and half a row below the bottom, line up
            // with the neighbours' centres only when the neighbouring rows are the same height.
            long pre_cy = Math.round(mCellHeight * -0.5);
            // When a neighbour is 0, its line is not drawn, whatever mShowLine says.
            if (mPreviousNumber != 0) {
                canvas.drawLine(cx, cy, pre_cx, pre_cy,
                        mPaint);
            }

            long next_cx = Math.round(mMarginLeft + mCellWidth * (mNextNumber - 0.5));
            long next_cy = Math.round(mCellHeight * 1.5);
            if (mNextNumber != 0) {
                canvas.drawLine(cx, cy, next_cx, next_cy,
                        mPaint);
            }
        }
    }
}
