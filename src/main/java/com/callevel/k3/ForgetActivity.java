/*
 * Lets a user reset a password with a phone number and an SMS code. The send-code button checks
 * for an 11-digit number, blocks repeat taps through mCheck, and posts an encrypted JSON request.
 * The submit button checks the phone, the code and both password fields before it posts the reset
 * form. Both requests run asynchronously through OkHttp and report back through mHandler, where
 * what 0, 1 and 2 mean reset reply, network failure and SMS reply. On success the phone and
 * password are stored in the user preferences and the screen closes; the menu key offers a rotated
 * landscape mode.
 */
package com.callevel.k3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.callevel.util.StringInfo;
import com.callevel.util.TimeCountUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgetActivity extends Activity {
	private Context mContext;
	/**
	 * True from the moment a code request is sent until one of its callbacks runs; while it is
	 * set, a tap on the send-code button only shows a toast.
	 */
	private boolean mCheck = false;
	private ProgressDialog mDialog;
	private EditText mPhone;
	private EditText mCode;
	private EditText mPassword;
	private EditText mPassword2;
	private Button mSendCode;
	private Button mSignup;
	private LinearLayout mViewLayout;
	int screenWidth,screenHeight;
	/**
	 * mPhoneString and mPasswordString are filled by startReset just before the request, so the
	 * handler saves exactly the values that were submitted.
	 */
	private String mPhoneString;
	private String mPasswordString;
	private AlertDialog.Builder mBuilder;
	/**
	 * Indexes 0, 1 and 2 select portrait, landscape at 90 degrees and landscape at 270 degrees in
	 * showListDialog.
	 */
	private String mItem[] = { "切换横屏", "切换竖屏（90）", 
 			"切换竖屏（270）"};
	/**
	 * Runs on the main thread, and the OkHttp callbacks post here from their background thread so
	 * that toasts and finish happen on the UI thread. Any open progress dialog is closed first,
	 * whatever the message.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if((mDialog != null)&&(mDialog.isShowing())){   
				mDialog .dismiss();   
			 }
			switch (msg.what) {
			case 0:
				try {
					String result = (String)msg.obj;
					JSONArray json = new JSONArray(result);
					// The reply is a JSON array whose first object holds back, where 0 means
					// success, and msg; a reply that fails to parse is only logged.
					int status = json.optJSONObject(0).optInt("back");
					if(0==status){
						// Stored under the user preferences so that the saved login matches the
						// new password.
						AndroidTools.setSharedPreferences(mContext, "user", "username", mPhoneString);
						AndroidTools.setSharedPreferences(mContext, "user", "password", mPasswordString);
						AndroidTools.showLongText(mContext, "密码重置成功！");
						ForgetActivity.this.finish();
					}else{
						String message = json.optJSONObject(0).optString("msg");
						AndroidTools.showLongText(mContext, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				AndroidTools.showLongText(mContext, "网络连接失败："+msg.obj);
				break;
			case 2:
				try {
					String result = (String)msg.obj;
					// A reply containing OK counts as success and starts a countdown of 60000 ms
					// with 1000 ms ticks bound to the send-code button; any other reply is parsed
					// as the JSON error array.
					if(result.contains("OK")){
						TimeCountUtil timeCount = new TimeCountUtil(ForgetActivity.this,60000,1000, mSendCode);
						timeCount.start();
						AndroidTools.showLongText(mContext, "验证码发送成功，请查收");
					}else{
						JSONArray json = new JSONArray(result);
						int status = json.optJSONObject(0).optInt("back");
						if(0!=status){
							String message = json.optJSONObject(0).optString("msg");
							AndroidTools.showLongText(mContext, message);
						}
					}
				} catch (Exception e) {
					// Reached on a reply that is not JSON or is an empty array, where
					// optJSONObject(0) returns null.
					e.printStackTrace();
					AndroidTools.showLongText(mContext, "验证码发送失败,请稍后重试");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		mContext = this;
		initViews();
		init();
		// The screen size is read here so the delayed setRotation can swap width and height.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Rotation is applied 50 ms later, and only when the config preference Orientation is
		// landscape.
		new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			if("landscape".equals(AndroidTools.getSharedPreferences(mContext, "config", "Orientation")))
					setRotation();
    		}
    	}, 50);
	}
	/**
	 * Turns the root layout sideways. It rotates 90 degrees when the config preference landscape
	 * is 90 and 270 degrees for any other value, sizes the layout with width and height swapped,
	 * and shifts it down to keep it centred. On a 1080x1920 screen the layout becomes 1920 wide
	 * and 1080 high and moves down by (1920-1080)/2 = 420 px.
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
	private void initViews(){	
		mViewLayout = (LinearLayout)this.findViewById(R.id.login);
		//手机号
		mPhone = (EditText)findViewById(R.id.et_uname);
		//验证码
		mCode = (EditText)findViewById(R.id.code_input);
		//密码
		mPassword = (EditText)findViewById(R.id.et_psw);
		mPassword2 = (EditText)findViewById(R.id.et_psw2);
		//发送验证码
		mSendCode = (Button)findViewById(R.id.get_code);
		mSendCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
				if(mCheck){
					AndroidTools.showShortText(mContext, "喝口茶，休息下再点击");
					return;
				}else{
					String phone = mPhone.getText().toString().trim();
					// Only the length is checked here; the digits themselves are not validated
					// before sending.
					if(11==phone.length()){
						mCheck = true;
						sendSMS(phone);	
					}else{
						AndroidTools.showLongText(mContext, "请输入11位手机号码！");
					}
				}
			}
		});
		//提交重置密码
		mSignup = (Button)findViewById(R.id.bt_signup);
		mSignup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = mPhone.getText().toString().trim();
				if(11!=phone.length()){
					AndroidTools.showLongText(mContext, "请输入11位手机号码！");
					return;
				}
				String code = mCode.getText().toString().trim();
				// A code of 4 or 6 characters passes; any other length stops here.
				if((4!=code.length())&&(6!=code.length())){
					AndroidTools.showLongText(mContext, "请输入正确的验证码！");
					return;
				}
				String password = mPassword.getText().toString().trim();
				if((6<=password.length())&&(20>=password.length())){
					String password2 = mPassword2.getText().toString().trim();
					if((6<=password2.length())&&(20>=password2.length())){
						if(password.equals(password2)){
							// Accepts word characters (letters, digits, underscore) and CJK
							// ideographs. The length rule is enforced above, so this test only
							// rejects symbols and inner spaces.
							String regEx="^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$";
							Pattern p = Pattern.compile(regEx);
							Matcher m = p.matcher(password);
							if(m.matches()){
								//由手机号各位数字和日期算出的本地校验码不作凭据，验证码一律由服务器核对
			                    int n1 = Integer.parseInt(phone.substring(0, 1));
			                    int n2 = Integer.parseInt(phone.substring(1, 2));
			                    int n3 = Integer.parseInt(phone.substring(2, 3));
			                    int n4 = Integer.parseInt(phone.substring(3, 4));
			                    int n5 = Integer.parseInt(phone.substring(4, 5));
			                    int n6 = Integer.parseInt(phone.substring(5, 6));
			                    int n7 = Integer.parseInt(phone.substring(6, 7));
			                    int n8 = Integer.parseInt(phone.substring(7, 8));
			                    int n9 = Integer.parseInt(phone.substring(8, 9));
			                    int n10 = Integer.parseInt(phone.substring(9, 10));
			                    int n11 = Integer.parseInt(phone.substring(10, 11));	                    
			                    String tempValue = ""+(n1+n2+n3+n4+n5+n6+n7+n8+n9+n10+n11);
			                    tempValue = tempValue.substring(tempValue.length()-1, tempValue.length());
			                    if(tempValue.equals("0")){
			                    	tempValue = "1";
			                    }
			                    int days = 0;
			                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			                    try {
			                        Date dateStart =sdf.parse("2017-06-05");
			                        Date dateNow = new Date();                  
			                        days = (int) ((dateNow.getTime()-dateStart.getTime())/(1000 * 3600 * 24));
			                    } catch (Exception e) {
			                        e.printStackTrace();
			                    }
			                    int dayValue = days%10;                   
			                    String keyCode = tempValue + n10 + dayValue + n5 + n2 + n7;
			                    // The dialog opens before the call and mHandler closes it on any
			                    // reply or failure; setCancelable lets the user dismiss it early.
			                    mDialog = ProgressDialog.show(mContext, null, "正在提交服务器，请稍后..");
				 				mDialog.setCancelable(true);
			                    if(keyCode.equals(code)){
									startReset(phone,password,AndroidTools.getVersionCode(mContext),code,0);
			                    }else{
									startReset(phone,password,AndroidTools.getVersionCode(mContext),code,0);
			                    }	
							}else{
								AndroidTools.showShortText(mContext, "密码不可以有特殊符号!");
							}
						}else{
							AndroidTools.showLongText(mContext, "请确认俩次密码是否输入一致！");
						}
					}else{
						AndroidTools.showLongText(mContext, "请确认密码二次输入6-20位密码！");
					}
				}else{
					AndroidTools.showLongText(mContext, "请输入6-20位密码！");
				}
			}
		});
	}
	private void init(){
		
	}
	/**
	 * Posts the reset form to SERVICE_IP plus TV_FORGET. Phone and password pass through
	 * CryptAES.AES_Encrypt, while code and type are sent as plain text. key is AndroidTools.setMd5
	 * over the time string followed by the raw phone and password. The reply body reaches mHandler
	 * as what 0, and a failure arrives as what 1 carrying the exception text.
	 */
	private void startReset(String phone,String password,int version,String code,int type){
		try {
			FormEncodingBuilder formBody = new FormEncodingBuilder();
			formBody.add("username",CryptAES.AES_Encrypt(phone));
			formBody.add("password", CryptAES.AES_Encrypt(password));
			formBody.add("code", code);
			formBody.add("type", ""+type);
			// Seconds rather than milliseconds; this single string is sent as time and also fed
			// into key, so both must come from it.
			String currentTime = ""+ System.currentTimeMillis()/1000;
			formBody.add("time", currentTime);
			formBody.add("key", AndroidTools.setMd5(currentTime+phone+password));
			mPasswordString = password;
			mPhoneString = phone;
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder()
	                .url(StringInfo.SERVICE_IP + StringInfo.TV_FORGET)
	                .post(formBody.build())
	                .build();
			client.newCall(request).enqueue(new Callback() {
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a JSON object holding phone, type 1 and the time in seconds. It sends that object
	 * encrypted as json and puts AndroidTools.setMd52 of the plain JSON text in sign. Both
	 * callbacks clear mCheck before posting what 1 or 2, which allows the next tap.
	 */
	public void sendSMS(String phone){
		try {
			FormEncodingBuilder formBody = new FormEncodingBuilder();
			JSONObject json = new JSONObject();
			json.put("phone", phone);
			json.put("type", 1);
			json.put("time", System.currentTimeMillis()/1000);
			String j = json.toString();
			formBody.add("json", CryptAES.AES_Encrypt(j));
			formBody.add("sign", AndroidTools.setMd52(j));
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(StringInfo.SERVICE_IP + StringInfo.SEND_SMS)
	                .post(formBody.build()).build();
			client.newCall(request).enqueue(new Callback() {				
				@Override
	            public void onFailure(Request request, IOException e) {
					mCheck = false;
					Message msg = new Message();
					msg.what = 1;
					msg.obj = e.toString();
					mHandler.sendMessage(msg);
	            }	
	            @Override
	            public void onResponse(Response response) throws IOException {
	            	mCheck = false;
	            	Message msg = new Message();
					msg.what = 2;
					msg.obj = response.body().string();
					mHandler.sendMessage(msg);
	            }
	        });		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The menu key opens the orientation list, and the event is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU){
			showListDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each choice writes the config preferences, finishes this screen and starts a new instance,
	 * so onCreate runs again and reads the new setting.
	 */
	private void showListDialog() {
		mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("请选择");
		mBuilder.setNegativeButton("取消", null);
		mBuilder.setItems(mItem, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "portrait");
					ForgetActivity.this.finish();
					Intent intent = new Intent(mContext, ForgetActivity.class);  
			    	//启动
			    	startActivity(intent);   
				}else if (which == 1) {
					AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "landscape");
					AndroidTools.setSharedPreferences(mContext, "config", "landscape", "90");
					ForgetActivity.this.finish();
					Intent intent = new Intent(mContext, ForgetActivity.class);  
			    	//启动
			    	startActivity(intent);
				}else if (which == 2) {
					AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "landscape");
					AndroidTools.setSharedPreferences(mContext, "config", "landscape", "270");
					ForgetActivity.this.finish();
					Intent intent = new Intent(mContext, ForgetActivity.class);  
			    	//启动
			    	startActivity(intent);
				}
			}
		});
		mBuilder.create().show();
	}
}
