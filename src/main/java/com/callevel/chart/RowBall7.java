/*
 * Draws one row that classifies three numbers: all equal, all different, or exactly two equal. It
 * prints the three numbers in the first three cells, coloured blue, black or red by that class. It
 * then prints larger labels further right, each placed by its value, with a pair's value
 * highlighted in red. setNumbers only stores the values and the period; onDraw does all the
 * layout. An optional separator line marks rows whose period is 1 or less.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall7 extends View {

	private int mCurrentNumber1;
	private int mCurrentNumber2;
	private int mCurrentNumber3;
	private float mCellWidth;
	private float mCellHeight;
	
	private static final float CELL_Height = 25f;
	private float mMarginLeft;
	private Context mContext;
	
    private Paint mTextPaint;
    private Paint mTextPaint2;
    private Paint mTextPaint3;
    private Paint mPaint3;
    /**
     * Only compared against 1 in onDraw, to decide whether the top separator line is drawn.
     */
    private int mPeriod;

	/**
	 * These three 27 dip paints draw the value-positioned labels: black for singles, red for a
	 * pair, blue for a triple.
	 */
	private Paint mText2Paint;

	private Paint mText2Paint2;

	private Paint mText2Paint3;
    
    public RowBall7(Context ctx, AttributeSet attr) {
		super(ctx, attr);
		mContext = ctx;
		
		mMarginLeft = 0f;
		mCurrentNumber1 = 0;
		mCurrentNumber2 = 0;
		mCurrentNumber3 = 0;
		
        mTextPaint3 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        mTextPaint3.setAntiAlias(true);
        mTextPaint3.setColor(Color.BLUE);
        mTextPaint3.setTextSize(Common.dip2px(getContext(), 20));
		mPaint3 = new Paint();
        mPaint3.setAntiAlias(true);
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setColor(Color.parseColor("#FF0033"));
        mPaint3.setStrokeWidth(0.5f);
		// The cell width uses the same height-based formula as the other rows. The margin,
		// however, is only 31 dip, so the cells begin right after the left band.
		mCellWidth = Common.dip2px(ctx, (Common.getHeightDip(mContext)-30.5f)/38f);
		mCellHeight = Common.dip2px(ctx, CELL_Height);
		mMarginLeft = Common.dip2px(ctx, 30.5f+0.5f);
        mTextPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 20));
        mTextPaint2 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(Color.RED);
        mTextPaint2.setTextSize(Common.dip2px(getContext(), 20));
        
        mText2Paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        mText2Paint.setAntiAlias(true);
        mText2Paint.setColor(Color.BLACK);
        mText2Paint.setTextSize(Common.dip2px(getContext(), 27));
        
        mText2Paint2 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        mText2Paint2.setAntiAlias(true);
        mText2Paint2.setColor(Color.RED);
        mText2Paint2.setTextSize(Common.dip2px(getContext(), 27));
        
        mText2Paint3 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        mText2Paint3.setAntiAlias(true);
        mText2Paint3.setColor(Color.BLUE);
        mText2Paint3.setTextSize(Common.dip2px(getContext(), 27));
	}
	
    
	/**
	 * Nothing is redrawn here. The caller must invalidate the view for the new values to appear.
	 */
	public void setNumbers(int num1, int num2,int num3, int period){
		this.mPeriod=period;
		mCurrentNumber1 = num1;
		mCurrentNumber2 = num2;
		mCurrentNumber3 = num3;
		
	}
	
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Zero in any slot means the row has no data. The method returns before even the separator
		// line is drawn.
		if(mCurrentNumber1==0||mCurrentNumber2==0||mCurrentNumber3==0)
			return;
		// The line is drawn at y = 1 from x = 0 to the reported height converted to px, using the
		// 0.5 px-wide mPaint3.
		if(mPeriod<=1)
			canvas.drawLine(0, 1, Common.dip2px(mContext, Common.getHeightDip(mContext)), 1f, mPaint3);
		// When all three numbers are equal, the whole row uses the blue paints.
		if(mCurrentNumber1==mCurrentNumber2&&mCurrentNumber2==mCurrentNumber3 ){
			String n = mCurrentNumber1+"";
			// The three numbers sit at 0.6, 1.6 and 2.6 cells past the margin, each shifted 8 dip
			// left.
			float x2 = Math.round(mMarginLeft+0.6*mCellWidth-Common.dip2px(getContext(), 8f));
			float y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
			canvas.drawText(n, x2, y2, mTextPaint3);
			
			n = mCurrentNumber2+"";
			x2 = Math.round(mMarginLeft+1.6*mCellWidth-Common.dip2px(getContext(), 8f));
			y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
			canvas.drawText(n, x2, y2, mTextPaint3);
			
			n = mCurrentNumber3+"";
			x2 = Math.round(mMarginLeft+2.6*mCellWidth-Common.dip2px(getContext(), 8f));
			y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
			canvas.drawText(n, x2, y2, mTextPaint3);
			
			// Value-positioned labels start after the first three cells, and each value takes 1.5
			// cells: x = margin + (3 + (value - 1) × 1.5 + 0.4) cells. Value 1 lands at 3.4 cells
			// and value 6 at 10.9 cells. A triple needs only one label, since all three values
			// share the same spot.
			n = mCurrentNumber3+"";
			x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber3-1)*1.5+0.4)*mCellWidth);
			y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
			canvas.drawText(n, x2, y2, mText2Paint3);				
		}else{
			// When all three numbers differ, they are printed in black, and each value gets its
			// own black label.
			if(mCurrentNumber1!=mCurrentNumber2&&mCurrentNumber1!=mCurrentNumber3&&mCurrentNumber2!=mCurrentNumber3){
				String n = mCurrentNumber1+"";
				float x2 = Math.round(mMarginLeft+0.6*mCellWidth-Common.dip2px(getContext(), 8f));
				float y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
				canvas.drawText(n, x2, y2, mTextPaint);
				
				n = mCurrentNumber2+"";
				x2 = Math.round(mMarginLeft+1.6*mCellWidth-Common.dip2px(getContext(), 8f));
				y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
				canvas.drawText(n, x2, y2, mTextPaint);
				
				n = mCurrentNumber3+"";
				x2 = Math.round(mMarginLeft+2.6*mCellWidth-Common.dip2px(getContext(), 8f));
				y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
				canvas.drawText(n, x2, y2, mTextPaint);
				
				n = mCurrentNumber2+"";
				x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber2-1)*1.5+0.4)*mCellWidth);
				y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
				canvas.drawText(n, x2, y2, mText2Paint);
				
				n = mCurrentNumber3+"";
				x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber3-1)*1.5+0.4)*mCellWidth);
				y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
				canvas.drawText(n, x2, y2, mText2Paint);				
				
				n = mCurrentNumber1+"";
				x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber1-1)*1.5+0.4)*mCellWidth);
				y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
				canvas.drawText(n, x2, y2, mText2Paint);				
			}else{
				// This branch is reached only when exactly two numbers are equal. The first three
				// cells then use red.
				String n = mCurrentNumber1+"";
				float x2 = Math.round(mMarginLeft+0.6*mCellWidth-Common.dip2px(getContext(), 8f));
				float y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
				canvas.drawText(n, x2, y2, mTextPaint2);
				
				n = mCurrentNumber2+"";
				x2 = Math.round(mMarginLeft+1.6*mCellWidth-Common.dip2px(getContext(), 8f));
				y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
				canvas.drawText(n, x2, y2, mTextPaint2);
				
				n = mCurrentNumber3+"";
				x2 = Math.round(mMarginLeft+2.6*mCellWidth-Common.dip2px(getContext(), 8f));
				y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
				canvas.drawText(n, x2, y2, mTextPaint2);
				// Numbers 1 and 2 form the pair. Number 3 is the single, drawn in black, and the
				// pair's value is drawn in red.
				if(mCurrentNumber1==mCurrentNumber2){
					n = mCurrentNumber3+"";
					x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber3-1)*1.5+0.4)*mCellWidth);
					y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
					canvas.drawText(n, x2, y2, mText2Paint);				
					
					n = mCurrentNumber1+"";
					x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber1-1)*1.5+0.4)*mCellWidth);
					y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
					canvas.drawText(n, x2, y2, mText2Paint2);				
				}else if(mCurrentNumber3==mCurrentNumber2){
					n = mCurrentNumber3+"";
					x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber3-1)*1.5+0.4)*mCellWidth);
					y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
					canvas.drawText(n, x2, y2, mText2Paint2);				
					
					n = mCurrentNumber1+"";
					x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber1-1)*1.5+0.4)*mCellWidth);
					y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
					canvas.drawText(n, x2, y2, mText2Paint);				
				}else{
					// By elimination numbers 1 and 3 are equal. Number 3's value is drawn in red
					// and number 2 is the single, drawn in black.
					n = mCurrentNumber3+"";
					x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber3-1)*1.5+0.4)*mCellWidth);
					y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
					canvas.drawText(n, x2, y2, mText2Paint2);				
					
					n = mCurrentNumber2+"";
					x2 = Math.round(mMarginLeft+mCellWidth*3f+((mCurrentNumber2-1)*1.5+0.4)*mCellWidth);
					y2 = Math.round(mCellHeight*0.55+Common.dip2px(getContext(), 8f));
					canvas.drawText(n, x2, y2, mText2Paint);				
				}
			}
		}
	}
}
