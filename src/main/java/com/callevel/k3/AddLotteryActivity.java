/*
 * Lets the user enter one draw by hand. Tapping the six face views fills three digit slots in
 * order, and the spinner picks the draw number of the day. The OK button then stores the draw
 * through DatabaseHelper, using an id built from today's date plus that number. mN holds the three
 * chosen faces, with 0 meaning empty, and is shared by setNumber, the reset button and the OK
 * check. After a successful insert a broadcast announces the new period, and the screen closes
 * either way. A saved orientation preference can turn the whole layout to landscape shortly after
 * creation.
 */
package com.callevel.k3;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.callevel.db.DatabaseHelper;
import com.callevel.util.AndroidTools;
import com.callevel.util.StringInfo;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddLotteryActivity extends FragmentActivity{
	private Context mContext;
	private ProgressDialog mDialog = null;

	private TextView mText1;
	private TextView mText2;
	private TextView mText3;
	
	private Spinner mPeriodSpinner;
	private Button mSure;
	private Button mRestart;
	
	private TextView mBall1;
	private TextView mBall2;
	private TextView mBall3;
	private TextView mBall4;
	private TextView mBall5;
	private TextView mBall6;
	
	/**
	 * Holds the three chosen faces in entry order. 0 marks an empty slot, which works because
	 * tapped values are 1 to 6.
	 */
	private int[] mN= new int[3];
	private ArrayAdapter<String> mAdapter;
	private List<String> mPeriodList = new ArrayList<String>();
	/**
	 * One-based draw number of the day, kept equal to the spinner position plus one.
	 */
	private int mPeriod=1;
	
	private LinearLayout mViewLayout;
	private DatabaseHelper mDatabaseHelper;
	int screenWidth;
	int screenHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_user_input);
		mContext = this;
		
		mDatabaseHelper = new DatabaseHelper(mContext);
		mText1 = (TextView) findViewById(R.id.ball_1);
		mText2 = (TextView) findViewById(R.id.ball_2);
		mText3 = (TextView) findViewById(R.id.ball_3);
		mPeriodSpinner = (Spinner) findViewById(R.id.period);
		
		// 获取屏高宽
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		mViewLayout = (LinearLayout)findViewById(R.id.view);
		
		// Labels are zero-padded to two digits: index 0 gives 期号：01, and index 9 gives 期号：10.
		for(int i=0; i < StringInfo.MAX_LOTTERY_COUNT; i++){
			if(i >= 9){
				mPeriodList.add("期号："+(i+1));
			}
			else{
				mPeriodList.add("期号：0"+(i+1));
			}
		}
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mPeriodList);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mPeriodSpinner.setAdapter(mAdapter);
		mPeriodSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
            	// Position 0 maps to draw 1, so the stored number matches the label the user
            	// picked.
            	mPeriod = position+1;
            	parent.setVisibility(View.VISIBLE);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            	mPeriod = 1;
            	parent.setVisibility(View.VISIBLE);
            }
        });
		
		mBall1 = (TextView) findViewById(R.id.text_ball_1);
		mBall2 = (TextView) findViewById(R.id.text_ball_2);
		mBall3 = (TextView) findViewById(R.id.text_ball_3);
		mBall4 = (TextView) findViewById(R.id.text_ball_4);
		mBall5 = (TextView) findViewById(R.id.text_ball_5);
		mBall6 = (TextView) findViewById(R.id.text_ball_6);
		
		mBall1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setNumber(1);
			}});
		mBall2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setNumber(2);
			}});
		mBall3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setNumber(3);
			}});
		mBall4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setNumber(4);
			}});
		mBall5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setNumber(5);
			}});
		mBall6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setNumber(6);
			}});
		
		mSure = (Button) findViewById(R.id.button_ok);
		mSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(mPeriod < 1 && mPeriod > StringInfo.MAX_LOTTERY_COUNT){
					AndroidTools.showLongText(mContext, "请正确填写期号");
					return;
				}
				
				// All three slots must be filled before saving; any 0 means a face is still
				// missing.
				if(mN[0]==0 || mN[1]==0 || mN[2]==0){
					AndroidTools.showLongText(mContext, "请正确填写号码");
					return;
				}
				
				// The pattern yields a six-digit day stamp followed by 000, which parses to at
				// most nine digits and so fits an int. Adding mPeriod puts the draw number in the
				// last three digits, so draw 5 gives an id ending in 005.
				SimpleDateFormat format = new SimpleDateFormat("yyMMdd000", Locale.CHINA);
	            int periodId = Integer.parseInt(format.format(new Date()));
	            
	            periodId += mPeriod;
				
				format = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA);
				// Twelve digits of date and time exceed the int range, so this value is parsed as
				// a long.
				long dateTime = Long.parseLong(format.format(new Date()));
				
				// The broadcast and toast happen only when the insert reports success, while
				// finish runs on both paths.
				if(mDatabaseHelper.addLottery(periodId, mN[0], mN[1], mN[2], dateTime)){
					Intent intent = new Intent();
					intent.putExtra(StringInfo.HTTP_UP, StringInfo.MSG_NEW_PERIOD);
		            intent.setAction(StringInfo.HTTP_ACTION);
		            sendBroadcast(intent);
					AndroidTools.showLongText(mContext, "手动录入成功！");
				}
				finish();
			}});
		
		mRestart = (Button) findViewById(R.id.button_reset);
		mRestart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Setting each slot back to 0 lets setNumber fill from the first slot again and
				// restores the placeholder text.
				mN[0] = 0;
				mText1.setText("第一位");
				mN[1] = 0;
				mText2.setText("第二位");
				mN[2] = 0;
				mText3.setText("第三位");
			}});
		
		new Handler().postDelayed(new Runnable() {// 50毫秒后再执行旋转

			@Override
			public void run() {
				// Only the stored value landscape triggers rotation; any other value, including
				// none saved, leaves the portrait layout.
				String result = AndroidTools.getSharedPreferences(mContext, "config", "Orientation");
	            if("landscape".equals(result))
				setRotation();
			}
		}, 50);
	}
	
	@SuppressLint("NewApi")
	public void setRotation(){
		String degrees = AndroidTools.getSharedPreferences(mContext, "config", "landscape");
		if("90".equals(degrees)){
		mViewLayout.setRotation(90);
		}
		else{
			mViewLayout.setRotation(270);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = screenHeight;
		layoutParams.height = screenWidth;
		mViewLayout.setLayoutParams(layoutParams);
		
		mViewLayout.setTranslationY((screenHeight-screenWidth)/2);
	}
	
	/**
	 * Writes n into the first empty slot and shows it. Once all three are filled, further taps are
	 * ignored until reset, so tapping 3, 3, 5, 6 leaves the slots as 3, 3, 5.
	 */
	public void setNumber(int n){
		if(mN[0]==0){
			mN[0] = n;
			mText1.setText(""+n);
		}
		else if(mN[1]==0){
			mN[1] = n;
			mText2.setText(""+n);
		}
		else if(mN[2]==0){
			mN[2] = n;
			mText3.setText(""+n);
		}
	}
	
	@Override
	  protected void onResume() {
	    super.onResume();
	    // Umeng page tracking for this screen; onPageStart here is paired with onPageEnd in
	    // onPause under the same page name.
	    MobclickAgent.onPageStart("补号");
	    MobclickAgent.onResume(this);
	  }

	@Override
	  protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("补号");
	    MobclickAgent.onPause(this);
	  }

	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}

}
