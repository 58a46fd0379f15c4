/*
 * Draws one chart row for three numbers. The row starts with the three values side by side, then
 * writes each distinct value again in a larger font at a column chosen by its value. setNumbers
 * stores the values and the period, and onDraw reads them, so the new values only appear on the
 * next draw pass. The colours depend on how many of the three values are equal: all equal uses
 * blue, all different uses black, and exactly two equal uses red with a separate colour for the
 * repeated value.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall12 extends View {
    /**
     * Solid red fill paint, used only for the separator line that onDraw draws across the top of
     * the first period's row.
     */
    private Paint mPaint3;
    private Paint mTextPaint;
    private Paint mTextPaint2;
    private Paint mText2Paint;
    private Paint mText2Paint2;
    private Paint mText2Paint3;

    /**
     * Row height in dip units; the constructor converts it to pixels once through Common.dip2px
     * and stores it in mCellHeight.
     */
    private static final float CELL_Height = 25;
    private float mMarginLeft = 0;
    private float mCellWidth;
    private float mCellHeight;
    private int mCurrentNumber1 = 0;
    private int mCurrentNumber2 = 0;
    private int mCurrentNumber3 = 0;
    private int mPeriod;
	/**
	 * Blue small-text paint (20 dip), used only when all three numbers are equal.
	 */
	private Paint mTextPaint3;
	private Context mContext;

    public RowBall12(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mTextPaint3 = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTextPaint3.setAntiAlias(true);
        mTextPaint3.setColor(Color.BLUE);
        mTextPaint3.setTextSize(Common.dip2px(getContext(), 20));
        mPaint3 = new Paint();
        mPaint3.setAntiAlias(true);
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setColor(Color.parseColor("#FF0033"));
        mPaint3.setStrokeWidth(0.5f);
        // The usable span is the value from Common.getHeightDip minus 30.5 dip for the left margin
        // area, split into 34 equal cells.
        float width = Common.getHeightDip(context);
        // For example, a span of 370.5 gives (370.5 - 30.5) / 34 = 10 dip per cell before
        // conversion to pixels.
        mCellWidth = Common.dip2px(context, (width - 30.5f) / 34);
        mCellHeight = Common.dip2px(context, CELL_Height);
        mMarginLeft = Common.dip2px(context, 31);

        mTextPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 20));
        mTextPaint2 = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(Color.RED);
        mTextPaint2.setTextSize(Common.dip2px(getContext(), 20));

        // The three 27-dip paints draw the larger per-value column text: black, red for a repeated
        // value and blue for a triple.
        mText2Paint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mText2Paint.setAntiAlias(true);
        mText2Paint.setColor(Color.BLACK);
        mText2Paint.setTextSize(Common.dip2px(getContext(), 27));
        mText2Paint2 = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mText2Paint2.setAntiAlias(true);
        mText2Paint2.setColor(Color.RED);
        mText2Paint2.setTextSize(Common.dip2px(getContext(), 27));
        mText2Paint3 = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mText2Paint3.setAntiAlias(true);
        mText2Paint3.setColor(Color.BLUE);
        mText2Paint3.setTextSize(Common.dip2px(getContext(), 27));
    }

    /**
     * Only stores the values and does not request a redraw. A zero in any number slot makes onDraw
     * draw nothing.
     */
    public void setNumbers(int currentNumber1, int currentNumber2, int currentNumber3, int period) {
        //currrentNumber统计图当前期数的那个号码
        mPeriod = period;
        mCurrentNumber1 = currentNumber1;
        mCurrentNumber2 = currentNumber2;
        mCurrentNumber3 = currentNumber3;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero means "no data", so the row stays blank, including the separator line, until all
        // three numbers are non-zero.
        if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0 || mCurrentNumber3 == 0) {
            return;
        }
        // The red line at y = 1 is drawn only for period 1 or lower. It spans the full width
        // computed from the same dip value used for the cell width.
        if(mPeriod<=1) {
            canvas.drawLine(0, 1, Common.dip2px(mContext, Common.getHeightDip(mContext)), 1, mPaint3);
        }
        // Triple case: every left-side digit is blue, and because the three values are equal, the
        // value is drawn only once in the column area.
        if(mCurrentNumber1==mCurrentNumber2&&mCurrentNumber2==mCurrentNumber3){
            canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft + mCellWidth * 0.6 - Common.dip2px(getContext(), 8)),
                    Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint3);
            canvas.drawText("" + mCurrentNumber2, Math.round(mMarginLeft + mCellWidth * 1.6 - Common.dip2px(getContext(), 8)),
                    Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint3);
            canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft + mCellWidth * 2.6 - Common.dip2px(getContext(), 8)),
                    Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint3);
            // The column x is margin + 3 cells + (0.4 + 1.5 * (value - 1)) cells, so each value
            // step moves 1.5 cells right. For example, value 1 lands at margin + 3.4 cells and
            // value 4 at margin + 7.9 cells.
            canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber3 - 1))),
                    Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                    mText2Paint3);
        }else if(mCurrentNumber1!=mCurrentNumber2&&mCurrentNumber1!=mCurrentNumber3&&mCurrentNumber2!=mCurrentNumber3){
            // All-different case: small black digits on the left, then each of the three values in
            // its own column in large black.
            canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft + mCellWidth * 0.6 - Common.dip2px(getContext(), 8)),
                    Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint);
            canvas.drawText("" + mCurrentNumber2, Math.round(mMarginLeft + mCellWidth * 1.6 - Common.dip2px(getContext(), 8)),
                    Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint);
            canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft + mCellWidth * 2.6 - Common.dip2px(getContext(), 8)),
                    Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint);
            canvas.drawText("" + mCurrentNumber2, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber2 - 1))),
                    Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                    mText2Paint);
            canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber3 - 1))),
                    Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                    mText2Paint);
            canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber1 - 1))),
                    Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                    mText2Paint);
        }
        else{
            // Exactly two values are equal in this branch, so the left digits are red. Of the
            // larger column text, only two entries are drawn: the repeated value in red and the
            // single value in black.
            canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft + mCellWidth * 0.6 - Common.dip2px(getContext(), 8)),
                    Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint2);
            canvas.drawText("" + mCurrentNumber2, Math.round(mMarginLeft + mCellWidth * 1.6 - Common.dip2px(getContext(), 8)),
                    Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint2);
            canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft + mCellWidth * 2.6 - Common.dip2px(getContext(), 8)),
                    Math.round(mCellHeight * 0.4 + Common.dip2px(getContext(), 8)),
                    mTextPaint2);
            // When the first two numbers match, the third is the odd one (black) and the first
            // carries the pair colour (red).
            if(mCurrentNumber1==mCurrentNumber2){
                canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber3 - 1))),
                        Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                        mText2Paint);
                canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber1 - 1))),
                        Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                        mText2Paint2);
            }else if(mCurrentNumber3==mCurrentNumber2){
                // When the last two numbers match, the third carries the pair colour and the first
                // is the odd one.
                canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber3 - 1))),
                        Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                        mText2Paint2);
                canvas.drawText("" + mCurrentNumber1, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber1 - 1))),
                        Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                        mText2Paint);
            }else{
                // The remaining case is number1 == number3, so the third number is drawn red as
                // the pair and the second black as the odd one.
                canvas.drawText("" + mCurrentNumber3, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber3 - 1))),
                        Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                        mText2Paint2);
                canvas.drawText("" + mCurrentNumber2, Math.round(mMarginLeft + mCellWidth * 3 + mCellWidth * (0.4 + 1.5 * (mCurrentNumber2 - 1))),
                        Math.round(mCellHeight * 0.55 + Common.dip2px(getContext(), 8)),
                        mText2Paint);
            }
        }
    }
}
