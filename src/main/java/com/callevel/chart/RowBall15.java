/*
 * Draws one row of a three-number results chart: the three numbers side by side in the first three
 * cells, then each distinct value again in a distribution area to the right, with colours chosen
 * by how many of the numbers match. setNumbers stores the numbers and a period value, and onDraw
 * reads them. A zero in any of the three numbers draws nothing, and a period of 1 or less adds a
 * red rule along the top. onDraw takes one of three branches: all equal, exactly two equal, or all
 * different.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall15 extends View {
    private float mMarginLeft = 0;
    private Paint mPaint2;
    private Paint mPaint3;// 画顶线的Paint
    private Paint mTextPaint;// 画三个号码各不相同时的数字的Paint
    private Paint mTextPaint2;// 画有重复号码时的数字的Paint
    private Paint mText2Paint;// 画右侧分布区数字的Paint
    private Paint mText2Paint2;// 画右侧分布区重复号码的Paint
    private Paint mText2Paint3;// 画三个号码相同时右侧分布区数字的Paint

    private Paint mTextPaint3;// 画三个号码相同时的数字的Paint

    private float mCellWidth;
    private float mCellHeight;

    /**
     * The row's three numbers; 0 counts as "not set" and blocks all drawing for the row.
     */
    private int mCurrentNumber1 = 0;
    private int mCurrentNumber2 = 0;
    private int mCurrentNumber3 = 0;
    /**
     * Only compared against 1, to decide whether the top rule is drawn.
     */
    private int mPeriod;
    private static final float CELL_Height = 25;

    /**
     * Kept so onDraw can convert the full screen width to pixels for the top rule.
     */
    private Context mContext;

    public RowBall15(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mTextPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint3.setAntiAlias(true);
        mTextPaint3.setColor(Color.BLUE);
        mTextPaint3.setTextSize(Common.dip2px(getContext(), 20));

        mPaint3 = new Paint();
        mPaint3.setAntiAlias(true);
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setColor(Color.parseColor("#FF0033"));
        mPaint3.setStrokeWidth(0.5f);

        // Same column-width formula as RowBall14, so both views use an identical cell width.
        float defaultWidth = (Common.getWidthDip(context) - 30.5f) / 38;
        mCellWidth = Common.dip2px(context, (float) defaultWidth);
        mCellHeight = Common.dip2px(context, CELL_Height);
        // A fixed 29.5 + 0.6 = 30.1 dip that, unlike the margin in RowBall14, does not depend on
        // the cell width.
        mMarginLeft = Common.dip2px(context,(float)(29.5 + 0.6f));

        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#FFE8FF"));
        mPaint2.setStrokeWidth(0.5f);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 20));

        mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(Color.RED);
        mTextPaint2.setTextSize(Common.dip2px(getContext(), 20));

        // Digits in the distribution area use 27-dip text instead of 20 dip, in black, red and
        // blue variants that mirror the paints for the first three cells.
        mText2Paint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mText2Paint.setAntiAlias(true);
        mText2Paint.setColor(Color.BLACK);
        mText2Paint.setTextSize(Common.dip2px(getContext(), 27));

        mText2Paint2 = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mText2Paint2.setAntiAlias(true);
        mText2Paint2.setColor(Color.RED);
        mText2Paint2.setTextSize(Common.dip2px(getContext(), 27));

        mText2Paint3 = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FAKE_BOLD_TEXT_FLAG);
        mText2Paint3.setAntiAlias(true);
        mText2Paint3.setColor(Color.BLUE);
        mText2Paint3.setTextSize(Common.dip2px(getContext(), 27));

    }

    /**
     * No range check is made; onDraw places each distribution digit by its value, so a larger
     * value lands further right.
     */
    public void setNumbers(int currentNumber1, int currentNumber2,
                           int currentNumber3, int period) {
        this.mPeriod = period;
        this.mCurrentNumber1 = currentNumber1;
        this.mCurrentNumber2 = currentNumber2;
        this.mCurrentNumber3 = currentNumber3;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any zero means the row is incomplete, so nothing is drawn, not even the top rule.
        if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0 || mCurrentNumber3 == 0) {
            return;
        }
        // The rule runs from x = 0 to the screen width converted to pixels, at y = 1.
        if (mPeriod <= 1) {
            // 画顶线
            canvas.drawLine(0, 1, Common.dip2px(mContext, Common.getWidthDip(mContext)), 1, mPaint3);
        }

        // All three equal: every digit is blue, and the distribution area shows the shared value
        // just once.
        if (mCurrentNumber1 == mCurrentNumber2 && mCurrentNumber2 == mCurrentNumber3) {

            String s1 = mCurrentNumber1 + "";
            // First cell: 0.6 cell widths in, minus 8 dip to roughly centre the digit; the second
            // and third digits use 1.6 and 2.6, one cell further each.
            float x = Math.round(mMarginLeft + mCellWidth * 0.6
                    - Common.dip2px(getContext(), 8));// 根据单元格计算定位
            float y = Math.round(mCellHeight * 0.4
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s1, x, y, mTextPaint3);

            String s2 = mCurrentNumber2 + "";
            float x1 = Math.round(mMarginLeft + mCellWidth * 1.6
                    - Common.dip2px(getContext(), 8));// 根据单元格计算定位
            float y1 = Math.round(mCellHeight * 0.4
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s2, x1, y1, mTextPaint3);

            String s3 = mCurrentNumber3 + "";
            float x2 = Math.round(mMarginLeft + mCellWidth * 2.6
                    - Common.dip2px(getContext(), 8));// 根据单元格计算定位
            float y2 = Math.round(mCellHeight * 0.4
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s3, x2, y2, mTextPaint3);

            String s4 = mCurrentNumber3 + "";
            // The distribution area starts 3 cells past the margin, and each value takes a
            // 1.5-cell slot at 3 + (n − 1)·1.5 + 0.4 cells; for example 1 → 3.4, 4 → 7.9, 6 → 10.9
            // cells.
            float x3 = Math.round(mMarginLeft + mCellWidth * 3.0f + mCellWidth
                    * ((mCurrentNumber3 - 1) * 1.5 + 0.4));// 根据单元格计算定位
            // Placed lower than the first three digits (0.55 versus 0.4 of the cell height), where
            // the larger 27-dip text is drawn.
            float y3 = Math.round(mCellHeight * 0.55
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s4, x3, y3, mText2Paint3);
        } else if (mCurrentNumber1 == mCurrentNumber2
                || mCurrentNumber1 == mCurrentNumber3
                || mCurrentNumber2 == mCurrentNumber3) {

            // Exactly two equal: all three digits on the left are red, and the distribution area
            // shows the repeated value in red and the single value in black.
            String s1 = mCurrentNumber1 + "";
            float x = Math.round(mMarginLeft + mCellWidth * 0.6
                    - Common.dip2px(getContext(), 8));// 根据单元格计算定位
            float y = Math.round(mCellHeight * 0.4
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s1, x, y, mTextPaint2);

            String s2 = mCurrentNumber2 + "";
            float x1 = Math.round(mMarginLeft + mCellWidth * 1.6
                    - Common.dip2px(getContext(), 8));// 根据单元格计算定位
            float y1 = Math.round(mCellHeight * 0.4
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s2, x1, y1, mTextPaint2);

            String s3 = mCurrentNumber3 + "";
            float x2 = Math.round(mMarginLeft + mCellWidth * 2.6
                    - Common.dip2px(getContext(), 8));// 根据单元格计算定位
            float y2 = Math.round(mCellHeight * 0.4
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s3, x2, y2, mTextPaint2);

            // When n1 == n2, n3 is the single value; for example, 3,3,5 draws 5 in black and 3 in
            // red.
            if (mCurrentNumber1 == mCurrentNumber2) {
                String s6 = mCurrentNumber3 + "";
                float x5 = Math.round(mMarginLeft + mCellWidth * 3.0f
                        + mCellWidth * ((mCurrentNumber3 - 1) * 1.5 + 0.4));// 根据单元格计算定位
                float y5 = Math.round(mCellHeight * 0.55
                        + Common.dip2px(getContext(), 8));// 根据单元格计算定位
                canvas.drawText(s6, x5, y5, mText2Paint);

                String s7 = mCurrentNumber1 + "";
                float x6 = Math.round(mMarginLeft + mCellWidth * 3.0f
                        + mCellWidth * ((mCurrentNumber1 - 1) * 1.5 + 0.4));// 根据单元格计算定位
                float y6 = Math.round(mCellHeight * 0.55
                        + Common.dip2px(getContext(), 8));// 根据单元格计算定位
                canvas.drawText(s7, x6, y6, mText2Paint2);
            } else if (mCurrentNumber3 == mCurrentNumber2) {
                String s8 = mCurrentNumber3 + "";
                float x7 = Math.round(mMarginLeft + mCellWidth * 3.0f
                        + mCellWidth * ((mCurrentNumber3 - 1) * 1.5 + 0.4));// 根据单元格计算定位
                float y7 = Math.round(mCellHeight * 0.55
                        + Common.dip2px(getContext(), 8));// 根据单元格计算定位
                canvas.drawText(s8, x7, y7, mText2Paint2);

                String s9 = mCurrentNumber1 + "";
                float x8 = Math.round(mMarginLeft + mCellWidth * 3.0f
                        + mCellWidth * ((mCurrentNumber1 - 1) * 1.5 + 0.4));// 根据单元格计算定位
                float y8 = Math.round(mCellHeight * 0.55
                        + Common.dip2px(getContext(), 8));// 根据单元格计算定位
                canvas.drawText(s9, x8, y8, mText2Paint);
            } else {
                // The only pairing left is n1 == n3, so n2 is the single value; for example, 3,5,3
                // draws 3 in red and 5 in black.
                String s10 = mCurrentNumber3 + "";
                float x9 = Math.round(mMarginLeft + mCellWidth * 3.0f
                        + mCellWidth * ((mCurrentNumber3 - 1) * 1.5 + 0.4));// 根据单元格计算定位
                float y9 = Math.round(mCellHeight * 0.55
                        + Common.dip2px(getContext(), 8));// 根据单元格计算定位
                canvas.drawText(s10, x9, y9, mText2Paint2);

                String s11 = mCurrentNumber2 + "";
                float x10 = Math.round(mMarginLeft + mCellWidth * 3.0f
                        + mCellWidth * ((mCurrentNumber2 - 1) * 1.5 + 0.4));// 根据单元格计算定位
                float y10 = Math.round(mCellHeight * 0.55
                        + Common.dip2px(getContext(), 8));// 根据单元格计算定位
                canvas.drawText(s11, x10, y10, mText2Paint);
            }
        } else {
            // All different: every digit is black, and each value gets its own distribution slot,
            // so no two of them overlap.
            String s1 = mCurrentNumber1 + "";
            float x = Math.round(mMarginLeft + mCellWidth * 0.6
                    - Common.dip2px(getContext(), 8));// 根据单元格计算定位
            float y = Math.round(mCellHeight * 0.4
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s1, x, y, mTextPaint);

            String s2 = mCurrentNumber2 + "";
            float x1 = Math.round(mMarginLeft + mCellWidth * 1.6
                    - Common.dip2px(getContext(), 8));// 根据单元格计算定位
            float y1 = Math.round(mCellHeight * 0.4
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s2, x1, y1, mTextPaint);

            String s3 = mCurrentNumber3 + "";
            float x2 = Math.round(mMarginLeft + mCellWidth * 2.6
                    - Common.dip2px(getContext(), 8));// 根据单元格计算定位
            float y2 = Math.round(mCellHeight * 0.4
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s3, x2, y2, mTextPaint);

            // The slots are drawn in the order second, third, first; since each position depends
            // only on its value, the order has no visible effect.
            String s4 = mCurrentNumber2 + "";
            float x3 = Math.round(mMarginLeft + mCellWidth * 3.0f + mCellWidth
                    * ((mCurrentNumber2 - 1) * 1.5 + 0.4));// 根据单元格计算定位
            float y3 = Math.round(mCellHeight * 0.55
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s4, x3, y3, mText2Paint);

            String s5 = mCurrentNumber3 + "";
            float x4 = Math.round(mMarginLeft + mCellWidth * 3.0f + mCellWidth
                    * ((mCurrentNumber3 - 1) * 1.5 + 0.4));// 根据单元格计算定位
            float y4 = Math.round(mCellHeight * 0.55
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s5, x4, y4, mText2Paint);


            String s6 = mCurrentNumber1 + "";
            float x5 = Math.round(mMarginLeft + mCellWidth * 3.0f
                    + mCellWidth * ((mCurrentNumber1 - 1) * 1.5 + 0.4));// 根据单元格计算定位
            float y5 = Math.round(mCellHeight * 0.55
                    + Common.dip2px(getContext(), 8));// 根据单元格计算定位
            canvas.drawText(s6, x5, y5, mText2Paint);
        }
    }
}
