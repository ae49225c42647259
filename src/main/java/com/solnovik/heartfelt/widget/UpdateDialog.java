/*
 * Shows an update prompt that switches between a prompt layout, a download-progress layout and a
 * finished layout, and reports the user's choices through OnUpdateClickListener. Text passed to
 * setContent before the views are bound is stored, then applied again in onCreate and in show. The
 * dismissible flag, fixed at construction, decides whether back, outside touches and the cancel
 * button can close the dialog, and which first state is shown. Callers drive the progress layouts
 * through applyState and setProgress, which work only after onCreate has bound the views.
 */
package com.solnovik.heartfelt.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.yanzhenjie.permission.AndPermission;

import com.solnovik.heartfelt.R;

public class UpdateDialog extends Dialog {

    /**
     * May be null; every call through it checks for null first.
     */
    OnUpdateClickListener clickListener;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.btn_update)
    TextView btn_update;
    @BindView(R.id.cancle_tv)
    TextView cancle_tv;
    @BindView(R.id.nsv_content)
    NestedScrollView nsv_content;
    @BindView(R.id.progress_layout)
    LinearLayout progress_layout;
    @BindView(R.id.pb_update)
    ProgressBar pb_update;
    @BindView(R.id.progress_tv)
    TextView progress_tv;
    @BindView(R.id.hide_dialog)
    TextView hide_dialog;
    @BindView(R.id.cancle_update)
    TextView cancle_update;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.update_exit)
    TextView update_exit;

    String contentText;
    /**
     * Also picks the first state in setContent: state 1 when dismissible, which shows the cancel
     * button, and state 0 otherwise.
     */
    boolean dismissible;

    public UpdateDialog(Context context, OnUpdateClickListener clickListener,boolean dismissible) {
        super(context);
        // Clears the window's default background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.clickListener = clickListener;
        this.dismissible = dismissible;
    }

    @Override
    public void onBackPressed() {
        if (dismissible) {
            super.onBackPressed();
        } else {
            // When the dialog is not dismissible, back does not close it. It opens a confirmation
            // dialog whose positive action is a LogoutClickListener bound to this dialog.
            final String msgContent = getContext().getString(2131755442);
            String msgCancel = getContext().getString(2131755083);
            String msgConfirm = getContext().getString(2131755084);
            LogoutClickListener logoutClickListener = new LogoutClickListener(this);
            CommonUtils.buildDialog(getContext(), null, msgContent, msgConfirm, msgCancel, logoutClickListener, null, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492978);
        ButterKnife.bind(this);
        // Both calls use the same flag, so an outside touch and the back key either both close the
        // dialog or neither does.
        setCanceledOnTouchOutside(dismissible);
        setCancelable(dismissible);
        // A range of 0 to 100 lets setProgress show the value directly as a percentage.
        pb_update.setMax(100);
        pb_update.setProgress(0);
        // If setContent ran before binding, the views were null and nothing was shown. Applying
        // the text again now also sets the first button state.
        if (!TextUtils.isEmpty(contentText)){
            setContent(this.contentText);
        }
        this.setOnDismissListener(new UpdateDialogDismissListener(this));
    }

    @OnClick({R.id.btn_update, R.id.cancle_tv, R.id.hide_dialog, R.id.cancle_update, R.id.update_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                // Update does not start the download itself. It asks for storage permission, and
                // onStartDownload is called only once permission is granted.
                requestStoragePermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.cancle_tv:
                dismiss();
                break;
            case R.id.hide_dialog:
                dismiss();
                break;
            // Both the cancel-download and exit buttons notify onCancelClick before dismissing.
            case R.id.cancle_update:
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                dismiss();
                break;
            case R.id.update_exit:
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                dismiss();
                // The LogoutRunnable is posted 200 ms later on a Handler for the current thread,
                // so it runs after the dismiss has been processed.
                new Handler().postDelayed(new LogoutRunnable(this),200);
                break;
        }
    }

    /**
     * Stores the text and updates the views only once they are bound. Through applyState it also
     * resets the progress bar to 0 and the buttons to state 0 or 1.
     */
    public void setContent(String content) {
        contentText = content;
        if (this.content != null){
            this.content.setText(contentText);
        }
        if (cancle_tv != null) {
            if (dismissible) {
                applyState(1);
            } else {
                applyState(0);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Every show returns the dialog to the prompt state, whatever state it was in before it
        // was hidden.
        setContent(contentText);
    }

    public boolean isDismissible() {
        return dismissible;
    }

    private void requestStoragePermission(String... permissions) {
        // On API 23 and later, storage must be granted at runtime. A denial shows a long toast and
        // starts no download. Older versions go straight to onStartDownload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(getContext()).runtime().permission(permissions).onDenied(permission -> {
                Toast.makeText(getContext(), "请开启存储权限", Toast.LENGTH_LONG).show();
            }).onGranted(
                    permission -> {
                        if (clickListener != null) {
                            clickListener.onStartDownload();
                        }
                    }
            ).start();
        } else {
            if (clickListener != null) {
                clickListener.onStartDownload();
            }
        }
    }

    /**
     * Expects a value from 0 to 100, for example 42 shows "42%". It must be called after onCreate,
     * because pb_update is null until then.
     */
    public void setProgress(int i) {
        pb_update.setProgress(i);
        progress_tv.setText(String.valueOf(i) + "%");
    }

    /**
     * @param state 0 为提示更新Dialog
     *              1 为提示选择Dialog
     *              2 为下载中Dialog
     *              3 为下载完成退出 Dialog
     */
    public void applyState(int state) {
        // Every state starts with the progress reset to 0. A value outside 0 to 3 only resets the
        // progress and leaves visibility unchanged. In state 2 the text and title are hidden, and
        // only the progress row with the hide and cancel-download buttons is shown.
        setProgress(0);
        if (state == 0) {
            btn_update.setVisibility(View.VISIBLE);
            cancle_tv.setVisibility(View.GONE);
            hide_dialog.setVisibility(View.GONE);
            cancle_update.setVisibility(View.GONE);
            update_exit.setVisibility(View.GONE);
            nsv_content.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            btn_update.setVisibility(View.VISIBLE);
            cancle_tv.setVisibility(View.VISIBLE);
            hide_dialog.setVisibility(View.GONE);
            cancle_update.setVisibility(View.GONE);
            update_exit.setVisibility(View.GONE);
            nsv_content.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            btn_update.setVisibility(View.GONE);
            cancle_tv.setVisibility(View.GONE);
            hide_dialog.setVisibility(View.VISIBLE);
            cancle_update.setVisibility(View.VISIBLE);
            update_exit.setVisibility(View.GONE);
            nsv_content.setVisibility(View.GONE);
            progress_layout.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        } else if (state == 3) {
            btn_update.setVisibility(View.GONE);
            cancle_tv.setVisibility(View.GONE);
            hide_dialog.setVisibility(View.GONE);
            cancle_update.setVisibility(View.GONE);
            update_exit.setVisibility(View.VISIBLE);
            nsv_content.setVisibility(View.GONE);
            progress_layout.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        }
    }

    /**
     * onStartDownload is called after permission is granted on the update button. onCancelClick is
     * called from the cancel-download and exit buttons.
     */
    public interface OnUpdateClickListener {
        void onStartDownload();

        void onCancelClick();

        void onStateChanged(boolean isDownloading);
    }
}
