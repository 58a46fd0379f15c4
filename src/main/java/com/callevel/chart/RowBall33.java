/*
 * Draws one row of a chart from three numbers. The numbers are printed side by side in three
 * leading columns, then each is printed again in its own column of a grid that starts three cells
 * further right. setNumbers stores the values and onDraw reads them, so callers set the numbers
 * before the view is drawn; a 0 in any slot draws nothing. The color depends on how many of the
 * three match: all equal is blue; a pair makes the leading columns red and marks the paired value
 * red in the grid; all different is black throughout.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall33 extends View {
    private float mCellWidth;
    private float mCellHeight;
    /**
     * Row height in dip; the constructor converts it to pixels and stores it in mCellHeight.
     */
    private static final float CELL_Height = 20;

    /**
     * The mText2 paints are 21 dip and draw the grid columns, and the mTextPaint paints are 15 dip
     * and draw the leading columns. The suffix picks the color: no suffix is black, 2 is red and 3
     * is blue.
     */
    private Paint mText2Paint2;
    private Paint mText2Paint3;

    private float mMarginLeft = 0;
    private Context mContext;
    private Paint mPaint3;

   /**
    * 0 is the unset value; onDraw draws nothing while any of the three is still 0.
    */
   private int mCurrentNumber1 = 0;
    private int mCurrentNumber2 = 0;
    private int mCurrentNumber3 = 0;

    /**
     * onDraw only compares this against 1, to decide whether the top separator line is drawn.
     */
    private int mPeriod;
    private Paint mText2Paint;
    private Paint mTextPaint3;
    private Paint mTextPaint2;
    private Paint mTextPaint;

    public RowBall33(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mTextPaint3 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTextPaint3.setAntiAlias(true);
        mTextPaint3.setColor(Color.BLUE);
        mTextPaint3.setTextSize(Common.dip2px(getContext(), 15));

        mPaint3 = new Paint();
        mPaint3.setAntiAlias(true);
        mPaint3.setStyle(Paint.Style.FILL);
        // Used only for the separator line drawn when mPeriod is at most 1.
        mPaint3.setColor(Color.parseColor("#FF0033"));
        mPaint3.setStrokeWidth(0.5f);

        // The screen height in dip, less 33 dip, is split into 49 equal columns. For example, a
        // value of 523 gives (523 - 33) / 49 = 10 dip per cell, which is then converted to pixels.
        float width = (Common.getHeightDip(mContext) - 33) / 49;
        mCellWidth = Common.dip2px(mContext, width);
        mCellHeight = Common.dip2px(mContext, CELL_Height);
        // Left offset before the first leading column; every x position in onDraw starts from it.
        mMarginLeft = Common.dip2px(mContext, 31);

        mTextPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 15));

        mTextPaint2 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(Color.RED);
        mTextPaint2.setTextSize(Common.dip2px(getContext(), 15));

        mText2Paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mText2Paint.setAntiAlias(true);
        mText2Paint.setColor(Color.BLACK);
        mText2Paint.setTextSize(Common.dip2px(getContext(), 21));

        mText2Paint2 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mText2Paint2.setAntiAlias(true);
        mText2Paint2.setColor(Color.RED);
        mText2Paint2.setTextSize(Common.dip2px(getContext(), 21));

        mText2Paint3 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mText2Paint3.setAntiAlias(true);
        mText2Paint3.setColor(Color.BLUE);
        mText2Paint3.setTextSize(Common.dip2px(getContext(), 21));
    }

    /**
     * Only stores the values and requests no redraw, so the new numbers appear on the next onDraw.
     */
    public void setNumbers(int currentNumber1, int currentNumber2, int currentNumber3,int period) {
        mPeriod = period;
        this.mCurrentNumber1 = currentNumber1;
        this.mCurrentNumber2 = currentNumber2;
        this.mCurrentNumber3 = currentNumber3;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any zero means the row has not been filled, so the canvas is left blank.
        if(mCurrentNumber1 == 0 ||mCurrentNumber2 == 0||mCurrentNumber3 == 0)
        {
            return;
        }


        // A period of 1 or lower gets a line along the top at y = 1. Its length is the screen
        // height in dip converted to pixels.
        if(mPeriod <= 1)
        {
            //画首页底部分割线
            canvas.drawLine(0, 1, (float) Common.dip2px(mContext, Common.getHeightDip(mContext)), 1, mPaint3);
        }

        // All three equal, so every number is drawn in blue.
        if ((mCurrentNumber1 == mCurrentNumber2) && (mCurrentNumber2 == mCurrentNumber3)) {
            //number 1
            String number1 = mCurrentNumber1 + "";
            // The leading columns sit at 0.65, 1.65 and 2.65 cell widths, each moved left by 8
            // dip; the baseline is 0.4 of the cell height plus 8 dip.
            float centerPosX = Math.round(mMarginLeft + 0.65 * mCellWidth - Common.dip2px(getContext(), 8));
            float centerPosY = Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number1, centerPosX, centerPosY, mTextPaint3);

            //number 2
            String number2 = mCurrentNumber2 + "";
            centerPosX = Math.round(mMarginLeft + 1.65 * mCellWidth - Common.dip2px(getContext(), 8));
            centerPosY = Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number2, centerPosX, centerPosY, mTextPaint3);

            //number 3
            String number3 = mCurrentNumber3 + "";
            centerPosX = Math.round(mMarginLeft + 2.65 * mCellWidth - Common.dip2px(getContext(), 8));
            centerPosY = Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number3, centerPosX, centerPosY, mTextPaint3);

            //number 3 in its own column
            String numberN = mCurrentNumber3 + "";
            // The grid starts 3 cells right of mMarginLeft, and value n goes in column n - 1. For
            // example, with a 31 px margin and 10 px cells, the value 5 lands at 31 + 30 + 40 =
            // 101 px. One draw is enough here because all three values share that column.
            centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                    + (mCurrentNumber3 - 1) * mCellWidth);
            // The grid baseline is 0.55 of the cell height plus 8 dip, lower than the 0.4 used for
            // the leading columns.
            centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(numberN, centerPosX, centerPosY, mText2Paint3);


        } else if ((mCurrentNumber1 == mCurrentNumber2) || (mCurrentNumber1 == mCurrentNumber3) || (mCurrentNumber2 == mCurrentNumber3)) {
            //number 1
            String number1 = mCurrentNumber1 + "";
            // Exactly two of the numbers are equal, since the all-equal case was handled above, so
            // the leading columns are drawn in red.
            float centerPosX = Math.round(mMarginLeft + 0.65 * mCellWidth - Common.dip2px(getContext(), 8));
            float centerPosY = Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number1, centerPosX, centerPosY, mTextPaint2);

            //number 2
            String number2 = mCurrentNumber2 + "";
            centerPosX = Math.round(mMarginLeft + 1.65 * mCellWidth - Common.dip2px(getContext(), 8));
            centerPosY = Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number2, centerPosX, centerPosY, mTextPaint2);

            //number 3
            String number3 = mCurrentNumber3 + "";
            centerPosX = Math.round(mMarginLeft + 2.65 * mCellWidth - Common.dip2px(getContext(), 8));
            centerPosY = Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number3, centerPosX, centerPosY, mTextPaint2);


            // In each sub-case the paired value is drawn red with mText2Paint2 and the single
            // value black with mText2Paint. Two draws cover all three numbers because the pair
            // shares one column.
            if (mCurrentNumber1 == mCurrentNumber2) {
                //number 3
                String numberN = mCurrentNumber3 + "";
                centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                        + (mCurrentNumber3 - 1) * mCellWidth);
                centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
                canvas.drawText(numberN, centerPosX, centerPosY, mText2Paint);

                //number 1
                String numberN2 = mCurrentNumber1 + "";
                centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                        + (mCurrentNumber1 - 1) * mCellWidth);
                centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
                canvas.drawText(numberN2, centerPosX, centerPosY, mText2Paint2);

            } else if (mCurrentNumber3 == mCurrentNumber2) {
                //number 3
                String numberN = mCurrentNumber3 + "";
                // The pair is numbers 2 and 3, so number 3 is drawn red and number 1 black.
                centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                        + (mCurrentNumber3 - 1) * mCellWidth);
                centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
                canvas.drawText(numberN, centerPosX, centerPosY, mText2Paint2);

                //number 1
                String numberN2 = mCurrentNumber1 + "";
                centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                        + (mCurrentNumber1 - 1) * mCellWidth);
                centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
                canvas.drawText(numberN2, centerPosX, centerPosY, mText2Paint);

            } else {
                //number 3
                String numberN = mCurrentNumber3 + "";
                // In the remaining case numbers 1 and 3 match, so number 3 stands for the pair in
                // red and number 2 is the single value in black.
                centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                        + (mCurrentNumber3 - 1) * mCellWidth);
                centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
                canvas.drawText(numberN, centerPosX, centerPosY, mText2Paint2);
                //number 2
                String numberN2 = mCurrentNumber2 + "";
                // This x position gets an extra 3 pixels to the right compared with the other grid
                // draws.
                centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                        + (mCurrentNumber2 - 1) * mCellWidth + 3.0f);
                centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
                canvas.drawText(numberN2, centerPosX, centerPosY, mText2Paint);
            }

        } else {
            //number 1
            String number1 = mCurrentNumber1+"";
            // All three differ, so everything is black and each value gets its own grid column.
            float centerPosX = Math.round(mMarginLeft + 0.65 * mCellWidth - Common.dip2px(getContext(), 8));
            float centerPosY = Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number1,centerPosX,centerPosY,mTextPaint);

            //number 2
            String number2 = mCurrentNumber2+"";
            centerPosX =  Math.round(mMarginLeft + 1.65 * mCellWidth - Common.dip2px(getContext(), 8));
            centerPosY = Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number2,centerPosX,centerPosY, mTextPaint);

            //number 3
            String number3 = mCurrentNumber3+"";
            centerPosX = Math.round(mMarginLeft + 2.65 * mCellWidth - Common.dip2px(getContext(), 8));
            centerPosY = Math.round(0.4 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number3,centerPosX,centerPosY, mTextPaint);

            //number 2
            String number11 = mCurrentNumber2+"";
            // Same column formula as above; three separate draws are needed because no two values
            // share a column.
            centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                    + (mCurrentNumber2 - 1) * mCellWidth);
            centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number11,centerPosX,centerPosY, mText2Paint);

            //number 3
            String number22 = mCurrentNumber3+"";
            centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                    + (mCurrentNumber3 - 1f) * mCellWidth);
            centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number22, centerPosX, centerPosY, mText2Paint);

            //number 1
            String number33 = mCurrentNumber1+"";
            centerPosX = Math.round(mMarginLeft + 3.0f * mCellWidth
                    + (mCurrentNumber1 - 1) * mCellWidth);
            centerPosY = Math.round(0.55 * mCellHeight + Common.dip2px(getContext(), 8));
            canvas.drawText(number33, centerPosX, centerPosY, mText2Paint);

        }
    }
}
