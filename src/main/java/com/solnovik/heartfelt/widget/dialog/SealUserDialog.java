/*
 * Confirmation dialog for suspending a user. The caller sets a SealInfo, and the dialog shows the
 * user's avatar, name, ID, reason and a computed unseal time. The accept button sends the suspend
 * request with those values and then dismisses; the cancel button and the close icon only dismiss.
 * onCreate sizes the window to 60 percent of the display height with 30 dp side padding and a
 * bottom animation. Views are looked up in onCreate and again after each show, so info set before
 * or between shows gets rendered.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.LogUtils;

import app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SealUserDialog extends Dialog implements View.OnClickListener{

    /**
     * Created in onCreate; the accept handler sends its request through it.
     */
    private SingRequest request;

    private ImageView avatarView;
    private TextView nameView;
    private TextView idView;
    private TextView reasonView;
    private TextView timeView;

    /**
     * Null until setSealInfo is called; fillInfo does nothing while it is null.
     */
    private XQSealUserDialogFragment.SealInfo sealInfo;

    public SealUserDialog(Context context) {
        super(context, R.style.XQAlertDialogStyle);
    }

    /**
     * Finds the views and wires the three buttons, then fills them if info is present. Calling it
     * again only finds the same views and replaces the listeners.
     */
    private void bindViews() {
        findViewById(R.id.iv_dismiss).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.tv_accept).setOnClickListener(this);
        avatarView = findViewById(R.id.user_avatar);
        nameView = findViewById(R.id.user_name);
        idView = findViewById(R.id.user_id);
        reasonView = findViewById(R.id.seal_reason);
        timeView = findViewById(R.id.seal_time);

        if (sealInfo != null) fillInfo();
    }

    /**
     * Each view and optional field is null-checked, so a missing view, or a SealInfo without a
     * type or time, leaves that line as it was. The unseal time is now plus the chosen duration,
     * formatted as year-month-day hour:minute. For example, ONE_DAY adds 86400000 ms, which is 24
     * x 60 x 60 x 1000.
     */
    public void fillInfo() {
        if (sealInfo == null) return;
        if (nameView != null) nameView.setText(sealInfo.userName);
        if (idView != null) idView.setText("ID: " + sealInfo.userId);
        if (avatarView != null) {
            ImageUtils.loadCircleImage(getContext(), sealInfo.headUrl, avatarView);
        }
        if (sealInfo.sealType != null) {
            if (reasonView != null) {
                reasonView.setText("原因: " + sealInfo.sealType.name);
            }
        }
        if (sealInfo.sealTime != null) {
            if (timeView != null) {
                final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // THREE_DAY adds 259200000 ms (3 days) and ONE_WEEK adds 604800000 ms (7 days).
                // FOREVER shows fixed text with no date.
                switch (sealInfo.sealTime) {
                    case ONE_DAY:
                        timeView.setText("时间: " + formatter.format(new Date(System.currentTimeMillis() + 86400000L)) + "解封");
                        break;
                    case THREE_DAY:
                        timeView.setText("时间: " + formatter.format(new Date(System.currentTimeMillis() + 259200000L)) + "解封");
                        break;
                    case ONE_WEEK:
                        timeView.setText("时间: " + formatter.format(new Date(System.currentTimeMillis() + 604800000L)) + "解封");
                        break;
                    case FOREVER:
                        timeView.setText("时间: 永久");
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_accept:
                // Sends the user ID, the name, the type's name and the time's id. This path reads
                // both sealType and sealTime, so it expects both to be set.
                request.reqSuspendUser(sealInfo.userId, sealInfo.userName, sealInfo.sealType.name, sealInfo.sealTime.id);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        final View decorView = window.getDecorView();
        // The decor view padding insets the content by 30 dp on each side, even though the window
        // width is the full screen.
        final int padding = CommonUtils.dp2px(30.0F);
        decorView.setPadding(padding, 0, padding, 0);
        final WindowManager m = window.getWindowManager();
        final Display display = m.getDefaultDisplay();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Height is 60 percent of the default display height; for example, 2000 px gives 1200. The
        // later width assignment replaces MATCH_PARENT with the screen width in pixels.
        params.height = (int) (display.getHeight() * 0.6);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.XQAlertDialogFromBottomAnimationStyle);
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);

        setContentView(R.layout.dialog_xq_seal_user);

        // The views are looked up only after setContentView, because findViewById needs the
        // content in place.
        request = new SingRequest();
        bindViews();
    }

    /**
     * Only stores the info. It is rendered by the next bindViews (from onCreate or show), or by
     * calling fillInfo once the views exist.
     */
    public void setSealInfo(XQSealUserDialogFragment.SealInfo info) {
        LogUtils.logCaller("sealInfo:" + info);
        sealInfo = info;
    }

    @Override
    public void show() {
        // super.show runs onCreate the first time, so by the time bindViews runs here the views
        // exist, and it picks up info set since the last show.
        super.show();
        bindViews();
    }
}
