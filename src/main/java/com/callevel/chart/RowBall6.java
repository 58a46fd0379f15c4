/*
 * Draws one row of a chart as a custom View. The row shows the current number, placed in a column
 * chosen by its value, and, when enabled, line segments from that number toward the previous and
 * next rows' numbers. Callers hand the row's data to setNumbers, and the framework's onDraw reads
 * those fields. setNumbers does not request a redraw itself.
 */
package com.callevel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callevel.util.Common;

public class RowBall6 extends View {

	private int mCurrentNumber;
	private int mPreviousNumber;
	private int mNextNumber;
	private float mCellWidth;
	private float mCellHeight;
	
	private static final float CELL_Height = 25f;
	private float mMarginLeft;
	
	private Paint mPaint;
    private Paint mTextPaint;
    private boolean mShowLine;
    
    public RowBall6(Context ctx, AttributeSet attr) {
		super(ctx, attr);
		
		mMarginLeft = 0f;
		mCurrentNumber = 0;
		mPreviousNumber = 0;
		mNextNumber = 0;
		
		// The reported height in dip, less a 30.5 dip band, is split into 38 cells. The left
		// margin skips that band plus 32 cells, so value 0 lands in the thirty-third cell.
		float cellWidthDip = (Common.getHeightDip(ctx)-30.5f)/38f;
		mCellWidth = Common.dip2px(ctx, cellWidthDip);
		mCellHeight = Common.dip2px(ctx, CELL_Height);
		mMarginLeft = Common.dip2px(ctx, 30.5f+cellWidthDip*32f+0.4f);
		mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6600"));
        mPaint.setStrokeWidth(0.5f);
        mTextPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Common.dip2px(getContext(), 22));
	}
	
    
	/**
	 * Status 2 gives blue text, 1 gives red, and any other value black. The colour stays on the
	 * shared text paint until the next call.
	 */
	public void setNumbers(int num, int previous, int next, boolean showLine,int status){
		this.mStatus=status;
		if(mStatus==2) {
			mTextPaint.setColor(Color.BLUE);
		}else if(mStatus==1) {
			mTextPaint.setColor(Color.RED);
		}else{
			mTextPaint.setColor(Color.BLACK);
		}
		mCurrentNumber = num;
		mPreviousNumber = previous;
		mNextNumber = next;
		mShowLine = showLine;
	}
	
	int mStatus=0;
	
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// -1 marks an empty row, so neither the number nor any segment is drawn.
		if(mCurrentNumber==-1)
			return;
		// The centre of the value's cell is the margin plus (value + 0.5) cells. With a 100 px
		// margin and 10 px cells, value 3 gives 135.
		long x1 = Math.round(mMarginLeft+(mCurrentNumber-0.5+1)*mCellWidth);
		long y1 = Math.round(mCellHeight*0.5f);
		
		String n = mCurrentNumber+"";
		// The text starts 8 dip left of the cell centre, with its baseline 8 dip below 40% of the
		// row height.
		float x2 = Math.round(mMarginLeft+(mCurrentNumber-0.5+1)*mCellWidth-Common.dip2px(getContext(), 8f));
		float y2 = Math.round(mCellHeight*0.4+Common.dip2px(getContext(), 8f));
		canvas.drawText(n, x2, y2, mTextPaint);
		
		if(!mShowLine)
			return ;
		
		// The neighbour centres sit one row height above (y = -0.5h) and below (y = 1.5h) this
		// row's centre, so the segments run toward the adjacent rows. A neighbour of -1 gets no
		// segment.
		long p1 = Math.round(mMarginLeft+(mPreviousNumber-0.5+1)*mCellWidth);
		long q1 = Math.round(mCellHeight*-0.5f);
		if(mPreviousNumber!=-1)
			canvas.drawLine(x1, y1, p1, q1, mPaint);
		
		long p2 = Math.round(mMarginLeft+(mNextNumber-0.5+1)*mCellWidth);
		long q2 = Math.round(mCellHeight*1.5f);
		if(mNextNumber!=-1)
			canvas.drawLine(x1, y1, p2, q2, mPaint);
	}
}
