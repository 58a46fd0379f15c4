/*
 * Drives a CountDownTimer that locks a button and shows the remaining seconds on it at each tick.
 * When time runs out, it unlocks the button with a fixed label and the selected background. The
 * Activity is used only to load the drawables for the two states.
 */
package com.callevel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.callevel.k3.R;

public class TimeCountUtil extends CountDownTimer {
    private Button btn;
    private Activity mActivity;

    /**
     * @param activity          用于获取资源
     * @param millisInFuture    总时长
     * @param countDownInterval 时间间隔
     * @param btn               控件
     */
    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval,
                         Button btn) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        this.btn = btn;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        // Click state, colour and background are set again on every tick, not once at start.
        btn.setClickable(false);
        btn.setText(millisUntilFinished / 1000 + "秒后重新获取");
        btn.setTextColor(Color.parseColor("#272727"));
        btn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_normal));
        // Only the leading seconds digits are coloured red. With 59000 ms left the text is "59"
        // plus the suffix, and the span covers indexes 0 to 2. Integer division makes 1500 ms show
        // as 1.
        Spannable spannable = new SpannableString(btn.getText().toString());
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(millisUntilFinished / 1000).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        btn.setText(spannable);

    }

    @SuppressLint("NewApi")
    @Override
    public void onFinish() {
        // Restores clickability and the white-on-selected look that onTick replaced.
        btn.setText("获取验证码");
        btn.setClickable(true);
        btn.setTextColor(Color.parseColor("#ffffff"));
        btn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_selected));
    }
}
