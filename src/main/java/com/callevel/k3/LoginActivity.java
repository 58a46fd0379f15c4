/*
 * Runs the login screen: it checks the entered username and password, posts them to the login
 * service, and reacts to the reply. The login button calls login(), which validates the input,
 * shows a progress dialog and calls startLogin(). startLogin() sends an OkHttp request
 * asynchronously, and its callbacks pass the reply or error to mHandler as a Message. mHandler
 * runs on the main thread, closes the dialog and acts on the status code. Screen rotation is
 * chosen from the menu-key dialog and stored in the shared-preferences file "config". On the next
 * start of this activity, setRotation() reads it back.
 */
package com.callevel.k3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.callevel.util.AndroidTools;
import com.callevel.util.CryptAES;
import com.callevel.util.Installation;
import com.callevel.util.StringInfo;
import com.callevel.util.UserSet;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class LoginActivity extends FragmentActivity {
	private EditText mUserName, mPassword;
	private Button mSignup, mSure;
	private LinearLayout mViewLayout;
	int screenWidth;
	int screenHeight;
	private Context mContext;
	private AlertDialog.Builder mBuilder;
	/**
	 * Filled by startLogin() when a request is sent and read by mHandler on success, which saves
	 * these values rather than the current text fields.
	 */
	private String mPhoneString, mPasswordString;
	/**
	 * The order matters: showListDialog() acts on the index of the tapped item, 0 to 2.
	 */
	private String[] mItem = new String[] { "切换横屏", "切换竖屏（90）", "切换竖屏（270）" };
	private boolean mFirstLoad = false, mMainActivityLoaded = false;
	private ProgressDialog mDialog = null;
	/**
	 * Created on the main thread, so OkHttp's background callbacks reach the UI through it.
	 * Whatever the message is, the progress dialog is dismissed first.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// 0 carries the response body from onResponse, and 1 carries the exception text from
			// onFailure.
			switch (msg.what) {
			case 0:
				try {
					String string = (String) msg.obj;
					JSONArray result = new JSONArray(string);
					// The status is the "back" field of the first JSON array element. A body that
					// is not a JSON array, or an empty array, throws and ends in the catch below.
					int status = result.optJSONObject(0).optInt("back");
					if (status == 0) {
						StringInfo.VIP = result.optJSONObject(0).optString("vip");
						// On status 0 the credentials and logged-in flags are saved before the
						// activity finishes and the app restarts.
						UserSet.setFirst(mContext, false);
						UserSet.setStatus(mContext, true);
						UserSet.setUsername(mContext, mPhoneString);
						UserSet.setPassword(mContext, mPasswordString);
						AndroidTools.showLongText(mContext, "登录成功！");
						LoginActivity.this.finish();
						AndroidTools.restart(mContext);
					} else if (status == 1) {
						AndroidTools.showLongText(mContext, "登录失败，请确定帐号密码是否正确!");
					} else if (status == 2) {
						AndroidTools.showLongText(mContext,
								"登录失败，请确定账号密码是否输入错误，如需帮助请" + StringInfo.PHONE);
					} else if (status == 999) {
						AndroidTools.showLongText(mContext,
								"该版本应用已停用，请升级新版，如需帮助请" + StringInfo.PHONE);
					} else {
						AndroidTools.showLongText(mContext, "登录失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					AndroidTools.showLongText(mContext, "登录失败");
				}
				break;
			case 1:
				String ret = (String) msg.obj;
				AndroidTools.showLongText(mContext, "网络连接失败：" + ret);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		mViewLayout = (LinearLayout) findViewById(R.id.login);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		mUserName = (EditText) findViewById(R.id.et_uname);
		mPassword = (EditText) findViewById(R.id.et_psw);
		mSignup = (Button) findViewById(R.id.bt_signup);
		mSignup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SignupActivity.class);
				mContext.startActivity(intent);
			}
		});
		((Button) findViewById(R.id.bt_forget)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ForgetActivity.class);
				mContext.startActivity(intent);
			}
		});
		mSure = (Button) findViewById(R.id.bt_login);
		mSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = mUserName.getText().toString().trim();
				String psw = mPassword.getText().toString().trim();
				// The fields are trimmed, so input made only of spaces counts as empty.
				if (name == null || name.length() == 0 || psw == null || psw.length() == 0) {
					AndroidTools.showLongText(mContext, "请填写完整再登录！");
				} else {
					// The fields are read and trimmed again here. The device id from Installation
					// is passed as imei, but login() does not forward it.
					login(mUserName.getText().toString().trim(),
							mPassword.getText().toString().trim(),
							Installation.id(mContext));
				}
			}
		});
		// Posted to the main looper so it runs shortly after onCreate returns. The layout is
		// rotated only if "Orientation" was stored as "landscape".
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				String state = AndroidTools.getSharedPreferences(mContext, "config", "Orientation");
				if ("landscape".equals(state)) {
					setRotation();
				}
			}
		};
		handler.postDelayed(runnable, 50);
	}

	@SuppressLint("NewApi")
	public void setRotation() {
		// The "landscape" key holds "90" or "270". Any other value, including a missing one, gives
		// 270.
		String state = AndroidTools.getSharedPreferences(mContext, "config", "landscape");
		if ("90".equals(state)) {
			mViewLayout.setRotation(90);
		} else {
			mViewLayout.setRotation(270);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		// Width and height are swapped because the rotated layout must fill the screen sideways.
		lp.width = screenHeight;
		lp.height = screenWidth;
		mViewLayout.setLayoutParams(lp);
		// This shifts the rotated layout back into view; for example, width 1920 and height 1080
		// give (1080 - 1920) / 2 = -420 pixels. Integer division drops any half pixel.
		mViewLayout.setTranslationY((screenHeight - screenWidth) / 2);
	}

	public void login(String userName, String passWord, String imei) {
		if (userName == null || userName.length() == 0) {
			AndroidTools.showShortText(mContext, "请输入用户名");
		} else {
			// The pattern allows 1 to 20 characters from two CJK ranges or word characters
			// (letters, digits, underscore). Together with the length check below, a valid
			// username has 6 to 20 characters.
			String regex = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(userName);
			if (!matcher.matches()) {
				AndroidTools.showShortText(mContext, "用户名不可以有特殊符号!");
			} else if (userName.length() < 6) {
				AndroidTools.showShortText(mContext, "请正确输入手机号");
			} else if (passWord.length() < 2) {
				AndroidTools.showShortText(mContext, "请正确输入密码");
			} else {
				// The dialog can be cancelled, but the request keeps running, and mHandler still
				// handles the reply.
				mDialog = ProgressDialog.show( // 弹出进度条
						mContext, null, "正在登录，请稍后..");
				mDialog.setCancelable(true);
				startLogin(userName, passWord);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登陆");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登陆");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the orientation dialog, and the event is still passed to the
		// superclass.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			showListDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showListDialog() {
		mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("请选择");
		mBuilder.setNegativeButton("取消", null);
		mBuilder.setItems(mItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Each choice writes the preferences, then finishes and restarts this activity so
				// that onCreate reads the new values.
				if (which == 0) {
					AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "portrait");
					LoginActivity.this.finish();
					Intent intent = new Intent(mContext, LoginActivity.class);
					LoginActivity.this.startActivity(intent);
				} else if (which == 1) {
					AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "landscape");
					AndroidTools.setSharedPreferences(mContext, "config", "landscape", "90");
					LoginActivity.this.finish();
					Intent intent = new Intent(mContext, LoginActivity.class);
					LoginActivity.this.startActivity(intent);
				} else if (which == 2) {
					AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "landscape");
					AndroidTools.setSharedPreferences(mContext, "config", "landscape", "270");
					LoginActivity.this.finish();
					Intent intent = new Intent(mContext, LoginActivity.class);
					LoginActivity.this.startActivity(intent);
				}
			}
		});
		mBuilder.create().show();
	}
	
	private void startLogin(String userName, String passWord) {
		try {
			FormEncodingBuilder formBody = new FormEncodingBuilder();
			formBody.add("username", CryptAES.AES_Encrypt(userName));
			formBody.add("password", CryptAES.AES_Encrypt(passWord));
			// The time is in whole seconds; for example, 1234567 ms gives "1234".
			String time = "" + System.currentTimeMillis() / 1000;
			formBody.add("time", time);
			// The key is the MD5 of time + username + password on the plain values, while the
			// fields themselves are sent AES-encrypted.
			formBody.add("key", AndroidTools.setMd5(time + userName + passWord));
			// These are stored before the call is queued so that mHandler can save them when
			// status 0 arrives.
			mPasswordString = passWord;
			mPhoneString = userName;
			Request request = new Request.Builder()
					.url(StringInfo.SERVICE_IP + StringInfo.TV_LOGIN)
					.post(formBody.build())
					.build();
			OkHttpClient mOkHttpClient = new OkHttpClient();
			
			Call call = mOkHttpClient.newCall(request);
			// enqueue returns at once; OkHttp calls onFailure or onResponse on a background
			// thread.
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
					// Any HTTP response, whatever its status code, is read in full and sent as
					// message 0. Only IOExceptions lead to message 1.
					msg.obj = response.body().string();
					mHandler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
