/*
 * Screen for turning on youth mode. Its open button hands the entered password to
 * PasswordSetConfirmClickListener, which checks and saves it.
 */
package com.solnovik.heartfelt.ui.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.widget.PassWordLayout;

/**
 * 类名： 设置青少年模式密码的界面
 */
public class YouthModelSettingActivity extends BaseActivity {

    @BindView(R.id.password_layout)
    PassWordLayout password_layout;

    @BindView(R.id.open_tv)
    TextView open_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youth_model_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title matches the password screen that turns the mode off.
        setTitle("青少年模式");

        // The listener reads password_layout, so both views must be bound before this runs.
        open_tv.setOnClickListener(new PasswordSetConfirmClickListener(this));
    }
}
