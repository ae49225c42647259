/*
 * Screen that shows the app version and two rows opening web pages through
 * CommonUtils.startWebView. initData finds the views, fills the version label and makes this
 * activity the click listener for both rows. onClick then picks the page by row id.
 */
package com.solnovik.heartfelt.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;

import app.util.AppInfoUtil;

/**
 * 关于：显示当前版本号，用户协议和隐私政策两行打开对应网页（WebViewActivity 离线时
 * 改用 assets 里的本地页面）。
 */
public class AboutActivty extends BaseActivity implements View.OnClickListener {

    private TextView versionText;
    private RelativeLayout serviceLayout;
    private RelativeLayout privacyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("关于");
        // Views are looked up directly, so the layout from getLayoutId must be set before initData
        // runs.
        versionText = (TextView) findViewById(R.id.tv_about_version);
        serviceLayout = (RelativeLayout) findViewById(R.id.rl_about_service);
        privacyLayout = (RelativeLayout) findViewById(R.id.rl_about_privacy);

        String versionName = AppInfoUtil.getVersionName(this);
        // A versionName of "1.2.0" shows as "V1.2.0". A null name leaves the label empty instead
        // of showing "Vnull".
        versionText.setText(versionName == null ? "" : "V" + versionName);
        serviceLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_about_service:
                // Both rows pass the same three flags, so they differ only in the page address.
                CommonUtils.startWebView(this, "https://app.example/item/service.html", true, true, false);
                break;
            case R.id.rl_about_privacy:
                CommonUtils.startWebView(this, "https://app.example/item/privacy.html", true, true, false);
                break;
            default:
                break;
        }
    }
}
