/*
 * Runs the app's launch flow: on first run it shows a user agreement, otherwise it logs in with
 * saved credentials or opens LoginActivity. login() checks the input, then startLogin() posts an
 * OkHttp form whose callbacks report back to mHandler on the main thread. When the server accepts
 * the login, the handler fills the account fields in StringInfo and calls init(), which starts
 * HttpService. A type-filtered broadcast from that service reaches Receiver, which opens the
 * configured chart screen and closes this one. Separately, getJiangChi() scrapes the latest draw
 * into StringInfo.JIANGCHI on a background thread.
 */
package com.callevel.k3;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.callevel.service.HttpService;
import com.callevel.util.AndroidTools;
import com.callevel.util.CryptAES;
import com.callevel.util.MyLog;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SplashActivity extends FragmentActivity {

    private Context mContext;
    /**
     * Shown by login() while the request runs; the handler dismisses it on any message, so it
     * closes after both success and failure.
     */
    private ProgressDialog mDialog = null;

    private String mUmengValue = "0";
    private String mSource = "callevel";

    /**
     * Intent that init() uses to start HttpService once the login has succeeded.
     */
    private Intent mHttpService;

    /**
     * Created on the main thread as a field initializer, so the OkHttp callbacks in startLogin,
     * which run on a background thread, hand their results here for UI work; what 0 carries the
     * response body and what 1 the failure text.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            switch (msg.what) {
                //服务器数据返回
                case 0:
                    try {
                        String str = (String) msg.obj;
                        JSONArray jsonArray = new JSONArray(str);

                        // A "back" value of 0 means the login was accepted; any other value sends
                        // the user to the login screen. A body that is not a JSON array, or is an
                        // empty one, throws and sends the user to the login screen too.
                        if (jsonArray.optJSONObject(0).optInt("back") == 0) {
                            String uptime = jsonArray.optJSONObject(0).optString("uptime");
                            //解析时间
                            SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
                            // The uptime text must match yyMMddHHmmss; a value that does not match
                            // throws ParseException, and the catch below sends the user to the
                            // login screen.
                            Date from = formatter.parse(uptime);
                            Date to = new Date();

                            // Whole days since uptime, truncated by integer division: a difference
                            // of 172800000 ms gives 2, and one of 86399999 ms gives 0.
                            StringInfo.DAY = (to.getTime() - from.getTime()) / 1000 / 60 / 60 / 24;
                            StringInfo.USER_ID = jsonArray.optJSONObject(0).optInt("uid");
                            StringInfo.VIP = jsonArray.optJSONObject(0).optString("vip");
                            // Runs only after USER_ID, VIP and DAY are stored, so the service
                            // started by init() can read them.
                            init();
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
                case 1:
                    String s = (String) msg.obj;
                    // On a network failure only a toast appears; the splash screen stays and no
                    // navigation happens.
                    AndroidTools.showLongText(mContext, "网络连接失败：" + s);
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
        setContentView(R.layout.activity_splash);
        mContext = SplashActivity.this;
        MyLog.sDebug = AndroidTools.isApkDebugable(mContext);
        // The channel from manifest metadata replaces the default source, and only one channel
        // value makes the extra logo image visible.
        mSource = AndroidTools.getMetaData(mContext, "UMENG_CHANNEL");

        ImageView view = (ImageView) findViewById(R.id.dangbei);
        if (mSource.equals("dangbei")) {
            view.setVisibility(View.VISIBLE);
        }
        // Registered before any login starts, so a broadcast from HttpService, which starts only
        // after a successful login, cannot arrive before the receiver is listening.
        mReceiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringInfo.HTTP_ACTION);
        registerReceiver(mReceiver, filter);

        // First run shows the agreement; otherwise a saved-credentials flag decides between an
        // automatic login and the login screen.
        boolean bIsFirst = UserSet.getFirst(mContext);
        if (bIsFirst) {
            showAgreement();
        } else {
            boolean bIsSaveUsername = UserSet.getStatus(mContext);
            if (bIsSaveUsername) {
                String username = UserSet.getUsername(mContext);
                String password = UserSet.getPassword(mContext);
                login(username, password);
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
        // Runs on every path, whatever the login outcome.
        getJiangChi();
    }

    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so the analytics library can track the session.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //    广播
    private class Receiver extends BroadcastReceiver {

        /**
         * Acts only when the HTTP_UP extra is MSG_NEW_PERIOD or MSG_LIST; any other type leaves
         * the splash in place. The stored home value picks the chart screen first, and orientation
         * counts only when home matches none of the listed values: home unset with orientation
         * landscape gives ChartV11Activity, and both unset gives ChartH4Activity.
         */
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            int type = bundle.getInt(StringInfo.HTTP_UP);
            if (type == StringInfo.MSG_NEW_PERIOD || type == StringInfo.MSG_LIST) {
                String home = AndroidTools.getSharedPreferences(mContext, "config", "home");
                String orientation = AndroidTools.getSharedPreferences(mContext, "config", "Orientation");
                Intent intent1;
                if ("v2".equals(home)) {
                    intent1 = new Intent(mContext, ChartV2Activity.class);
                } else if ("v3".equals(home)) {
                    intent1 = new Intent(mContext, ChartV3Activity.class);
                } else if ("v4".equals(home)) {
                    intent1 = new Intent(mContext, ChartV4Activity.class);
                } else if ("v5".equals(home)) {
                    intent1 = new Intent(mContext, ChartV5Activity.class);
                } else if ("v6".equals(home)) {
                    intent1 = new Intent(mContext, ChartV6Activity.class);
                } else if ("v1".equals(home)) {
                    intent1 = new Intent(mContext, ChartV1Activity.class);
                } else if ("v11".equals(home)) {
                    intent1 = new Intent(mContext, ChartV11Activity.class);
                } else if ("h3".equals(home)) {
                    intent1 = new Intent(mContext, ChartH3Activity.class);
                } else if ("h2".equals(home)) {
                    intent1 = new Intent(mContext, ChartH2Activity.class);
                } else if ("h1".equals(home)) {
                    intent1 = new Intent(mContext, ChartH1Activity.class);
                } else if ("h4".equals(home)) {
                    intent1 = new Intent(mContext, ChartH4Activity.class);
                } else if ("landscape".equals(orientation)) {
                    intent1 = new Intent(mContext, ChartV11Activity.class);
                } else {
                    intent1 = new Intent(mContext, ChartH4Activity.class);
                }
                try {
                    // Blocks for one second before the chart screen starts.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(intent1);
                // Cleared here so that onDestroy does not unregister the receiver a second time,
                // which would throw IllegalArgumentException.
                if (mReceiver != null) {
                    unregisterReceiver(mReceiver);
                    mReceiver = null;
                }
                finish();
            }
        }

    }


    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private Receiver mReceiver;

    /**
     * Uses the stored lottery type, or 5 when none is stored (-1), applies that type's settings,
     * requests the config for the resulting province name, and starts the HttpService whose
     * broadcasts drive Receiver.
     */
    public void init() {
        StringInfo.mLotteryType = StringInfo.getLotteryType(mContext);
        if (StringInfo.mLotteryType == -1) {
            StringInfo.mLotteryType = 5;
        }
        StringInfo.setLotteryTypeSettings();
        // The config request is asynchronous and the service starts without waiting for it, so the
        // config values may land after HttpService is already running.
        upConfig(StringInfo.PROVINCE_NAME +"快3");
        mHttpService = new Intent(mContext, HttpService.class);
        mHttpService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(mHttpService);
    }

    /**
     * Scrapes the draw page on its own thread and stores one display line in StringInfo.JIANGCHI.
     * A missing element, a short text or a network error throws, is logged, and leaves JIANGCHI as
     * it was.
     */
    public void getJiangChi() {
        new Thread() {
            public void run() {
                Document doc;
                String ssqDate, ssqJiangChi, ssqNumbers;
                try {
                    doc = Jsoup.connect("http://caipiao.163.com/award/ssq/").userAgent("Mozilla/5.0 (Windows NT 5.1; zh-CN) AppleWebKit/535.12 (KHTML, like Gecko) Chrome/22.0.1229.79 Safari/535.12").get();
                    Elements results = doc.getElementsByClass("search_zj_left");
                    Element table = results.get(0);
                    ssqDate = table.getElementsByTag("h2").get(0).text();
                    String numbersText = table.getElementsByTag("p").get(1).text().trim();
                    // Slices fixed-width pieces counted back from the end of the text and joins
                    // them with single spaces; text shorter than 21 characters throws and ends up
                    // in the outer catch.
                    ssqNumbers = numbersText.substring(0, numbersText.length() - 21) + numbersText.substring(numbersText.length() - 21, numbersText.length() - 19) + " " + numbersText.substring(numbersText.length() - 19, numbersText.length() - 17) + " " + numbersText.substring(numbersText.length() - 17, numbersText.length() - 15) + " " + numbersText.substring(numbersText.length() - 15, numbersText.length() - 13) + " " + numbersText.substring(numbersText.length() - 13, numbersText.length() - 11) + " " + numbersText.substring(numbersText.length() - 11, numbersText.length() - 9) + " " + numbersText.substring(numbersText.length() - 8, numbersText.length() - 3) + " " + numbersText.substring(numbersText.length() - 2, numbersText.length());
                    ssqJiangChi = table.getElementsByTag("p").get(0).text().trim();
                    // Keeps the text between the label and the following 元; without the label,
                    // index 1 does not exist and the outer catch handles it.
                    String[] parts = ssqJiangChi.split("奖池奖金：")[1].split("元");
                    float amount;
                    try {
                        // Scales the amount to units of 亿 (10^8): 1234567890 gives 12.3456789,
                        // which ".00" below formats as "12.35". An unparsable amount becomes 0 and
                        // formats as ".00".
                        amount = Float.parseFloat(parts[0].trim()) / 100000000;
                    } catch (Exception e) {
                        amount = 0;
                    }
                    ssqJiangChi = new DecimalFormat(".00").format(amount);
                    // Drops the last four characters of the heading before joining it with the
                    // numbers and the amount.
                    StringInfo.JIANGCHI = ssqDate.substring(0, ssqDate.length() - 4) + "  " + ssqNumbers + "  奖池奖金： " + ssqJiangChi + " 亿  中国福利彩票，扶老、助残、救孤、济困，传递正能量，福彩在行动";
                    Log.e("daletou", ssqDate + "," + numbersText);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Cannot be dismissed without a choice. Refusing finishes the activity; agreeing clears the
     * first-run flag so the next launch skips the dialog, then opens LoginActivity without trying
     * saved credentials.
     */
    public void showAgreement() {
        new AlertDialog.Builder(this)
                .setTitle("用户协议")
                .setMessage(StringInfo.AGREEMENT)
                .setCancelable(false)
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UserSet.setFirst(mContext, false);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }
//验证用户名和密码

    public void login(String username, String password) {
        // Checks run in order: "abc" passes the 1–20 character letter, CJK and underscore pattern
        // but fails the length check and goes to the login screen. An empty name only shows a
        // toast and stays on the splash.
        if (username == null || username.length() == 0) {
            AndroidTools.showShortText(mContext, "请输入用户名");
            return;
        } else if (!Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$").matcher(username).matches()) {
            AndroidTools.showShortText(mContext, "用户名不可以有特殊符号!");
            Intent intent1 = new Intent(mContext, LoginActivity.class);
            startActivity(intent1);
            return;
        } else if (username.length() < 6) {
            AndroidTools.showShortText(mContext, "请正确输入账号");
            Intent intent1 = new Intent(mContext, LoginActivity.class);
            startActivity(intent1);
            return;
        } else if (password.length() < 2) {
            AndroidTools.showShortText(mContext, "请正确输入密码");
            Intent intent1 = new Intent(mContext, LoginActivity.class);
            startActivity(intent1);
            return;
        }
        // The dialog can be cancelled, but cancelling does not stop the request, and the handler
        // still processes the response.
        mDialog = ProgressDialog.show(mContext, null, "正在登录，请稍后..");
        mDialog.setCancelable(true);
        startLogin(username, password);
    }

    //    开始登陆
    private void startLogin(String username, String password) {
        try {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            builder.add("username", CryptAES.AES_Encrypt(username));
            builder.add("password", CryptAES.AES_Encrypt(password));
            String time = System.currentTimeMillis() / 1000 + "";
            builder.add("time", time);
            builder.add("key", AndroidTools.setMd5(time + username + password));
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(StringInfo.SERVICE_IP + StringInfo.TV_LOGIN)
                    .post(builder.build())
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // 请求失败
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = e.toString();
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // 请求成功
                    Message msg = new Message();
                    msg.what = 0;
                    // The body is read on the callback thread and handed over as a string, because
                    // the handler's UI work must run on the main thread.
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches config by name with a GET and copies the first object's fields into StringInfo.
     * Network failures and unparsable bodies are ignored, an empty array leaves the values
     * unchanged, and missing fields become "" or 0 through the opt getters.
     */
    public void upConfig(String name) {
        try {
            String url = StringInfo.CONFIG + "?name=" + name;
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().string());
                        if (jsonArray.length() == 0) {
                            return;
                        }
                        StringInfo.PROVINCE_NAME = jsonArray.optJSONObject(0).optString("PROVINCE_NAME");
                        StringInfo.SHORT_NAME = jsonArray.optJSONObject(0).optString("SHORT_NAME");
                        StringInfo.MAX_LOTTERY_COUNT = jsonArray.optJSONObject(0).optInt("MAX_LOTTERY_COUNT");
                        StringInfo.DELAY = jsonArray.optJSONObject(0).optInt("DELAY");
                        StringInfo.FIRST_LOTTERY_TIME = jsonArray.optJSONObject(0).optInt("FIRST_LOTTERY_TIME");
                    } catch (Exception ef) {
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

}
