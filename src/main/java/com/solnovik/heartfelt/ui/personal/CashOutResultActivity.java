/*
 * Shows the outcome of a cash-out request. launch packs a boolean result and a message into the
 * Intent, and initData reads them back to pick either the in-progress layout with the caller's
 * message or a fixed failure layout.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;

/**
 * 提现结果界面
 */

public class CashOutResultActivity extends BaseActivity {

    @BindView(R.id.reslt_img)
    ImageView resltImg;
    @BindView(R.id.reslt_text)
    TextView resltText;
    @BindView(R.id.reslt_tip)
    TextView resltTip;


    /**
     * @param result  true--提现处理中
     *                false--提现失败
     */
    public static void launch(Context context, boolean result, String message) {
        Intent it = new Intent(context, CashOutResultActivity.class);
        it.putExtra("cash_out_budle_key", result);
        // A null or empty message is stored as "", so an Intent built by launch always carries a
        // non-null string.
        it.putExtra("message_key", TextUtils.isEmpty(message) ? "" : message);
        context.startActivity(it);
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra defaults to false, so an Intent without it shows the failure screen.
        boolean result = getIntent().getBooleanExtra("cash_out_budle_key", false);
        String message = getIntent().getStringExtra("message_key");
        if (result) {
            resltImg.setImageDrawable(getDrawable(R.drawable.ic_sucess));
            resltText.setText("提现处理中");
            resltText.setTextColor(Color.parseColor("#282828"));
            resltTip.setText(message);
        } else {
            // The failure branch ignores the passed message and shows a fixed hint instead.
            resltImg.setImageDrawable(getDrawable(R.drawable.ic_sign_error));
            resltText.setTextColor(Color.parseColor("#FD5245"));
            resltText.setText("提现失败！");
            resltTip.setText("请检查您当前网络或联系客服进行咨询");
        }
    }


    /**
     * The OnClick binding for tv_i_know calls this, closing the screen.
     */
    @OnClick(R.id.tv_i_know)
    public void onViewClicked() {
        finish();
    }
}
