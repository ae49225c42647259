/*
 * Notice dialog telling the current user that their account is sealed or closed. The caller sets a
 * SealPointInfo. When the reason equals the closed-account text, the dialog shows a closure title
 * and message and hides the time line. Otherwise it shows a seal title and message with either the
 * unseal date or a permanent-seal text. Window setup matches SealUserDialog: 60 percent of the
 * display height, 30 dp side padding and a bottom animation. Views are bound in onCreate and again
 * after each show, and the close icon and accept button only dismiss.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;

import app.util.ScreenUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XQSealPointDialog extends Dialog implements View.OnClickListener{

    private TextView timeView;
    private TextView reasonView;
    private TextView titleView;
    private TextView contentView;

    /**
     * Null until setSealInfo is called; fillInfo returns early while it is null.
     */
    private SealPointInfo sealPointInfo;

    public XQSealPointDialog(Context context) {
        super(context, R.style.XQAlertDialogStyle);
    }

    private void bindViews() {
        findViewById(R.id.iv_dismiss).setOnClickListener(this);
        findViewById(R.id.tv_accept).setOnClickListener(this);
        reasonView = findViewById(R.id.seal_reason);
        timeView = findViewById(R.id.seal_time);
        // The title view id comes from the imkit library's R class, not the app's.
        titleView = findViewById(io.rong.imkit.R.id.tv_title);
        contentView = findViewById(R.id.user_name);
        fillInfo();
    }

    /**
     * Nothing is filled when the reason is null or empty. The reason is compared exactly, so any
     * other non-empty reason takes the seal branch. The time line is set only for a positive
     * sealTime, read as epoch milliseconds; zero or less leaves the visible line with its existing
     * text.
     */
    public void fillInfo() {
        if (sealPointInfo == null) return;
        if (!TextUtils.isEmpty(sealPointInfo.sealReason)) {
            if (reasonView != null) {
                reasonView.setText("原因: " + sealPointInfo.sealReason);
                if (sealPointInfo.sealReason.equals("帐号注销")) {

                    titleView.setText(("注销提示"));
                    contentView.setText("您的帐号已被注销\n" + "如有疑问，请联系客服010-12345678");
                    timeView.setVisibility(View.GONE);
                } else {
                    titleView.setText(("查封提示"));
                    contentView.setText("您的帐号已被查封\n" + "如有疑问，请联系客服010-12345678");
                    timeView.setVisibility(View.VISIBLE);

                    final SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                    final SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                    if (0 < sealPointInfo.sealTime) {

                        if (timeView != null) {

                            // Only calendar years are compared, so months are ignored. With
                            // current year Y, any time in year Y+100 counts as permanent even if
                            // fewer than 100 full years remain, while year Y+99 is shown as a
                            // date.
                            int cear = Integer.parseInt(formatter.format(new Date()));

                            // an unseal date 100 or more years ahead counts as a permanent seal
                            if (100 <= Integer.parseInt(formatter.format(new Date(sealPointInfo.sealTime)))-cear) {

                                timeView.setText("时间: 永久查封");

                            } else {

                                timeView.setText("时间: " + formatter2.format(new Date(sealPointInfo.sealTime)) + "解封");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.iv_dismiss:
                dismiss();
                break;

            case R.id.tv_accept:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        final View decorView = window.getDecorView();
        final int padding = CommonUtils.dp2px(30.0F);
        decorView.setPadding(padding, 0, padding, 0);
        final WindowManager m = window.getWindowManager();
        final Display display = m.getDefaultDisplay();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (display.getHeight() * 0.6);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.XQAlertDialogFromBottomAnimationStyle);
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);

        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_xq_seal_user_point);

        bindViews();
    }

    /**
     * Stores the info without rendering it; it appears on the next show, or on a fillInfo call
     * after the views are bound.
     */
    public void setSealInfo(SealPointInfo info) {

        sealPointInfo = info;
    }

    @Override
    public void show() {
        super.show();
        // Rebinding after super.show renders any info set since onCreate.
        bindViews();
    }

    /**
     * Holds the reason text and the unseal time in epoch milliseconds. The fields are
     * package-private and set by the constructor.
     */
    public static class SealPointInfo implements Serializable {
        public SealPointInfo(String sealReason, long sealTime) {
            this.sealReason = sealReason;
            this.sealTime = sealTime;
        }

        String sealReason;
        long sealTime;
    }
}
