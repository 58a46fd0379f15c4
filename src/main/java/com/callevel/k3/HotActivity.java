/*
 * Shows hot and cold statistics for the latest 20, 30 and 100 draws. onCreate loads up to 100
 * records through DatabaseHelper.showLottery into the static mData, then showAllHot fills three
 * chart groups and the status line. Each record holds three numbers, n1 to n3, which the counting
 * treats as values from 1 to 6, and the newest record sits at the end of the list. A broadcast
 * receiver reloads the data and redraws, and the layout can be rotated for landscape.
 */
package com.callevel.k3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevel.db.DatabaseHelper;
import com.callevel.util.AndroidTools;
import com.callevel.util.Common;
import com.callevel.util.StringInfo;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class HotActivity extends Activity{
	private Context mContext;
	/** 数据库操作 **/
	private DatabaseHelper mDatabaseHelper;
	/**
	 * Public and static, so it is shared beyond one instance; each reload replaces the whole list.
	 */
	public static List<Map<String, Object>> mData;
	private TextView mStatusText;
	/** 广播接收器 **/
	private Receiver mReceiver;
	private LinearLayout mViewLayout;
	int screenWidth,screenHeight;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_hot_chart);
		mContext = this;
		mStatusText = (TextView) this.findViewById(R.id.text_status);
		mViewLayout = (LinearLayout) findViewById(R.id.view);
		mDatabaseHelper = new DatabaseHelper(mContext);
		mData = mDatabaseHelper.showLottery(100);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		showAllHot();
		mReceiver = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringInfo.HTTP_ACTION);
		// Registered here and unregistered in onDestroy, so the two calls must stay matched.
		this.registerReceiver(mReceiver, filter);
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			if("landscape".equals(AndroidTools.getSharedPreferences(mContext, "config", "Orientation")))
					setRotation();
    		}
    	}, 50);
	}
	
	/**
	 * Rotates the root view 90 or 270 degrees according to the config preference landscape, swaps
	 * width and height, and shifts the view down by half their difference to keep it centred.
	 */
	@SuppressLint("NewApi")	
	public void setRotation(){
		if("90".equals(AndroidTools.getSharedPreferences(mContext, "config", "landscape")))
			mViewLayout.setRotation(90f);
		else
			mViewLayout.setRotation(270f);
 		LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
 				LinearLayout.LayoutParams.FILL_PARENT);
 		rLayoutParams.gravity=Gravity.CENTER;
 		rLayoutParams.width=screenHeight;
 		rLayoutParams.height=screenWidth;
 		mViewLayout.setLayoutParams(rLayoutParams);   		
		mViewLayout.setTranslationY((screenHeight-screenWidth)/2);   		
	} 

	private void showAllHot() {
		// 第一组(近20期)
		showHot((LinearLayout) findViewById(R.id.group_01), 20);
		// 第二组(近30期)
		showHot((LinearLayout) findViewById(R.id.group_02), 30);
		// 第三组(近100期)
		showHot((LinearLayout) findViewById(R.id.group_03), 100);

		// 状态文本
		showStatus();
	}
	/**
	 * Counts how often each value from 1 to 6 appears among the three numbers of the newest
	 * hotCount records, or fewer if mData is shorter, then sizes and colours one bar per value.
	 */
	private void showHot(LinearLayout ll, int hotCount) {
		// 设置标题
		TextView title = (TextView) ll.findViewById(R.id.text_view_1);
		title.setText("近" + hotCount + "期冷热号");
		// 设置平均文本
		TextView avg = (TextView) ll.findViewById(R.id.text_view_2);
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		// Expected count per value is three numbers per draw spread over six values, so 20 draws
		// give 10.0, 30 give 15.0 and 100 give 50.0.
		float avgHot = hotCount * 3 / 6f;
		avg.setText("平均出现" + decimalFormat.format(avgHot) + "次");
		// 将统计结果保存在数组中
		int[] statistics = new int[6];
		// Walks back from the end of the list, so period 0 is the latest record.
		for (int period = 0; period < hotCount && period < mData.size(); period++) {
			int[] result = new int[3];
			result[0] = (Integer) mData.get(mData.size() - 1 - period).get("n1");
			result[1] = (Integer) mData.get(mData.size() - 1 - period).get("n2");
			result[2] = (Integer) mData.get(mData.size() - 1 - period).get("n3");
			for (int i = 0; i < result.length; i++) {
				// A value outside 1 to 6 would index outside statistics and throw.
				statistics[result[i] - 1]++;
			}
		}
		// 查找出现最多的号码
		int maxCount = 0;
		for (int i = 0; i < statistics.length; i++) {
			if (statistics[i] > maxCount) {
				maxCount = statistics[i];
			}
		}
		// 配置显示出现次数
		TextView countTextViews[] = new TextView[6];
		countTextViews[0] = (TextView) ll.findViewById(R.id.text_count_01);
		countTextViews[1] = (TextView) ll.findViewById(R.id.text_count_02);
		countTextViews[2] = (TextView) ll.findViewById(R.id.text_count_03);
		countTextViews[3] = (TextView) ll.findViewById(R.id.text_count_04);
		countTextViews[4] = (TextView) ll.findViewById(R.id.text_count_05);
		countTextViews[5] = (TextView) ll.findViewById(R.id.text_count_06);
		for (int i = 0; i < 6; i++) {
			countTextViews[i].setText(statistics[i] + "");
		}
		View[] statisticsImage = new View[6];
		statisticsImage[0] = ll.findViewById(R.id.image_count_01);
		statisticsImage[1] = ll.findViewById(R.id.image_count_02);
		statisticsImage[2] = ll.findViewById(R.id.image_count_03);
		statisticsImage[3] = ll.findViewById(R.id.image_count_04);
		statisticsImage[4] = ll.findViewById(R.id.image_count_05);
		statisticsImage[5] = ll.findViewById(R.id.image_count_06);
		// The tallest bar is 60 dp, and bars scale so the most frequent value reaches that height.
		float maxHeight = Common.dip2px(mContext, 60);
		// This is a band of 15% around the average. For 20 draws cha is 1.5, so minHot =
		// round(8.5) = 9 and maxHot = round(11.5) = 12. Counts below 9 are drawn blue, counts
		// above 12 red, and counts from 9 to 12 yellow.
		float cha = avgHot * 0.15f;
		int minHot = Math.round(avgHot - cha);
		int maxHot = Math.round(avgHot + cha);
		for (int i = 0; i < 6; i++) {
			ViewGroup.LayoutParams params = statisticsImage[i].getLayoutParams();
			// With no data maxCount is 0, so the float division 0/0 gives NaN and Math.round
			// returns 0, leaving every bar at zero height.
			float barHeight = statistics[i] * maxHeight / maxCount;
			params.height = Math.round(barHeight);
			statisticsImage[i].setLayoutParams(params);

			if (statistics[i] < minHot) {
				statisticsImage[i].setBackgroundResource(R.drawable.hot_line_blue);
			} else if (statistics[i] > maxHot) {
				statisticsImage[i].setBackgroundResource(R.drawable.hot_line_red);
			} else {
				statisticsImage[i].setBackgroundResource(R.drawable.hot_line_yellow);
			}
		}
	}
	/**
	 * The period field of the last record names the latest draw; nothing is shown for an empty
	 * list.
	 */
	private void showStatus() {
		if (mData.size() == 0)
			return;
		// 获得最后一期期号
		String lastPeriod = mData.get(mData.size() - 1).get("period").toString();
		mStatusText.setText("最后更新: " + lastPeriod + "期  ");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the two names must match.
		MobclickAgent.onPageStart("冷热数据");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("冷热数据");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	/**
	 * Reacts only to HTTP_ACTION broadcasts whose HTTP_UP extra is MSG_NEW_PERIOD or MSG_LIST,
	 * reloading up to 100 records and redrawing all three groups.
	 */
	private class Receiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			int type = intent.getExtras().getInt(StringInfo.HTTP_UP);
			if((type == StringInfo.MSG_NEW_PERIOD)||(type == StringInfo.MSG_LIST)){
				mData = mDatabaseHelper.showLottery(100);
				showAllHot();
			}			
		}
	}
	
}
