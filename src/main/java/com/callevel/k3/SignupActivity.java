/*
 * Runs the phone sign-up screen: it checks the form, asks the server for an SMS code and posts the
 * sign-up request, then on success stores the account and restarts the app. OkHttp callbacks run
 * off the main thread, so they hand results to mHandler as messages: 0 is the sign-up reply, 1 is
 * a network failure and 2 is the SMS reply. startSignup must set mPhoneString and mPasswordString
 * before the reply arrives, because the handler saves them on success. A menu-key dialog stores an
 * orientation choice and relaunches the activity; onCreate reads that choice back and calls
 * setRotation to turn the layout.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.callevel.util.AndroidTools;
import com.callevel.util.CryptAES;
import com.callevel.util.StringInfo;
import com.callevel.util.TimeCountUtil;
import com.callevel.util.UserSet;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignupActivity extends FragmentActivity{
    private Context mContext;
    private LinearLayout mViewLayout;
    /**
     * Read once in onCreate from the UMENG_CHANNEL meta-data and sent as the source field of every
     * sign-up request.
     */
    private String mSource;     //渠道
    /**
     * Captured in onCreate and used by setRotation, which swaps width and height for the rotated
     * layout.
     */
    int screenHeight;           //屏高
    int screenWidth;            //屏宽
    private Button mSendCode, mSignup;
    private EditText mPhone, mCode, mPassword, mPassword2;
    private ProgressDialog mDialog;
    /**
     * Blocks repeat taps on the send-code button. It is set true before sendSMS and set back to
     * false in both OkHttp callbacks.
     */
    private boolean mCheck = false;
    /**
     * The phone and password from the last sign-up request, kept so the handler can save them to
     * UserSet when the server accepts.
     */
    private String mPasswordString, mPhoneString;
    private AlertDialog.Builder mBuilder;
    /**
     * Menu entries; the index picked maps to the orientation preferences written in
     * showListDialog.
     */
    private String[] mItem = {"切换横屏","切换竖屏（90）","切换竖屏（270）"};

    /**
     * Created on the main thread, so messages sent from OkHttp worker threads are handled on the
     * UI thread, where toasts and dialogs can be touched.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            // Any message ends the wait, so the progress dialog is closed first whatever the
            // result.
            if(mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            switch (msg.what){
                case 0:
                    try {
                        String data = (String)msg.obj;
                        JSONArray dataArray = new JSONArray(data);
                        // The reply is a JSON array whose first object holds back; 0 means success
                        // and any other value comes with a msg text to show.
                        int back = dataArray.optJSONObject(0).optInt("back");
                        if(back == 0){
                            String vip = dataArray.optJSONObject(0).optString("vip");
                            StringInfo.VIP = vip;
                            // Marks the user as no longer first-run and logged in with the new
                            // credentials, then finishes this screen and restarts the app so it
                            // starts again in the logged-in state.
                            UserSet.setFirst(mContext, false);
                            UserSet.setStatus(mContext, true);
                            UserSet.setUsername(mContext, mPhoneString);
                            UserSet.setPassword(mContext, mPasswordString);
                            AndroidTools.showLongText(mContext,"注册成功！");
                            SignupActivity.this.finish();
                            AndroidTools.restart(mContext);
                        }else{
                            String msg1 = dataArray.optJSONObject(0).optString("msg");
                            AndroidTools.showLongText(mContext,msg1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AndroidTools.showLongText(mContext,"注册失败");
                    }
                    break;
                case 1:
                    // Comes from either request's onFailure and carries the IOException text.
                    String data1 = (String)msg.obj;
                    AndroidTools.showLongText(mContext,"网络连接失败："+data1);
                    break;
                case 2:
                    try {
                        String ret = (String)msg.obj;
                        // Any reply containing OK counts as sent. The button then gets a 60000 ms
                        // TimeCountUtil with 1000 ms steps.
                        if(ret.contains("OK")){     //成功
                            TimeCountUtil timeCountUtil = new TimeCountUtil(SignupActivity.this, 60000, 1000, mSendCode);
                            timeCountUtil.start();
                            AndroidTools.showLongText(mContext,"验证码发送成功，请查收");
                        }else{
                            JSONArray dataArray = new JSONArray(ret);
                            int back1 = dataArray.optJSONObject(0).optInt("back");
                            // A parsed reply with back equal to 0 but no OK text shows nothing.
                            if(back1 != 0){
                                String msg1 = dataArray.optJSONObject(0).optString("msg");
                                AndroidTools.showLongText(mContext,msg1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AndroidTools.showLongText(mContext,"验证码发送失败,请稍后重试");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        mContext = this;
        mSource = AndroidTools.getMetaData(mContext, "UMENG_CHANNEL");
        mViewLayout = (LinearLayout)findViewById(R.id.login);
        mPhone = (EditText)findViewById(R.id.et_uname);
        mCode = (EditText)findViewById(R.id.code_input);
        mPassword = (EditText)findViewById(R.id.et_psw);
        mPassword2 = (EditText)findViewById(R.id.et_psw2);
        mSendCode = (Button)findViewById(R.id.get_code);
        mSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one SMS request runs at a time; mCheck stays true until that request's
                // callback resets it.
                if(true == mCheck){
                    AndroidTools.showShortText(mContext,"喝口茶，休息下再点击");
                    return;
                }else{
                    String phone = mPhone.getText().toString().trim();
                    // Only the length is checked here; the trimmed text must be exactly 11
                    // characters.
                    if(11 == phone.length()){
                        mCheck = true;
                        sendSMS (phone);
                    }else{
                        AndroidTools.showLongText(mContext,"请输入11位手机号码！");
                    }
                }
            }
        });
        mSignup = (Button)findViewById(R.id.bt_signup);
        mSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhone.getText().toString().trim();
                // The same 11-character check is repeated because the user may have changed the
                // number after requesting the code.
                if(11 != phone.length()){
                    AndroidTools.showLongText(mContext,"请输入11位手机号码！");
                    return;
                }
                String code = mCode.getText().toString().trim();
                // Codes of either 4 or 6 characters are accepted; the server checks the value.
                if(4 != code.length() && 6 != code.length()){
                    AndroidTools.showLongText(mContext,"请输入正确的验证码！");
                    return;
                }
                int j0 = Integer.parseInt(phone.substring(0,1));
                int j1 = Integer.parseInt(phone.substring(1,2));
                int j2 = Integer.parseInt(phone.substring(2,3));
                int j3 = Integer.parseInt(phone.substring(3,4));
                int j4 = Integer.parseInt(phone.substring(4,5));
                int j5 = Integer.parseInt(phone.substring(5,6));
                int j6 = Integer.parseInt(phone.substring(6,7));
                int j7 = Integer.parseInt(phone.substring(7,8));
                int j8 = Integer.parseInt(phone.substring(8,9));
                int j9 = Integer.parseInt(phone.substring(9,10));
                int j10 = Integer.parseInt(phone.substring(10,11));
                String shortCodeString = j0+j1+j2+j3+j4+j5+j6+j7+j8+j9+j10+"";
                String shortCode = shortCodeString.substring(shortCodeString.length()-1, shortCodeString.length());
                if(shortCode.equals("0")){
                    shortCode = "1";
                }
                String phoneCode = shortCode+j9+j2+j5+j1+j7;
                String password = mPassword.getText().toString().trim();
                // Both entries must be 6 to 20 characters after trimming, and then they must
                // match.
                if(6 <= password.length() && 20 >= password.length()){
                    String passwordConfirm = mPassword2.getText().toString().trim();
                    if(6 <= passwordConfirm.length() && 20 >= passwordConfirm.length()){
                        if(!password.equals(passwordConfirm)){
                            AndroidTools.showLongText(mContext,"请确认俩次密码是否输入一致！");
                            return;
                        }else{
                            // Allows only word characters, meaning letters, digits and underscore,
                            // plus the listed CJK ranges. For example, abc_12 passes and abc@12
                            // fails. The {1,20} bound adds nothing here because the length was
                            // already checked to be 6 to 20.
                            String regex = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$";
                            Pattern pattern = Pattern.compile(regex);
                            Matcher matcher = pattern.matcher(password);
                            if(!matcher.matches()){
                                AndroidTools.showShortText(mContext,"密码不可以有特殊符号!");
                                return;
                            }
                            // The dialog can be cancelled by the user, but the request goes on and
                            // its reply still reaches mHandler.
                            mDialog = ProgressDialog.show(mContext, null, "正在注册，请稍后..");
                            mDialog.setCancelable(true);
                            int type = 0;
                            if(phoneCode.equals(code)){
                                type = 0;   //由手机号算出的码不作凭据，验证码一律由服务器核对
                                startSignup(phone,password, AndroidTools.getVersionCode(mContext), code, type);
                            }else {
                                type = 0;
                                startSignup(phone,password, AndroidTools.getVersionCode(mContext), code, type);
                            }
                        }
                    }else{
                        AndroidTools.showLongText(mContext,"请确认密码二次输入6-20位密码！");
                    }
                }else{
                    AndroidTools.showLongText(mContext,"请输入6-20位密码！");
                }
            }
        });
        /**
         * 适配不同横竖屏问题
         */
        DisplayMetrics dm = new DisplayMetrics();
        // These are the pixel sizes of the display as the app is currently oriented. setRotation
        // relies on them when it swaps the layout's sides.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Handler h = new Handler();
        // The saved orientation is applied in a post that runs 50 ms later, after onCreate has
        // returned. The value landscape is written by menu items 1 and 2.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                String or = AndroidTools.getSharedPreferences(mContext, "config", "Orientation");
                if("landscape".equals(or)){
                    setRotation();
                }
            }
        }, 50);
    }

    /**
     * 请求服务器发送短信验证码
     */
    public void sendSMS (String phone){
        try {
            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
            JSONObject jsonObject = new JSONObject();
            // The plaintext payload is the phone, type 0 and the current Unix time in seconds.
            jsonObject.put("phone", phone);
            jsonObject.put("type", 0);
            long time = System.currentTimeMillis()/1000;
            jsonObject.put("time", time);
            String json = jsonObject.toString();
            // The json field carries the encrypted text, while sign is computed from the plaintext
            // JSON. The server must rebuild the same plaintext to check it.
            json = CryptAES.AES_Encrypt(json);
            formEncodingBuilder.add("json", json);
            String key = AndroidTools.setMd52 (jsonObject.toString());
            formEncodingBuilder.add("sign", key);
            RequestBody body = formEncodingBuilder.build();
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(StringInfo.SERVICE_IP + StringInfo.SEND_SMS)
                    .post(body).build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Clearing the flag here, on the worker thread, allows a new tap even if the
                    // server said the send failed.
                    mCheck = false;
                    Message message1 = new Message();
                    message1.what = 1;
                    message1.obj = e.toString();
                    mHandler.sendMessage(message1);
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    mCheck = false;
                    // The whole body is read here, off the main thread, because the handler only
                    // gets the resulting string.
                    String result = response.body().string();
                    Message message1 = new Message();
                    message1.what = 2;
                    message1.obj = result;
                    mHandler.sendMessage(message1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void setRotation (){
        // A stored 90 rotates the layout by 90 degrees. Any other value, including a missing one,
        // rotates it by 270.
        String or = AndroidTools.getSharedPreferences(mContext,"config","landscape");
        if("90".equals(or)){
            mViewLayout.setRotation(90);
        }else{
            mViewLayout.setRotation(270);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // After rotation the view's sides are swapped on screen, so it is given the screen height
        // as width and the screen width as height.
        layoutParams.width = screenHeight;
        layoutParams.height = screenWidth;
        mViewLayout.setLayoutParams(layoutParams);
        // This recentres the rotated view. For a 1920x1080 screen it gives (1080-1920)/2, which is
        // -420.
        mViewLayout.setTranslationY((screenHeight-screenWidth)/2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing under the same name that onPause ends, so each visit is recorded as
        // one interval.
        MobclickAgent.onPageStart("启动页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("启动页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 注册请求，和服务器交互
     */
    private void startSignup(String phone, String password, int version, String code, int type) {
        try {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            // Phone and password are sent through CryptAES.AES_Encrypt, and version, type, code
            // and source are sent as plain form fields.
            String username = CryptAES.AES_Encrypt(phone);
            builder.add("username",username);
            String realPassword = CryptAES.AES_Encrypt(password);
            builder.add("password", realPassword);
            builder.add("version",version+"");
            builder.add("type", type+"");
            builder.add("code", code);
            builder.add("source", mSource);

            // The time in Unix seconds is sent in clear and is also the first part of the key
            // input. The server can therefore rebuild the key from the time and the decrypted
            // credentials.
            String time = (System.currentTimeMillis() / 1000)+"";
            builder.add("time", time);

            String key = AndroidTools.setMd5(time + phone + password);
            builder.add("key", key);

            // These are stored before enqueue, so they are set before any reply can reach the
            // handler.
            mPasswordString = password;
            mPhoneString = phone;
            RequestBody body = builder.build();
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(StringInfo.SERVICE_IP + StringInfo.TV_SIGNUP)
                    .post(body).build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = e.toString();
                    mHandler.sendMessage(message);
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Message message = new Message();
                    message.what = 0;
                    message.obj = result;
                    mHandler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 菜单键弹出横竖屏切换菜单
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU){
            showListDialog();
        }
        // The key is still passed on to super, so the usual menu handling and other keys are not
        // affected.
        return super.onKeyDown(keyCode, event);
    }
    private void showListDialog(){
        mBuilder = new AlertDialog.Builder(SignupActivity.this);
        mBuilder.setTitle("请选择");
        mBuilder.setNegativeButton("取消", null);
        mBuilder.setItems(mItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 stores portrait. Items 1 and 2 store landscape together with the 90 or
                // 270 angle that setRotation reads.
                if(which == 0){
                    AndroidTools.setSharedPreferences(mContext,"config","Orientation","portrait");
                    // Finishing and starting a new instance runs onCreate again, which picks up
                    // the changed preference.
                    SignupActivity.this.finish();
                    Intent intent = new Intent(mContext, SignupActivity.class);
                    startActivity(intent);
                }else if(which == 1){
                    AndroidTools.setSharedPreferences(mContext,"config","Orientation","landscape");
                    AndroidTools.setSharedPreferences(mContext,"config","landscape","90");
                    SignupActivity.this.finish();
                    Intent intent = new Intent(mContext, SignupActivity.class);
                    startActivity(intent);
                }else if(which == 2){
                    AndroidTools.setSharedPreferences(mContext,"config","Orientation","landscape");
                    AndroidTools.setSharedPreferences(mContext,"config","landscape","270");
                    SignupActivity.this.finish();
                    Intent intent = new Intent(mContext, SignupActivity.class);
                    startActivity(intent);
                }
            }
        });
        mBuilder.create().show();
    }
}
