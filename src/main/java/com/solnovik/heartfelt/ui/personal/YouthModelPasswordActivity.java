/*
 * Screen for turning off youth mode. A password layout takes the entry, and the close button is
 * wired to PasswordConfirmClickListener, which checks and clears the mode.
 */
package com.solnovik.heartfelt.ui.personal;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.widget.PassWordLayout;

public class YouthModelPasswordActivity extends BaseActivity {

    @BindView(R.id.password_layout)
    PassWordLayout password_layout;

    @BindView(R.id.close_tv)
    TextView close_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youth_model_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("青少年模式");

        // This depends on password_layout and close_tv being bound before initData runs.
        close_tv.setOnClickListener(new PasswordConfirmClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new Handler made here attaches to the main looper, because onResume runs on the main
        // thread. Each resume schedules its own refresh 500 ms later.
        new Handler().postDelayed(new PasswordLayoutRefreshRunnable(this), 500);
    }
}
