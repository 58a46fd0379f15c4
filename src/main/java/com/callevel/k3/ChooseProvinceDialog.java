/*
 * Shows a dialog of 13 buttons for choosing a lottery type and marks the stored choice as
 * selected. When a different button is picked, it informs the server, clears local data, stores
 * the new index and restarts the app. Each button carries its array index as a tag, and the shared
 * click listener passes that tag to clickButton, which both restyles the buttons and performs any
 * switch. StringInfo.mLotteryType holds the stored index and decides whether a click counts as a
 * change.
 */
package com.callevel.k3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import com.callevel.db.DatabaseHelper;
import com.callevel.service.HttpService;
import com.callevel.util.AndroidTools;
import com.callevel.util.StringInfo;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 省份（彩种）切换对话框。
 */
public class ChooseProvinceDialog extends DialogFragment {

    /**
     * Must match the 13 buttons looked up in onCreateDialog, because the tagging loop and the
     * restyling loop both run up to this bound.
     */
    private static final int BUTTON_COUNT = 13;

    private Button[] mButtons = new Button[BUTTON_COUNT];
    /**
     * Index of the last button passed to clickButton; -1 until clickButton first runs.
     */
    private int mCurrentButtonIndex = -1;

    // 按钮点击事件监听器
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag set in onCreateDialog is the button's array index, 0 to 12, so the index
            // goes straight to clickButton; the cast only works because an Integer was stored as
            // the tag.
            clickButton((int) v.getTag());
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_choose_province, null);

        mButtons[0] = (Button) view.findViewById(R.id.button_01);
        mButtons[1] = (Button) view.findViewById(R.id.button_02);
        mButtons[2] = (Button) view.findViewById(R.id.button_03);
        mButtons[3] = (Button) view.findViewById(R.id.button_04);
        mButtons[4] = (Button) view.findViewById(R.id.button_05);
        mButtons[5] = (Button) view.findViewById(R.id.button_06);
        mButtons[6] = (Button) view.findViewById(R.id.button_07);
        mButtons[7] = (Button) view.findViewById(R.id.button_08);
        mButtons[8] = (Button) view.findViewById(R.id.button_09);
        mButtons[9] = (Button) view.findViewById(R.id.button_10);
        mButtons[10] = (Button) view.findViewById(R.id.button_11);
        mButtons[11] = (Button) view.findViewById(R.id.button_12);
        mButtons[12] = (Button) view.findViewById(R.id.button_13);

        // 为所有按钮设置Tag和监听器。
        for (int i = 0; i < BUTTON_COUNT; i++) {
            // The tag is boxed to an Integer here and unboxed by the listener's cast, so giving it
            // another type would make that cast fail.
            mButtons[i].setTag(i);
            mButtons[i].setOnClickListener(mClickListener);
        }

        int lotteryType = StringInfo.mLotteryType;
        // With no stored type, back press or an outside touch cannot dismiss the dialog.
        // Otherwise, clicking the stored index only highlights its button, because it equals the
        // stored type and the switch branch is skipped.
        if (lotteryType == -1) {
            // 未选择过彩种
            this.setCancelable(false);
        } else {
            clickButton(lotteryType);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view)
                .setTitle("省份切换");

        return builder.create();
    }

    /**
     * 点击按钮事件
     *
     * @param index 点击的是第几个按钮
     */
    private void clickButton(int index) {
        mCurrentButtonIndex = index;

        // Exactly one button ends up selected, the one whose position equals index; every other
        // button is reset.
        for (int i = 0; i < BUTTON_COUNT; i++) {
            if (index == i) {
                setButtonStyle(mButtons[i], true);
            } else {
                setButtonStyle(mButtons[i], false);
            }
        }

        if (mCurrentButtonIndex == -1) {
            // 默认选择第一项。
            mCurrentButtonIndex = 0;
        }

        // A switch happens only when the index differs from the stored one. With nothing stored
        // (-1), a tap on button 0 switches, while tapping the current type only restyles.
        if (mCurrentButtonIndex != StringInfo.mLotteryType) {
            // 彩种和以前不相同。
            setType("k3_" + mCurrentButtonIndex);
            // The steps run in this order: the server update is only enqueued, the last-period
            // counter is zeroed, the database is cleared, the new index is saved, and only then is
            // the app restarted.
            HttpService.mLastPeriod = 0;

            // 清空数据库。保存用户选择，重启。
            DatabaseHelper helper = new DatabaseHelper(getActivity());
            helper.clearDb();
            helper.close();

            StringInfo.setLotteryType(getActivity(), mCurrentButtonIndex);
            AndroidTools.restart(getActivity());
        }
    }

    /**
     * 设置按钮样式。
     *
     * @param button     按钮
     * @param isSelected 按钮是否被选中
     */
    private void setButtonStyle(Button button, boolean isSelected) {
        // A selected button gets white text and the selected state, any other gets black text and
        // a cleared state, so text colour and selected state always change together.
        if (isSelected) {
            button.setTextColor(Color.WHITE);
            button.setSelected(true);
        } else {
            button.setTextColor(Color.BLACK);
            button.setSelected(false);
        }
    }

    /**
     * Posts the user id and the type name, e.g. "k3_3", as a form to SERVICE_IP + TV_TYPE without
     * waiting for the reply. A failure is ignored, and the response body is only closed.
     */
    private void setType(String type) {
        try {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            builder.add("uuid", "" + StringInfo.USER_ID);
            builder.add("name", type);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(StringInfo.SERVICE_IP + StringInfo.TV_TYPE)
                    .post(builder.build()).build();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // OkHttp needs the response body closed so the connection is released for
                    // reuse.
                    response.body().close();
                }

            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request land here; errors
            // during the call itself go to onFailure.
            e.printStackTrace();
        }
    }

}
