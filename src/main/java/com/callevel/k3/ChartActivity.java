/*
 * Base activity for the quick-three lottery pages. It loads recent draws from DatabaseHelper into
 * mData and shows them in a ListView through LotteryAdapter, whose extra last row is a
 * NewLotteryItem fed with face counts from the newest 40 draws. Subclasses supply layouts, row
 * filling, orientation and neighbouring pages through the abstract methods. A receiver for
 * StringInfo.HTTP_ACTION reloads mData when HttpService reports a new period or list, and forwards
 * timer ticks to the countdown row. The menu key opens a settings list, and an OkHttp version
 * check posts its result to mHandler, which may open an update dialog and start a download.
 */
package com.callevel.k3;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callevel.chart.NewLotteryItem;
import com.callevel.db.DatabaseHelper;
import com.callevel.service.HttpService;
import com.callevel.util.AndroidTools;
import com.callevel.util.Common;
import com.callevel.util.StringInfo;
import com.callevel.util.UserSet;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;
import com.update.ApkUpdateUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;

/****
 * 
 * @ClassName ChartActivity
 * @Description 所有快三页面的父类，主要项目的入口点
 */
public abstract class ChartActivity extends FragmentActivity {

	/**
	 * Text views of the draw row being bound. getView reassigns it for every data row, either from
	 * a new setTextViewList call or from the array cached in the row's second_tag, so
	 * getListViewItem always sees the current row's views.
	 */
	protected TextView[] mTextViewList;
	private Context mContext;
	/**
	 * Draw rows keyed by "period", "n1", "n2" and "n3". The last entry is read as the newest draw
	 * by getHotArray, kaijiangDialog and the initial selection.
	 */
	public List<Map<String, Object>> mData;
	private LotteryAdapter mAdapter;
	private DatabaseHelper mDatabaseHelper;
	private Receiver mReceiver;
	private ListView mListView;
	private TextView mName;
	/**
	 * Holder of the summary row. It is replaced each time getView builds the last row and stays
	 * null until then, which is why Receiver checks it before forwarding timer ticks.
	 */
	private NewLotteryItem mNewLotteryItem = null;
	private LinearLayout mViewLayout;
	private ImageView mAdimg;
	/**
	 * Display size captured in onCreate. setRotation swaps these two values so that a rotated
	 * layout fills the screen.
	 */
	int screenWidth;
	int screenHeight;
	private AlertDialog.Builder mBuilder;
	/**
	 * Menu labels whose indices match the which branches in showListDialog. setBoot overwrites the
	 * entry at index 7.
	 */
	private String[] mItem = {"切换横屏", "切换竖屏（90）","切换竖屏（270）", "省份选择", "设为默认页面",
			"重新获取号码", "获取安卓版彩票中奖助手","注销账户", "手动补号", "冷热数据" };
	private ProgressDialog mDialog = null;
	private Timer mTimer;
	private int mAd = 0;
	/**
	 * Stays "0" within this class. Only the value "1" suppresses the VIP prompt text and the
	 * non-VIP toasts.
	 */
	String mUmengValue = "0";

	boolean mBoot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(getLayoutResId());
		mContext = this;
		mDatabaseHelper = new DatabaseHelper(mContext);
		// The "h4" and "v11" pages load only the 20 newest draws, and every other page loads 100.
		if (getHome().equals("h4") || getHome().equals("v11")) {
			mData = mDatabaseHelper.showLottery(20);
		} else {
			mData = mDatabaseHelper.showLottery(100);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		mName = (TextView) findViewById(R.id.name);
		TextView textView = (TextView) findViewById(R.id.day);

		if (UserSet.getStatus(mContext)) {
			textView.setText("已使用软件第 " + StringInfo.DAY + " 天");
		} else {
			if (!mUmengValue.equals("1")) {
				textView.setText("申请VIP账号，更多页面等您体验！");
			} else {
				textView.setText(" ");
			}
		}
		TextView phoneTextView = (TextView) findViewById(R.id.phone);
		phoneTextView.setText(StringInfo.PHONE);

		mViewLayout = (LinearLayout) findViewById(R.id.view);

		mAdapter = new LotteryAdapter();
		mListView = (ListView) findViewById(R.id.listview);
		// After 50 ms the adapter is attached and the list is scrolled to count - 2. With 100 rows
		// the count is 101, so the selection is 99, the newest draw, with the summary row below
		// it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.setAdapter(mAdapter);
				mListView.setSelection(mAdapter.getCount() - 2);
				// 0 表示横向显示，需要旋转布局
				if (getDirection() == 0)
					setRotation();
			}
		}, 50);
		// Registered here and unregistered in onDestroy, so reloads happen only while the activity
		// exists.
		mReceiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(StringInfo.HTTP_ACTION);
		registerReceiver(mReceiver, intentFilter);

		mName.setText(StringInfo.PROVINCE_NAME + "快3");
		// Runs asynchronously. Its result arrives later through mHandler.
		checkVersion();
	}

	@SuppressLint("NewApi")
	public void setRotation() {
		// Rotates by 90 degrees only when the stored "landscape" value is "90", and by 270
		// otherwise, including when the value is unset.
		if ("90".equals(AndroidTools.getSharedPreferences(mContext, "config",
				"landscape"))) {
			mViewLayout.setRotation(90f);
		} else {
			mViewLayout.setRotation(270f);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		// Width and height are swapped so the rotated view covers the screen. For a 1080x1920
		// display the layout becomes 1920 wide and 1080 tall, and it is shifted down by (1920 -
		// 1080) / 2 = 420 px to recentre it.
		params.width = screenHeight;
		params.height = screenWidth;
		mViewLayout.setLayoutParams(params);
		mViewLayout.setTranslationY((screenHeight - screenWidth) / 2);
	}

	protected void onResume() {
		super.onResume();
		// getHome() is the page name, so analytics start and end events pair up per subclass.
		MobclickAgent.onPageStart(getHome());
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getHome());
		MobclickAgent.onPause(this);
	}

	public void onDestroy() {
		super.onDestroy();

		// The null check and the reset ensure the receiver is unregistered at most once.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	/**
	 * Counts how often each face 1 to 6 appears in the newest 40 draws, with face v stored at
	 * hot[v - 1]. Any exception stops the loop and returns the counts gathered so far. With only
	 * 25 rows, for example, the 26th step calls mData.get(-1), the exception is swallowed, and 25
	 * draws have been counted.
	 */
	public int[] getHotArray() {
		int[] hot = new int[6];
		try {
			for (int i = 0; i < 40; i++) {
				int[] hm = new int[] {
						(int) mData.get(mData.size() - 1 - i).get("n1"),
						(int) mData.get(mData.size() - 1 - i).get("n2"),
						(int) mData.get(mData.size() - 1 - i).get("n3") };
				for (int j = 0; j < 3; j++) {
					hot[hm[j] - 1]++;
				}
			}
		} catch (Exception e) {
		}
		return hot;
	}

	/**
	 * Every key is still passed to super, so default handling such as Back keeps working after the
	 * custom cases.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
                showListDialog();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (UserSet.getStatus(mContext)) {
					startActivity(new Intent(mContext, getPreviousView()));
				} else {
					if (!mUmengValue.equals("1")) {
						AndroidTools.showShortText(mContext, "您当前不是VIP用户，无法查看其他页面。");
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (UserSet.getStatus(mContext)) {
					startActivity(new Intent(mContext, getNextView()));
				} else {
					if (!mUmengValue.equals("1")) {
						AndroidTools.showShortText(mContext, "您当前不是VIP用户，无法查看其他页面。");
					}
				}
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 弹出dialog
	private void showListDialog() {
		// Users whose status is not set get a login button in place of cancel.
		mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("请选择");

		if (!UserSet.getStatus(mContext)) {
			mBuilder.setNegativeButton("登陆", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}
			});
		} else {
			mBuilder.setNegativeButton("取消", null);
		}
		mBuilder.setItems(mItem, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Each orientation branch writes the "config" preferences and then calls
				// AndroidTools.restart, so the stored values take effect on the next creation.
				if (which == 0) {
					AndroidTools.setSharedPreferences(mContext, "config",
							"Orientation", "portrait");
					AndroidTools.restart(getBaseContext());
				} else if (which == 1) {
					AndroidTools.setSharedPreferences(mContext, "config",
							"Orientation", "landscape");
					AndroidTools.setSharedPreferences(mContext, "config",
							"landscape", "90");
					AndroidTools.restart(getBaseContext());
				} else if (which == 2) {
					AndroidTools.setSharedPreferences(mContext, "config",
							"Orientation", "landscape");
					AndroidTools.setSharedPreferences(mContext, "config",
							"landscape", "270");
					AndroidTools.restart(getBaseContext());
				} else if (which == 3) {
					FragmentManager manager = getSupportFragmentManager();
					ChooseProvinceDialog cpd = new ChooseProvinceDialog();
					cpd.show(manager, "choose_province");
				} else if (which == 4) {
					AndroidTools.setSharedPreferences(mContext, "config",
							"home", getHome());
					AndroidTools.showLongText(mContext, "已经设置为默认页面！");
				} else if (which == 5) {
					// The cancelable progress dialog stays up until Receiver dismisses it when
					// HttpService reports a new period or list.
					mDialog = ProgressDialog.show(mContext,
							null,
							"正在读取数据，请稍后..");
					mDialog.setCancelable(true);
					startService();
				} else if (which == 6) {
					Intent intent = new Intent(mContext, WebActivity.class);
					intent.putExtra("url", "http://lottery-helper.example/helper.php");
					startActivity(intent);
				}
				else if (which == 7) {
					// Clears the stored status and restarts the app, so the next screen runs as a
					// non-VIP user.
					UserSet.setStatus(mContext,false);
					AndroidTools.showShortText(mContext, "账户已退出,请重新登录");
					AndroidTools.restart(mContext);
				}
				else if (which == 8){
					Intent intent = new Intent(mContext, AddLotteryActivity.class);
					startActivity(intent);
				}
				else if (which == 9){
					Intent intent = new Intent(mContext, HotActivity.class);
					startActivity(intent);
				}
			}

		});
		mBuilder.create().show();
	}

	/**
	 * Reads the boolean "boot" from the "setting" preferences and relabels menu entry 7. The
	 * change is visible the next time showListDialog builds the list.
	 */
	public void setBoot() {
		mBoot = AndroidTools.getSharedPreferencesBoolean(mContext, "setting",
				"boot");
		if (mBoot) {
			mItem[7] = "关闭开机启动";
		} else {
			mItem[7] = "设为开机启动";
		}
	}

	/**
	 * Stops any running instance before the static mLastPeriod is reset and the table is cleared.
	 * The new instance therefore starts from period 0 and an empty database.
	 */
	private void startService() {
		if (isServiceRunning(mContext)) {
			stopService(new Intent(mContext, HttpService.class));
		}
		HttpService.mLastPeriod = 0;
		mDatabaseHelper.clearDb();
		Intent intent = new Intent(mContext, HttpService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
	}

	/**
	 * Matches running services by fully qualified class name. Integer.MAX_VALUE places no cap on
	 * the number of services scanned.
	 */
	public static boolean isServiceRunning(Context mContext) {
		ActivityManager manager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.callevel.service.HttpService"
					.equals(service.service.getClassName()))
				return true;
		}
		return false;
	}

	protected abstract int getLayoutResId();

	/**
	 * 0 marks a page drawn rotated to landscape. It selects setRotation in onCreate and the
	 * rotated layout in kaijiangDialog.
	 */
	protected abstract int getDirection();

	/**
	 * Page key that decides the row count (20 or 100), the analytics page name and the value saved
	 * as the default page.
	 */
	protected abstract String getHome();

	protected abstract int getListItemResId();

	// 填充子类的每一项数据
	protected abstract void getListViewItem(int position, View convertView,
											LotteryAdapter adapter);

	protected abstract int getNewItemResId();

	protected abstract void setTextViewList(View view);

	protected abstract int getTextViewCount();

	/**
	 * The previous and next activity classes are opened by D-pad left and right for users whose
	 * status is set.
	 */
	protected abstract Class getPreviousView();

	protected abstract Class getNextView();

	/**
	 * Handles broadcasts from HttpService keyed by the HTTP_UP extra. A new period or list
	 * dismisses the progress dialog, reloads mData, rebuilds the list and shows the draw dialog
	 * unless StringInfo.VIP is "1". A timer tick only refreshes the countdown.
	 */
	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int s = intent.getExtras().getInt(StringInfo.HTTP_UP);
			if ((s == StringInfo.MSG_NEW_PERIOD)
					|| (s == StringInfo.MSG_LIST)) {
				if ((mDialog != null) && (mDialog.isShowing())) {
					mDialog.dismiss();
				}
				if (getHome().equals("h4") || getHome().equals("v11")) {
					mData = mDatabaseHelper.showLottery(20);
				} else {
					mData = mDatabaseHelper.showLottery(100);
				}
				// A fresh adapter is set so every row, including the summary row, is rebuilt from
				// the reloaded mData.
				mAdapter = new LotteryAdapter();
				mListView.setAdapter(mAdapter);
				mListView.setSelection(mAdapter.getCount() - 2);
				if(!StringInfo.VIP.equals("1")){
					kaijiangDialog();
				}
			} else if (s == StringInfo.MSG_TIMER) {
				if (mNewLotteryItem != null)
					mNewLotteryItem.showLeftTime();
			}
		}
	}

	// 子类的ListAdapter
	protected class LotteryAdapter extends ArrayAdapter<Integer> {
		/**
		 * No items are handed to ArrayAdapter. getCount and getView read mData directly.
		 */
		public LotteryAdapter() {
			super(mContext, android.R.layout.simple_list_item_1);
		}

		@Override
		public int getCount() {
			// One extra position is added for the summary row, so 20 draws give 21 rows. An empty
			// mData gives 0, so no summary row is shown.
			if (mData.size() == 0) {
				return 0;
			} else {
				return mData.size() + 1;
			}
		}

		@SuppressLint({ "InflateParams", "ResourceAsColor" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				if (position == getCount() - 1) {
					convertView = LayoutInflater.from(getContext()).inflate(
							getNewItemResId(), null);
					convertView.setTag(R.id.first_tag, 1);
					if (getHome().equals("h4") || getHome().equals("v11")) {
						mNewLotteryItem = new NewLotteryItem(convertView, false);
					} else {
						mNewLotteryItem = new NewLotteryItem(convertView, true);
					}
					convertView.setTag(R.id.second_tag, mNewLotteryItem);
				} else {
					convertView = LayoutInflater.from(getContext()).inflate(
							getListItemResId(), null);
					convertView.setTag(R.id.first_tag, 2);
					mTextViewList = new TextView[getTextViewCount()];
					setTextViewList(convertView);
					convertView.setTag(R.id.second_tag, mTextViewList);
				}
			} else {
				if (position == getCount() - 1) {
					convertView = LayoutInflater.from(getContext()).inflate(
							getNewItemResId(), null);
					convertView.setTag(R.id.first_tag, 1);
					if (getHome().equals("h4") || getHome().equals("v11")) {
						mNewLotteryItem = new NewLotteryItem(convertView, false);
					} else {
						mNewLotteryItem = new NewLotteryItem(convertView, true);
					}
					convertView.setTag(R.id.second_tag, mNewLotteryItem);
				} else {
					if (((Integer) convertView.getTag(R.id.first_tag)) == 1) {
						convertView = LayoutInflater.from(getContext()).inflate(
								getListItemResId(), null);
						convertView.setTag(R.id.first_tag, 2);
						mTextViewList = new TextView[getTextViewCount()];
						setTextViewList(convertView);
						convertView.setTag(R.id.second_tag, mTextViewList);
					} else {
						mTextViewList = (TextView[]) convertView
								.getTag(R.id.second_tag);
					}
				}
			}

			if (position == getCount() - 1) {
				// The summary row receives the face counts from getHotArray over 40 draws.
				mNewLotteryItem.setLottery(getHotArray(), 40);
			} else {
				String s = mData.get(position).get("period").toString();

				// Shows the last two characters of the period, so "1234567" displays as "67". The
				// period must have at least two characters.
				mTextViewList[0].setText(s.substring(s.length() - 2,
						s.length()));
				getListViewItem(position, convertView, this);
			}
			return convertView;
		}
	}

	/**
	 * OkHttp invokes these callbacks off the main thread, so both outcomes are posted to mHandler.
	 * A failure uses what 1 with the exception text, and a success uses what 0 with the body
	 * string.
	 */
	public void checkVersion() {
		try{
			OkHttpClient mOkHttpClient = new OkHttpClient();
			Request request = new Request.Builder()
					.url(StringInfo.FILE_IP + StringInfo.VERSION_CHECK)
					.build();
			Call call  = mOkHttpClient.newCall(request);
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = e.toString();
					mHandler.sendMessage(msg);

				}

				@Override
				public void onResponse(Response response) throws IOException {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = response.body().string();
					mHandler.sendMessage(msg);
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Created during construction on the main thread, so UI work from the network callbacks runs
	 * there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					AndroidTools.showLongText(mContext,"网络连接失败："+ msg.obj);
					break;
				case 0:
					try {
						String result = (String) msg.obj;
						JSONArray array = new JSONArray(result);
						// Only the first object of the JSON array is read. For example, a server
						// code of 12 against an installed 11 opens the dialog, while equal codes
						// do nothing. Parse errors are printed and ignored.
						int vCode = array.optJSONObject(0).optInt("version_code");
						if (vCode > AndroidTools.getVersionCode(mContext)) {
							String content = array.optJSONObject(0).optString("version_info");// 更新内容
							String name = array.optJSONObject(0).optString("version_name");//版本号
							String size = array.optJSONObject(0).optString("version_size");
							String url = array.optJSONObject(0).optString("url");
							boolean force = array.optJSONObject(0).optBoolean("force");
							showUpDialog(name,content,size,url,force);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	private void showUpDialog(String name, String content,String size,String url, boolean isForce) {
		View view = getLayoutInflater().inflate(R.layout.bmob_update_dialog, null);
		boolean wifi = AndroidTools.isWifi(mContext);
		ImageView ivTip = (ImageView) view.findViewById(R.id.bmob_update_wifi_indicator);
		TextView tvContent = (TextView) view.findViewById(R.id.bmob_update_content);
		Button btnOk = (Button) view.findViewById(R.id.bmob_update_id_ok);
		Button btnCancel = (Button) view.findViewById(R.id.bmob_update_id_cancel);
		// Off Wi-Fi, the text gains a data-usage warning and the Wi-Fi indicator is shown.
		if (!wifi) {
			tvContent.setText("当前为非wifi环境,请确保流量是否足够更新 \n\n最新版本:" + name + "\n更新大小:" + size + " \n\n更新内容:\n" + content);
			ivTip.setVisibility(View.VISIBLE);
		} else {
			tvContent.setText("最新版本:" + name + "\n更新大小:" + size  + " \n\n更新内容:\n" + content);
			ivTip.setVisibility(View.GONE);
		}
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		dialog.setContentView(view);
		// A forced update hides cancel and blocks Back dismissal. The OK button starts a download
		// without dismissing the dialog.
		if(isForce){
			btnCancel.setVisibility(View.GONE);
			dialog.setCancelable(false);
		}
		dialog.show();
		// 下载回调
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download(v, url);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();// 取消
			}
		});
	}

	/**
	 * 显示使用设置下载管理
	 */
	private void showDownloadSetting() {
		String packageName = "com.android.providers.downloads";
		Intent intent = new Intent(
				android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + packageName));
		// Starting the intent only when some activity resolves it avoids an
		// ActivityNotFoundException.
		if (intentAvailable(intent)) {
			startActivity(intent);
		}
	}

	private boolean intentAvailable(Intent intent) {
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * 判断下载管理是否可用
	 */
	private boolean canDownloadState() {
		// Any lookup exception, such as a missing package, counts as unavailable. Only the three
		// disabled states return false, so enabled or default states return true.
		int state = -1;
		try {
			state = this.getPackageManager().getApplicationEnabledSetting(
					"com.android.providers.downloads");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
				|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
				|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
			return false;
		}
		return true;
	}

	/**
	 * 下载
	 * 
	 * @param view
	 * @param url
	 */
	public void download(View view, String url) {
		// If the download provider is disabled, the user is sent to its settings page and no
		// download starts.
		if (!canDownloadState()) {
			Toast.makeText(this, "下载服务不可用,请您启用", Toast.LENGTH_SHORT).show();
			showDownloadSetting();
			return;
		}
		Toast.makeText(mContext, "正在下载,喝杯茶,休息下,马上就好!", Toast.LENGTH_LONG)
				.show();
		ApkUpdateUtils.download(this, url,  getResources().getString(R.string.app_name));
	}

	/**
	 * Holds the one draw dialog at a time. kaijiangDialog checks it to avoid stacking dialogs.
	 */
	Dialog mLotteryDialog = null;

	@SuppressLint("NewApi")
	public void kaijiangDialog(){
		// Repeated broadcasts while the dialog is showing are ignored.
		if(mLotteryDialog != null && mLotteryDialog.isShowing())return;
		View view = this.getLayoutInflater().inflate(
				R.layout.dialog_lottery_info, null);
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.view);
		int size = mData.size();
		// Shows the newest draw, which is the last entry of mData.
		String n1 = mData.get(size - 1).get("n1").toString();
		String n2 = mData.get(size - 1).get("n2").toString();
		String n3 = mData.get(size - 1).get("n3").toString();
		String period = mData.get(size - 1).get("period").toString();

		TextView textView = (TextView) view.findViewById(R.id.text_period);
		TextView textView1 = (TextView) view.findViewById(R.id.text_view_1);
		TextView textView2 = (TextView) view.findViewById(R.id.text_view_2);
		TextView textView3 = (TextView) view.findViewById(R.id.text_view_3);

		textView.setText("第" + period + "期开奖结果");
		textView1.setText(n1);
		textView2.setText(n2);
		textView3.setText(n3);
		if (getDirection() == 0) {

			// On rotated pages the 300x500 dp box is swapped to 500 wide and 300 tall, then
			// shifted by (500 - 300) / 2 = 100 dp, in pixels, to recentre it.
			int width = (int) Common.dip2px(mContext, 300);
			int height = (int) Common.dip2px(mContext, 500);
			if ("90".equals(AndroidTools.getSharedPreferences(mContext,
					"config", "landscape"))) {
				linearLayout.setRotation(90f);
				linearLayout.setTranslationY((height - width) / 2);
			} else {
				linearLayout.setRotation(270f);
				linearLayout.setTranslationY((height - width) / 2);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			params.width = height;
			params.height = width;
			linearLayout.setLayoutParams(params);

		}
		mLotteryDialog = new Dialog(mContext, R.style.testDialog);
		mLotteryDialog.setContentView(view);
		mLotteryDialog.setCanceledOnTouchOutside(true); 
		mLotteryDialog.setCancelable(true);
		mLotteryDialog.show();
		Button button = (Button) view.findViewById(R.id.sure);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLotteryDialog.dismiss();
			}
		});
		
		// Auto-dismisses after 30 seconds if the dialog is still showing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mLotteryDialog != null){
					if(mLotteryDialog.isShowing()){
						mLotteryDialog.dismiss();
					}
				}
			}
		}, 30000);

	}

}
