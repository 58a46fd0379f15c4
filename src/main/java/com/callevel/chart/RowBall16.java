/*
 * Draws one chart row: setNumbers stores a number, its colour level and the numbers of the rows
 * before and after, and onDraw writes the number in its column. When lines are on, it also joins
 * that number to the neighbouring rows' numbers. A value of -1 means there is no number.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall16 extends View{

	private Paint mPaint;
	private float mMarginLeft = 0;
	private static final float CELL_Height = 25;
	private float mCellWidth;
	private float mCellHeight;
	private Paint mTextPaint;
	
	private int mCurrentNumber = 0;
	private int mPreviousNumber = 0;
	private int mNextNumber = 0;
	
	private boolean mShowLine;
	int mStatus = 0;
	
	public RowBall16(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The cell width splits what is left after a 30.5 dip margin into 38 equal parts. The left
		// margin skips that margin plus 32 such cells, so column 0 here starts after them.
		float size = (Common.getHeightDip(context) - 30.5f)/ 38f;
		mCellWidth = Common.dip2px(context, size);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, 30.5f + size * 32 + 0.4f);

		//连线画笔
		mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        mPaint.setStrokeWidth(0.5f);
        
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 22));
	}

	/**
	 * winLevel picks the text colour: 2 gives blue, 1 gives red, and anything else gives black.
	 * Nothing is redrawn here, so the values show on the next onDraw.
	 */
	public void setNumbers(int currentNum, int preNum, int nextNum, boolean isShowline, int winLevel){
		mStatus = winLevel;
		if(mStatus == 2){
			mTextPaint.setColor(Color.BLUE);
		}else if(mStatus == 1){
			mTextPaint.setColor(Color.RED);
		}else{
			mTextPaint.setColor(Color.BLACK);
		}
		mCurrentNumber = currentNum;
		mPreviousNumber = preNum;
		mNextNumber = nextNum;

		mShowLine = isShowline;
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		if(mCurrentNumber==-1){
			return;
		}
		// Column n is centred half a cell past its left edge. For n = 3, x = margin + 3.5 cell
		// widths.
		long cx =  Math.round(mMarginLeft + (mCurrentNumber - 0.5 + 1)*mCellWidth);
		long cy = Math.round(0.5*mCellHeight);
		
		
		canvas.drawText(""+mCurrentNumber, 
				Math.round(mMarginLeft + (mCurrentNumber - 0.5 + 1)*mCellWidth - Common.dip2px(getContext(), 8)), 
				Math.round(0.4*mCellHeight + Common.dip2px(getContext(), 8)),  
				mTextPaint); 
		if(mShowLine){
		//上面的半截
		 long px = Math.round(mMarginLeft + (mPreviousNumber - 0.5 + 1)*mCellWidth);
		 // A negative y ends the line at the centre of the row above this view. The lower half
		 // below uses 1.5 cell heights, the centre of the row below.
		 long py = Math.round(-0.5*mCellHeight);
		 if(mPreviousNumber!=-1){
			 canvas.drawLine(cx, cy, px, py, mPaint);
		 }
		
		//下面的半截
		cx = Math.round(mMarginLeft + (mCurrentNumber - 0.5 + 1)*mCellWidth);
		cy = Math.round(0.5*mCellHeight);
		px = Math.round(mMarginLeft + (mNextNumber - 0.5 + 1)*mCellWidth);
		py = Math.round(1.5*mCellHeight);
		if(mNextNumber!=-1){
			canvas.drawLine(cx, cy, px, py, mPaint);
		}
		 
		}
	}
}
