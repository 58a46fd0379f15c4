/*
 * Draws one row of a trend chart: a single number placed in the column that matches its value,
 * optionally joined by orange lines to the centres of the matching cells in the rows above and
 * below. The caller passes the values through setNumbers, and onDraw reads them later. A value of
 * -1 means "no value" and suppresses the text or the matching line. Column positions use a cell
 * width from Common.getWidthDip split into 38 columns, with the left margin skipping the first 32.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall14 extends View {
    private float mMarginLeft = 0;
    private Paint mPaint;// 画走势折线的Paint

    private Paint mTextPaint;// 画数字的Paint

    private int mCurrentNumber = 0;
    private int mPreviousNumber = 0;
    private int mNextNumber = 0;
    private boolean mShowLine;// 是否显示走势折线

    private float mCellWidth;
    private float mCellHeight;

    private static final float CELL_Height = 25;

    int mStatus = 0;// 数字类型，决定数字颜色（0：黑；1：红；2：蓝）

    public RowBall14(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Screen width minus 30.5 dip, split into 38 columns; for example, a width of 360 gives
        // 329.5 / 38 ≈ 8.67 dip per cell.
        float defaultWidth = (Common.getWidthDip(context) - 30.5f) / 38;
        mCellWidth = Common.dip2px(context, defaultWidth);
        mCellHeight = Common.dip2px(context, CELL_Height);
        // 31 dip plus 32 cell widths, so with 8.67-dip cells the column for number 0 starts at
        // about 308.5 dip.
        mMarginLeft = Common.dip2px(context,(float)(31 + defaultWidth * 32));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        mPaint.setStrokeWidth(0.5f);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 22));
    }

    /**
     * Stores the values that onDraw reads; status 2 selects blue text, 1 selects red, and any
     * other value black.
     */
    public void setNumbers(int currentNumber, int previousNumber, int nextNumber, boolean showLine, int status) {
        this.mStatus = status;
        if (mStatus == 2) {
            mTextPaint.setColor(Color.BLUE);
        }else if (mStatus == 1 ) {
            mTextPaint.setColor(Color.RED);
        }else {
            mTextPaint.setColor(Color.BLACK);
        }
        this.mCurrentNumber = currentNumber;
        this.mPreviousNumber = previousNumber;
        this.mNextNumber = nextNumber;
        this.mShowLine = showLine;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mCurrentNumber == -1){
            return;
        }
        // Column n spans n to n+1 cell widths past the margin, so its centre is at (n + 0.5)
        // cells; this is also where both lines start.
        long x1 = Math.round(mMarginLeft + mCellWidth * (mCurrentNumber - 0.5 + 1.0));
        long y1 = Math.round(mCellHeight * 0.5);

        String s1 = mCurrentNumber + "";
        // Shifted 8 dip left of the cell centre so the digit sits roughly centred in its column.
        float x = Math.round(mMarginLeft + mCellWidth
                * (mCurrentNumber - 0.5 + 1.0)  - Common.dip2px(getContext(), 8));// 根据单元格计算定位
        float y = Math.round(mCellHeight
                * 0.4 + Common.dip2px(getContext(), 8));// 根据单元格计算定位

        canvas.drawText(s1, x, y, mTextPaint);

        if(mShowLine){
            long x2 = Math.round(mMarginLeft + mCellWidth * (mPreviousNumber - 0.5 + 1.0));
            // Half a cell above this view's top, which is the centre of the row above, so this
            // line reaches outside the view's own bounds.
            long y2 = Math.round(mCellHeight * -0.5);
            if(mPreviousNumber != -1){
                canvas.drawLine(x1, y1, x2, y2, mPaint);
            }
            long x3 = Math.round(mMarginLeft + mCellWidth * (mNextNumber - 0.5 + 1.0));
            // 1.5 cell heights down is the centre of the row below, again past this view's bottom
            // edge.
            long y3 = Math.round(mCellHeight * 1.5);
            if(mNextNumber != -1){
                canvas.drawLine(x1, y1, x3, y3, mPaint);
            }
        }
    }
}
