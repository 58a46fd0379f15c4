/*
 * Shows the web page named by the url extra in a WebView with JavaScript on, a progress bar and an
 * error text. Back steps through web history, and the menu key offers orientation choices that are
 * saved to shared preferences before the activity restarts itself. Shortly after start, a saved
 * landscape setting rotates the content layout by 90 or 270 degrees and swaps its width and height
 * to fit the screen.
 */
package com.callevel.k3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.callevel.util.AndroidTools;

public class WebActivity extends Activity {

    private ProgressBar mPb;
    private Context mContext;
    private WebView mWebView;
    private String mUrl;
    private TextView mTextView;
    private LinearLayout mViewLayout;

    /**
     * Positions match the which index handled in showListDialog.
     */
    private String[] mItem = new String[]{"切换横屏", "切换竖屏（90）", "切换竖屏（270）"};
    private AlertDialog.Builder mBuilder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        mContext = WebActivity.this;
        // The page address comes from the url extra of the starting intent.
        mUrl = getIntent().getExtras().getString("url");
        mPb = (ProgressBar) findViewById(R.id.pb);
        mPb.setMax(100);
        mViewLayout = (LinearLayout) findViewById(R.id.login);
        mWebView = (WebView) findViewById(R.id.webview);
        mTextView = (TextView) findViewById(R.id.textview);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(mUrl);

        mWebView.setWebChromeClient(new WebChromeClient() {
//            WebChrome事件处理

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar fills to the reported percentage and hides for good once it reaches 100.
                mPb.setProgress(newProgress);
                if (newProgress >= 100) {
                    mPb.setVisibility(View.GONE);
                }
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //   错误处理
                view.stopLoading();
                view.clearView();
                mWebView.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "连接错误，请确认是否已经连接网络", Toast.LENGTH_SHORT).show();
            }

            //加载此网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads followed links inside this same WebView instead of handing them to another
                // app.
                view.loadUrl(url);
                return false;
            }
        });

        // While the WebView has focus, back steps through history; returning false otherwise lets
        // the activity handle the key.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });


        DisplayMetrics dm = new DisplayMetrics();
        // The screen size is captured before any rotation, and setRotation relies on these values.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Posted with a 50 ms delay, so it runs after onCreate has finished and the screen size is
        // stored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String s = AndroidTools.getSharedPreferences(mContext, "config", "Orientation");
                if ("landscape".equals(s)) {
                    setRotation();
                }
            }
        }, 50);
    }

    int screenHeight;
    int screenWidth;

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The menu key opens the orientation choice dialog.
            case KeyEvent.KEYCODE_MENU:
                showListDialog();
                break;
            case KeyEvent.KEYCODE_BACK:
                // Steps back in web history when possible; only without history does super close
                // the page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showListDialog() {
        mBuilder = new AlertDialog.Builder(this);
        // 设置Title的内容
        mBuilder.setTitle("请选择");
        // 设置取消按钮
        mBuilder.setNegativeButton("取消", null);
        // 设置一个列表
        mBuilder.setItems(mItem, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 点击列表中的某一项后的在这写
                if (which == 0) {
                    // The first item stores portrait, so the reopened page skips rotation; each
                    // choice finishes the activity and restarts it with the same intent, so the
                    // new setting is applied in onCreate.
                    AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "portrait");
                    finish();
                    Intent intent = getIntent();
                    startActivity(intent);
                } else if (which == 1) {
                    AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "landscape");
                    AndroidTools.setSharedPreferences(mContext, "config", "landscape", "90");
                    finish();
                    Intent intent = getIntent();
                    startActivity(intent);
                } else if (which == 2) {
                    AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "landscape");
                    AndroidTools.setSharedPreferences(mContext, "config", "landscape", "270");
                    finish();
                    Intent intent = getIntent();
                    startActivity(intent);
                }
            }
        });
        // 显示
        mBuilder.create().show();
    }


    /**
     * 横屏显示
     */
    @SuppressLint("NewApi")
    public void setRotation() {
        // Any value other than "90" rotates by 270. On a 1920×1080 screen the layout becomes 1080
        // wide and 1920 tall, and a translationY of (1080 − 1920) / 2 = −420 centres the rotated
        // block.
        String s = AndroidTools.getSharedPreferences(mContext, "config", "landscape");
        if ("90".equals(s)) {
            mViewLayout.setRotation(90);
        } else {
            mViewLayout.setRotation(270);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = screenHeight;
        layoutParams.height = screenWidth;
        mViewLayout.setLayoutParams(layoutParams);
        mViewLayout.setTranslationY((screenHeight - screenWidth) / 2);

    }

}
